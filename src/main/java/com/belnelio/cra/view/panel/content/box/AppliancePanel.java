package com.belnelio.cra.view.panel.content.box;

import com.belnelio.cra.view.panel.content.appliance.AccessXChangeInterfacePanel;
import com.belnelio.cra.view.panel.content.appliance.ApplianceDetailsPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * The Class AppliancePanel.
 *
 */
public class AppliancePanel extends JPanel {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The details panel. */
    private ApplianceDetailsPanel detailsPanel;

    /** The buttons panel. */
    private ButtonsPanel buttonsPanel;

    /** The remote properties panel. */
    private RemotePropertiesPanel remotePropertiesPanel;

    /** The access xchange interface panel. */
    private AccessXChangeInterfacePanel accessXChangeInterfacePanel;

    /**
     * Instantiates a new appliance panel.
     *
     * @param detailsPanel
     *            the details panel
     * @param buttonsPanel
     *            the buttons panel
     * @param remotePropertiesPanel
     *            the remote properties panel
     * @param axiPanel
     *            the axi panel
     */
    public AppliancePanel(ApplianceDetailsPanel detailsPanel, ButtonsPanel buttonsPanel, RemotePropertiesPanel remotePropertiesPanel, AccessXChangeInterfacePanel axiPanel) {
        super();
        this.detailsPanel = detailsPanel;
        this.buttonsPanel = buttonsPanel;
        this.remotePropertiesPanel = remotePropertiesPanel;
        this.accessXChangeInterfacePanel = axiPanel;
        this.setLayout(new GridBagLayout());
        buildFrame();
    }

    /**
     * Builds the frame.
     */
    private void buildFrame() {
        // One constraints object is reused for every row. GridBagLayout takes a copy on each add,
        // so any field left unset keeps the value from the previous row.
        GridBagConstraints gbc = new GridBagConstraints();
        //
        // The buttonsPanel is placed on the first row of the Frame
        //
        gbc.gridx = 0;
        gbc.gridy = 0;
        // weightx is not set for this row and stays at its default of 0.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 0, 0, 0);
        this.add(buttonsPanel, gbc);
        //
        // The details panel is placed below the buttons panel
        //
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 0, 0, 0);
        this.add(detailsPanel, gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 0, 0, 0);
        this.add(accessXChangeInterfacePanel, gbc);

        // weightx is still 1, carried over from the row above. This is the only row with weighty
        // 1, so it takes all extra vertical space and the rows above keep their preferred height.
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        // The 5 pixel bottom inset, found only on this last row, keeps the properties panel off
        // the bottom edge.
        gbc.insets = new Insets(5, 0, 5, 0);
        this.add(remotePropertiesPanel, gbc);

        this.validate();
    }

}
