/*
 * Assembles the remote box properties view from a BoxRemotePropertiesV2Dto by building one table
 * panel per data set and stacking them in a single GridBag column. buildPanel creates the device
 * status, active channels, connected users and addressing plans panels, adds a neighborhood panel
 * only when that list has entries, then lays them all out and applies user preferences. Each
 * sub-panel's visibility follows its own boolean preference. That preference is re-read on every
 * onPreferencesChanges call, which also refreshes the launcher popups of the addressing plans and
 * neighborhood panels. The properties, controller and connected-mode values are inherited from
 * AbstractPropertiesPanel.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v2;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.view.panel.content.box.AbstractPropertiesPanel;
import com.belnelio.cra.view.panel.content.box.properties.LegacyAbstractTablePanel;

import fr.belnelio.xchange.ura.api.v1.ActiveChannel;
import fr.belnelio.xchange.ura.api.v1.AddressingPlan;
import fr.belnelio.xchange.ura.api.v1.ConnectedUser;
import fr.belnelio.xchange.ura.api.v1.DeviceStatus;
import fr.belnelio.xchange.ura.api.v1.Neighbor;
import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV2Dto;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;

/**
 * The Class BoxPropertiesV2Panel.
 *
 * This class is in charge of creating each panel of informations about the remote box.
 * 
 */
public class BoxPropertiesV2Panel extends AbstractPropertiesPanel<BoxRemotePropertiesV2Dto> {

    /** Eclipse requirements. */
    private static final long serialVersionUID = 5107731650348271944L;

    // Datas //

    /** The device status panel. */
    private LegacyAbstractTablePanel<DeviceStatus> deviceStatusPanel;

    /** The active channels panel. */
    private LegacyAbstractTablePanel<ActiveChannel> activeChannelsPanel;

    /** The connected user panel. */
    private LegacyAbstractTablePanel<ConnectedUser> connectedUsersPanel;

    /** The addressing plans panel. */
    private LegacyAbstractTablePanel<AddressingPlan> addressingPlansPanel;
    
    /** The neighborhood panel. */
    private LegacyAbstractTablePanel<Neighbor> neighborhoodPanel;

    /**
     * Constructor;
     *
     * @param controller       The parent controller.
     * @param remoteProperties The pre-fetched remote device properties.
     * @param connectedMode    {@code true} iff the remote device is connected.
     */
    public BoxPropertiesV2Panel(RemotePropertiesController controller,
            BoxRemotePropertiesV2Dto remoteProperties, boolean connectedMode) {
        super(controller, remoteProperties, connectedMode);
    }

    @Override
    public void buildPanel() {
        // The sub-panels must exist before addContainerSubPanels adds them and before preferences
        // are applied, so construction comes first.
        deviceStatusPanel = new DeviceStatusPanel(properties.getDevicesStatus());

        activeChannelsPanel = new ActiveChannelsPanel(properties.getActiveChannels());

        connectedUsersPanel = new ConnectedUsersPanel(properties.getConnectedUsers());

        // Construct the addressing plans panel
        addressingPlansPanel = new AddressingPlansPanel(remotePropertiesController, properties.getAddressingPlans());
        ((AddressingPlansPanel) addressingPlansPanel).setAppLauncherEnabled(this.connectedMode);
        
     	// neighborhood can be null
        if(properties.getNeighborhood()!=null && !properties.getNeighborhood().isEmpty()) {
    			// The neighborhood panel is built only for a non-null, non-empty list; as with
    			// addressing plans, its launch actions are enabled only when connectedMode is
    			// true.
    			this.neighborhoodPanel = new NeighborhoodPanel(remotePropertiesController, properties.getNeighborhood());
    			((NeighborhoodPanel)neighborhoodPanel).setAppLauncherEnabled(this.connectedMode);
    	}else{
    			// A null field tells both the layout code and the preference code to skip this
    			// panel.
    			this.neighborhoodPanel = null;
    	}

        // Add the panels to the container
        addContainerSubPanels();

        // Visibility is applied last, once every panel is built and added to the container.
        configurePanelsFromPreferences();
    }

    @Override
    public void onPreferencesChanges() {
        // Re-reads every visibility preference and refreshes launcher popups; the panels
        // themselves are not rebuilt.
        configurePanelsFromPreferences();
    }

    /**
     * Add all panels to the main layout.
     */
    private void addContainerSubPanels() {
        // gridy advances by one after each added panel. With a neighborhood panel the rows are
        // device 0, plans 1, neighbors 2, users 3, channels 4, filler 5. Without it, users,
        // channels and filler move up to 2, 3 and 4.
        int gridy = 0;

        // Every sub-panel uses the same constraints: one column, anchored top-left and stretched
        // horizontally. weighty 0 keeps each panel at its preferred height, and ipady 4 adds 4
        // pixels of internal height.
        GridBagConstraints gbcDevice = new GridBagConstraints();
        gbcDevice.gridx = 0;
        gbcDevice.gridy = gridy;
        gbcDevice.anchor = GridBagConstraints.NORTHWEST;
        gbcDevice.fill = GridBagConstraints.HORIZONTAL;
        gbcDevice.weightx = 1;
        gbcDevice.weighty = 0;
        gbcDevice.ipady = 4;
        add(deviceStatusPanel, gbcDevice);
        
        gridy++;

        GridBagConstraints gbcPlan = new GridBagConstraints();
        gbcPlan.gridx = 0;
        gbcPlan.gridy = gridy;
        gbcPlan.anchor = GridBagConstraints.NORTHWEST;
        gbcPlan.fill = GridBagConstraints.HORIZONTAL;
        gbcPlan.weightx = 1;
        gbcPlan.weighty = 0;
        gbcPlan.ipady = 4;
        add(addressingPlansPanel, gbcPlan);

        gridy++;
        
        // Skipped when no neighborhood panel was built, so later rows take the next index without
        // a gap.
        if(neighborhoodPanel!=null) {
	        GridBagConstraints gbcNeighbors = new GridBagConstraints();
	        gbcNeighbors.gridx = 0;
	        gbcNeighbors.gridy = gridy;
	        gbcNeighbors.anchor = GridBagConstraints.NORTHWEST;
	        gbcNeighbors.fill = GridBagConstraints.HORIZONTAL;
	        gbcNeighbors.weightx = 1;
	        gbcNeighbors.weighty = 0;
	        gbcNeighbors.ipady = 4;
	        add(neighborhoodPanel, gbcNeighbors);
	
	        gridy++;
        }

        GridBagConstraints gbcUsers = new GridBagConstraints();
        gbcUsers.gridx = 0;
        gbcUsers.gridy = gridy;
        gbcUsers.anchor = GridBagConstraints.NORTHWEST;
        gbcUsers.fill = GridBagConstraints.HORIZONTAL;
        gbcUsers.weightx = 1;
        gbcUsers.weighty = 0;
        gbcUsers.ipady = 4;
        add(connectedUsersPanel, gbcUsers);

        gridy++;

        GridBagConstraints gbcChannel = new GridBagConstraints();
        gbcChannel.gridx = 0;
        gbcChannel.gridy = gridy;
        gbcChannel.anchor = GridBagConstraints.NORTHWEST;
        gbcChannel.fill = GridBagConstraints.HORIZONTAL;
        gbcChannel.weightx = 1;
        gbcChannel.weighty = 0;
        gbcChannel.ipady = 4;
        add(activeChannelsPanel, gbcChannel);

        gridy++;

        // The filler is the only cell with weighty 1 and fill BOTH, so it takes all spare vertical
        // space and keeps the tables packed at the top.
        GridBagConstraints gbcFill = new GridBagConstraints();
        gbcFill.gridx = 0;
        gbcFill.gridy = gridy;
        gbcFill.anchor = GridBagConstraints.NORTHWEST;
        gbcFill.fill = GridBagConstraints.BOTH;
        gbcFill.weightx = 1;
        gbcFill.weighty = 1;
        add(new JPanel(), gbcFill);

        gridy++;
    }

    /**
     * Configure the panel visibility based on user preferences.
     */
    private void configurePanelsFromPreferences() {
        // Each panel is null-checked; the neighborhood panel is null whenever there were no
        // neighbors.
        if (deviceStatusPanel != null) {
            deviceStatusPanel
                    .setVisible(remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY));
        }

        if (connectedUsersPanel != null) {
            connectedUsersPanel
                    .setVisible(remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY));
        }

        if (activeChannelsPanel != null) {
            activeChannelsPanel.setVisible(
                    remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY));
        }

        // Launcher popups are refreshed before the panel's visibility is set from the network
        // preference.
        if (addressingPlansPanel != null) {
            ((AddressingPlansPanel) addressingPlansPanel).updateAppLaunchers();
            addressingPlansPanel
                    .setVisible(remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_KEY));
        }
        
        if(neighborhoodPanel != null) {
        	((NeighborhoodPanel)neighborhoodPanel).updateAppLaunchers();
        	// Neighborhood visibility uses its own clients preference key, separate from the
        	// addressing plans key.
        	neighborhoodPanel.setVisible(remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY));
        }
    }
}
