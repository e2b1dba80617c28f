package com.belnelio.cra.view.panel.content.box.properties.box.v3;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.AbstractTablePanel;

import fr.belnelio.xchange.ura.api.v2.Network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;

/**
 * Panel used to display list of device's LANs.
 * 
 */
public class LansPanel extends AbstractTablePanel<Network> {

    /**
     * Application view link to open app view for LAN address field
     */
    private RemotePropertiesController controller;

    /**
     * List of application launcher field where are set lans address (used to enable/disable it).
     */
    private List<AppLauncherField> appLauncherFields;

    /**
     * Constructor.
     */
    public LansPanel(RemotePropertiesController controller, List<Network> lans) {
        super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2"));

        this.controller = controller;
        this.appLauncherFields = new ArrayList<>();
        this.buildAndAddPropertiesPanel(lans.stream()
                .sorted(Comparator.comparing(Network::getName, String::compareToIgnoreCase))
                .collect(Collectors.toList()));
    }

    @Override
    protected List<ColumnDefinition<Network>> initColumns() {
        return Arrays.asList(
                new ColumnDefinition<Network>("REMOTE_NETWORK_LANS_NAME", 50, .25f,
                        lan -> new JLabel(lan.getName())),
                new ColumnDefinition<Network>("REMOTE_NETWORK_LANS_PORTS", 50, .25f,
                        lan -> new JLabel(lan.getAssignedPorts().stream().map(Network.AssignedPort::getPort)
                                .distinct().collect(Collectors.joining(",")))),
                new ColumnDefinition<Network>("REMOTE_NETWORK_VLAN_ID", 50, .25f,
                        lan -> new JLabel(lan.getVlanId() != null ? String.valueOf(lan.getVlanId()) : "")),
                new ColumnDefinition<Network>("REMOTE_NETWORK_ADDRESS", 50, .25f, lan -> {
                    AppLauncherField ipAddress = new AppLauncherField(controller, lan.getAddress(), STYLE_CONTENT,
                            STYLE_LINK);
                    appLauncherFields.add(ipAddress);
                    return ipAddress;
                }));
    }
    
    /**
     * Activate or not applications launcher popups of lans addresses fields
     * 
     * @param pEnable
     *            - true to enable, false to disable
     */
    public void setAppLauncherEnabled(Boolean pEnable) {
        for (AppLauncherField field : appLauncherFields) {
            field.setEnabledAppLaunchItems(pEnable);
        }
    }

    /**
     * Update applications launcher popups of lans addresses fields
     */
    public void updateAppLaunchers() {
        for (AppLauncherField field : appLauncherFields) {
            field.updatePopup();
        }
    }
}
