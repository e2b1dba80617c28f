package com.belnelio.cra.view.panel.content.box;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.model.ApplianceModel;
import com.belnelio.cra.model.FleetModel;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.StatusModel;
import com.belnelio.cra.model.event.box.ApplianceModelChangedEvent;
import com.belnelio.cra.model.listener.BoxListener;
import com.belnelio.cra.model.listener.StatusListener;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.box.v2.BoxPropertiesV2Panel;
import com.belnelio.cra.view.panel.content.box.properties.box.v3.BoxPropertiesV3Panel;
import com.belnelio.cra.view.panel.content.box.properties.generic.v1.GenericRemotePropertiesV1Panel;
import com.belnelio.cra.view.panel.content.box.properties.html.HTMLRemotePropertiesPanel;

import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV2Dto;
import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV3Dto;
import fr.belnelio.xchange.ura.api.v2.GenericRemotePropertiesV1Dto;
import fr.belnelio.xchange.ura.api.v2.HTMLRemotePropertiesDto;
import fr.belnelio.xchange.ura.api.v2.RemotePropertiesDto;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The RemotePropertiesPanel displays the remote particular information contents
 * of the Box either as a form or an embedded html form, depending on the type
 * of network the Box belongs to.
 *
 */
public class RemotePropertiesPanel extends JPanel implements BoxListener, FleetListener, StatusListener, PreferenceListener {

    /** Check if we are in Connected Mode or not. */
    private boolean connectedMode;

    /** container panel in charge of holding the Remote properties data. */
    private final JPanel container;

    /**
     * This is null until the first APPLIANCE_MODEL_CHANGED. clearPanel does not reset it, so
     * preference changes still reach the last built panel after it has been removed from the
     * container.
     */
    private AbstractPropertiesPanel<? extends RemotePropertiesDto> currentProperties;

    /** Panel controller. */
    protected RemotePropertiesController remotePropertiesController;

    /**
     * Constructor.
     *
     * @param remotePropertiesController
     *            Remote properties controller
     */
    public RemotePropertiesPanel(RemotePropertiesController remotePropertiesController) {
        super();

        this.remotePropertiesController = remotePropertiesController;
        this.connectedMode = false;
        this.setLayout(new BorderLayout());

        // Instantiate a JScrollPane that displays remoteProperties.
        // This is the first container (outer container) that appears inside a
        // BorderedPanel.
        container = new JPanel(new BorderLayout());
        JScrollPane propertiesScrollPane = new JScrollPane();
        propertiesScrollPane.setMinimumSize(new Dimension(450, 160));

        // With no horizontal scrolling, the content is sized to the viewport width and only
        // scrolls vertically.
        propertiesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        propertiesScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        propertiesScrollPane.setViewportView(container);
        this.add(propertiesScrollPane);

        // We are not connected yet
        connectedMode = false;
    }

    /**
     * This method is in charge of putting in place the embedded html or static
     * form, depending on the kind of Box available.
     *
     * @param dataModel
     *            Information for the Appliance to display in the Panel.
     */
    private void buildContainerPanel(ApplianceModel dataModel) {

        // Create the panel matching the kind of remote properties
        currentProperties =  RemotePropertiesPanelFactory.create(dataModel.getProperties(),
                remotePropertiesController, connectedMode);
        // buildPanel is called here, after construction, and before the panel is added to the
        // container.
        currentProperties.buildPanel();
        //
        // The component to display is put in place at the top of the nested
        // container
        //
        container.add(currentProperties, BorderLayout.NORTH);
        // Give a title to the border
        this.setBorder(BorderFactory.createTitledBorder(GuiLabels.getInstance().getString("REMOTE_NETWORK_TITLE")));
    }

    /**
     * Clear panel.
     */
    private void clearPanel() {
        // This removes the titled border that buildContainerPanel sets.
        this.setBorder(null);
        this.container.removeAll();
        this.container.validate();
        // Clearing always leaves connected mode. A later CONNECTED status event is needed to turn
        // it back on.
        connectedMode = false;
        this.container.repaint();
    }

    /**
     * Box event occured.
     *
     * @param event
     *            the event
     * @param eventType
     *            the event type
     */
    public void boxEventOccured(EventObject event, ApplianceModel.ApplianceModelEventsEnum eventType) {

        // The appliance service fires this event from its worker: the panel is built on the event
        // thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> boxEventOccured(event, eventType));
            return;
        }

        switch (eventType) {
            case APPLIANCE_MODEL_CHANGED:
                ApplianceModel newModel = ((ApplianceModelChangedEvent) event).getNewModel();
                // The old content is removed first so that only one properties panel sits in the
                // NORTH slot. If the factory throws, the container is left empty.
                container.removeAll();
                buildContainerPanel(newModel);
                container.revalidate();
                container.repaint();
                break;

            default:
        }
    }

    /**
     * Fleet event occured.
     *
     * @param event
     *            the event
     * @param eventType
     *            the event type
     */
    @Override
    public void fleetEventOccured(EventObject event, FleetModel.FleetModelEventsEnum eventType) {

    	switch (eventType) {
    	
            case ACTIVE_APPLIANCE_UPDATED:
            case ACTIVE_APPLIANCE_STATUS_UPDATED:
                // Updates to the same active appliance keep the current content. Every other fleet
                // event clears the panel.
                break;

            default:
                clearPanel();
    	}
    }

    /**
     * Status Model event occurred.
     *
     * @param event
     *            the event
     * @param eventType
     *            the event type
     */
    @Override
    public void statusEventOccured(EventObject event, StatusModel.UserConnectionStatus eventType) {

    	switch (eventType) {
        	
            // RESERVED leaves both the content and connectedMode as they are.
            case RESERVED:
                 break;
                 
            case CONNECTED:
                 // This must be set before the refresh, because connectedMode is passed to the
                 // factory the next time a panel is built.
                 connectedMode = true;
                 remotePropertiesController.refreshPanelContent();
                 break;
                 
            // Any status other than RESERVED or CONNECTED clears the panel and drops connected
            // mode.
            default:
                clearPanel();
    	}
    }

    /**
     * Preference event occurred.
     *
     * @param event
     *            the event
     * @param eventType
     *            the event type
     */
    @Override
    public void preferenceChange(EventObject event, PreferenceModel.PreferenceModelEventsEnum eventType) {

        switch (eventType) {
            case PREFERENCE_CHANGED:
                if (currentProperties != null) {
                    currentProperties.onPreferencesChanges();
                }
                break;
            default:
        }
    }

    /**
     * This picks the panel class from the runtime type of the properties DTO. Each DTO type maps
     * to exactly one panel.
     */
    public static class RemotePropertiesPanelFactory {
        public static AbstractPropertiesPanel<?> create(RemotePropertiesDto properties,
                                                        RemotePropertiesController remotePropertiesController,
                                                        boolean connectedMode) {
            if (properties instanceof BoxRemotePropertiesV2Dto) {
                return new BoxPropertiesV2Panel(remotePropertiesController, (BoxRemotePropertiesV2Dto) properties,
                        connectedMode);
            }

            if (properties instanceof BoxRemotePropertiesV3Dto) {
                return new BoxPropertiesV3Panel(remotePropertiesController, (BoxRemotePropertiesV3Dto) properties,
                        connectedMode);
            }

            if (properties instanceof HTMLRemotePropertiesDto) {
                return new HTMLRemotePropertiesPanel(remotePropertiesController,
                        (HTMLRemotePropertiesDto) properties, connectedMode);
            }

            if (properties instanceof GenericRemotePropertiesV1Dto) {
                return new GenericRemotePropertiesV1Panel(remotePropertiesController,
                        (GenericRemotePropertiesV1Dto) properties, connectedMode);
            }
            // A null or unrecognised properties object gets here, since instanceof is false for
            // null, and is rejected.
            throw new IllegalArgumentException();
        }
    }
}
