/*
 * Shows a titled four-column table of users connected to the box: username, traffic type, device
 * name and IP address. The constructor sorts users by device name and then username, both ignoring
 * case, before passing them to buildAndAddPropertiesPanel. shouldDisplay hides system users unless
 * the matching preference is on.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v3;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.AbstractTablePanel;

import fr.belnelio.xchange.ura.api.v2.ConnectedUserV3;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JLabel;

/**
 * v3 Users connected to the box{@link ConnectedUserV3}
 */
public class ConnectedUsersV3Panel extends AbstractTablePanel<ConnectedUserV3> {

    /**
     * Id-to-name map from the caller, read by both the sort and the device column.
     */
    private Map<Long, String> devicesMap;
    private RemotePropertiesController remotePropertiesController;

    /**
     * Constructor
     * @param connectedUsers Active connected users to display
     */
    public ConnectedUsersV3Panel(List<ConnectedUserV3> connectedUsers, Map<Long, String> devicesMap, RemotePropertiesController remotePropertiesController) {
        super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL5"));

        this.devicesMap = devicesMap;
        this.remotePropertiesController = remotePropertiesController;
        // Users whose device id is not in the map get null and sort after all named devices.
        Comparator<ConnectedUserV3> deviceComparator = Comparator.comparing(
                user -> devicesMap.get(user.getDevice()),
                Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)
        );
        // Ties are broken by username ignoring case, so a null username throws
        // NullPointerException.
        buildAndAddPropertiesPanel(connectedUsers.stream()
            .sorted(deviceComparator.thenComparing(ConnectedUserV3::getUsername, String::compareToIgnoreCase))
            .collect(Collectors.toList()));
    }

    @Override
    protected List<ColumnDefinition<ConnectedUserV3>> initColumns() {
        return Arrays.asList(
                new ColumnDefinition<ConnectedUserV3>(
                        "REMOTE_NETWORK_PANEL5_COL1", 75, 0.25f, user ->
                        new JLabel(user.getUsername())
                ),
                new ColumnDefinition<ConnectedUserV3>(
                        "REMOTE_NETWORK_PANEL5_COL2", 75, 0.5f, user -> {
                    // A null traffic type shows the no-data label; otherwise the key COM_TYPE_
                    // plus the type is looked up, e.g. type X gives COM_TYPE_X, and the raw type
                    // is shown when that lookup returns null.
                    String communicationType = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
                    if(user.getTrafficType() != null){
                        String comTypeLabel = guiLabels.getString("COM_TYPE_" + user.getTrafficType());
                        if(comTypeLabel != null){
                            communicationType = comTypeLabel;
                        }else{
                            communicationType = user.getTrafficType();
                        }
                    }
                    return new JLabel(communicationType);
                }
                ),
                new ColumnDefinition<ConnectedUserV3>(
                        "REMOTE_NETWORK_PANEL5_COL3", 75, 0.5f, user ->
                        new JLabel(devicesMap.get(user.getDevice()))
                ),
                new ColumnDefinition<ConnectedUserV3>(
                        "REMOTE_NETWORK_PANEL5_COL4", 75, 0.5f, user ->
                        new JLabel(user.getIpAddress())
                )
        );
    }

    @Override
    protected boolean shouldDisplay(ConnectedUserV3 data){
        // Non-system users always show; system users show only while the system-users preference
        // is true.
        return remotePropertiesController.getBooleanPreference(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_SYSTEM_USERS_KEY) || !data.isSystem();
    }

}
