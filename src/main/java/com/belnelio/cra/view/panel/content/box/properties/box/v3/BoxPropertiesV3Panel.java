/*
 * Assembles the v3 box properties view from a BoxRemotePropertiesV3Dto. buildPanel maps device ids
 * to names, creates the devices, lans, neighborhood, connected users and active channels
 * sub-panels, stacks them in one column and then applies preferences. onPreferencesChanges reruns
 * only that preference step. The neighborhood panel exists only when the DTO has neighbors, so
 * both later steps check it for null, and app launchers are enabled according to connectedMode.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v3;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.view.panel.content.box.AbstractPropertiesPanel;

import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV3Dto;
import fr.belnelio.xchange.ura.api.v2.Device;

import java.awt.GridBagConstraints;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JPanel;

public class BoxPropertiesV3Panel extends AbstractPropertiesPanel<BoxRemotePropertiesV3Dto> {

    private DevicesPanel devicesPanel;

    private ActiveChannelsV3Panel activeChannelsPanel;

    private ConnectedUsersV3Panel connectedUsersPanel;

    private LansPanel lansPanel;

    private NeighborhoodV3Panel neighborhoodPanel;

    public BoxPropertiesV3Panel(RemotePropertiesController remotePropertiesController, BoxRemotePropertiesV3Dto remoteProperties, boolean connectedMode) {
        super(remotePropertiesController, remoteProperties, connectedMode);
    }

    @Override
    public void buildPanel() {
        // Collectors.toMap throws IllegalStateException if two devices share an id and
        // NullPointerException if a device name is null. The map is shared with the channels and
        // users panels to show device names.
        Map<Long, String> devicesMap = properties.getDevices().stream()
                .collect(Collectors.toMap(Device::getId, Device::getDeviceName));

        devicesPanel = new DevicesPanel(remotePropertiesController, properties.getDevices());
        // Launchers are usable in connected mode only; the same holds for the lans and
        // neighborhood panels.
        devicesPanel.setAppLauncherEnabled(connectedMode);
        activeChannelsPanel = new ActiveChannelsV3Panel(properties.getActiveChannels(), devicesMap);
        connectedUsersPanel = new ConnectedUsersV3Panel(properties.getConnectedUsers(), devicesMap, remotePropertiesController);
        lansPanel = new LansPanel(remotePropertiesController, properties.getLans());
        lansPanel.setAppLauncherEnabled(connectedMode);
        // A null or empty neighborhood leaves the field null, so no neighborhood row is added and
        // its preference step is skipped.
        if(properties.getNeighborhood() != null && !properties.getNeighborhood().isEmpty()) {
            neighborhoodPanel = new NeighborhoodV3Panel(remotePropertiesController, properties.getNeighborhood(), properties.getLans(), properties.getDevices());
            neighborhoodPanel.setAppLauncherEnabled(connectedMode);
        }else{
            neighborhoodPanel = null;
        }
        // Panels are placed first, then their visibility is set from preferences.
        addContainerSubPanels();
        configurePanelsFromPreferences();
    }

    @Override
    public void onPreferencesChanges() {
        configurePanelsFromPreferences();
    }

    /**
     * Add the sub panels to this panel
     */
    private void addContainerSubPanels(){
        // Single-column layout: each panel gets the next gridy, stretches horizontally with
        // weightx 1 and takes no extra height, and ipady adds 4 pixels to each row's height.
        // Without a neighborhood panel the rows are devices 0, lans 1, users 2, channels 3 and the
        // empty panel 4.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.ipady = 4;
        add(devicesPanel, constraints);
        constraints.gridy++;
        add(lansPanel, constraints);
        if(neighborhoodPanel != null) {
            constraints.gridy++;
            add(neighborhoodPanel, constraints);
        }
        constraints.gridy++;
        add(connectedUsersPanel, constraints);
        constraints.gridy++;
        add(activeChannelsPanel, constraints);
        constraints.gridy++;
        add(new JPanel(), constraints);
    }

    /**
     * Method to set the visibility and content of the components of the box properties panel
     * depending on the saved preferences value
     */
    private void configurePanelsFromPreferences(){
        /*
         * Visibility of devices status component
         */
        if(devicesPanel != null) {
            // Launcher popups are updated before visibility is set, here and for the lans and
            // neighborhood panels.
            devicesPanel.updateAppLaunchers();
            devicesPanel.setVisible(remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY));
        }
        /*
         * Visibility of connected users
         */
        if(connectedUsersPanel != null) {
            connectedUsersPanel.setVisible(remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY));
            // Refreshed on every call, since its row filter shouldDisplay reads the system-users
            // preference, which may have changed.
            connectedUsersPanel.refresh();
        }
        /*
         * Visibility of active channels component
         */
        if(activeChannelsPanel != null) {
            activeChannelsPanel.setVisible(remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY));
        }
        /*
         * Visibility of lans addresses component
         */
        if(lansPanel != null) {
            lansPanel.updateAppLaunchers();
            lansPanel.setVisible(remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_KEY));
        }
        /*
         * Visibility of neighborhood component
         */
        if(neighborhoodPanel != null) {
            neighborhoodPanel.updateAppLaunchers();
            neighborhoodPanel.setVisible(remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY));
        }
    }
}
