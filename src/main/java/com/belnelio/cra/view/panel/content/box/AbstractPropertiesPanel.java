package com.belnelio.cra.view.panel.content.box;

import com.belnelio.cra.controller.RemotePropertiesController;

import fr.belnelio.xchange.ura.api.v2.RemotePropertiesDto;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Abstract real time box properties generic panel
 */
public abstract class AbstractPropertiesPanel<T extends RemotePropertiesDto> extends JPanel {
    /**
     * Real time properties controller
     */
    protected RemotePropertiesController remotePropertiesController;
    /**
     * check is connected mode
     */
    protected boolean connectedMode;
    /**
     * properties
     */
    protected T properties;

    /**
     * Constructor
     *
     * @param remotePropertiesController
     *            The remote properties controller
     * @param remoteProperties
     *            remote properties
     * @param connectedMode
     *            conection mode
     */
    public AbstractPropertiesPanel(RemotePropertiesController remotePropertiesController, T remoteProperties,
                                   boolean connectedMode) {
        // The GridBagLayout is set here, so subclasses add their components in buildPanel with
        // GridBagConstraints.
        super(new GridBagLayout());
        this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The constructor only stores state and never calls buildPanel. The caller must call it
        // afterwards, so it runs after the subclass fields have been initialised.
        this.remotePropertiesController = remotePropertiesController;
        this.connectedMode = connectedMode;
        this.properties = remoteProperties;
    }

    /**
     * Call when preferences change
     */
    public abstract void onPreferencesChanges();

    /**
     * Build the Panel
     */
    public abstract void buildPanel();
}
