package com.belnelio.cra.view.panel.content.box.properties.generic;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.AbstractTablePanel;

import fr.belnelio.xchange.ura.api.v2.GenericNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;

/**
 * Panel used to display list of device's networks.
 */
public class NetworksPanel extends AbstractTablePanel<GenericNetwork> {

    /**
     * Application view link to open app view for network address field
     */
    private final RemotePropertiesController controller;

    /**
     * List of application launcher field where are set networks address (used to enable/disable it).
     */
    private final List<AppLauncherField> appLauncherFields;

    /**
     * Constructor.
     */
    public NetworksPanel(RemotePropertiesController controller, List<GenericNetwork> networks) {
        super(GuiLabels.getInstance().getString("GENERIC_REMOTE_NETWORK_TITLE"));

        this.controller = controller;
        this.appLauncherFields = new ArrayList<>();
        this.buildAndAddPropertiesPanel(networks.stream()
                .sorted(Comparator.comparing(GenericNetwork::getName, String::compareToIgnoreCase))
                .collect(Collectors.toList()));
    }

    @Override
    protected List<ColumnDefinition<GenericNetwork>> initColumns() {
        return Arrays.asList(
                new ColumnDefinition<>("GENERIC_REMOTE_NETWORK_NAME", 50, 0.25f,
                        network -> new JLabel(network.getName())),
                new ColumnDefinition<>("GENERIC_REMOTE_NETWORK_ADDRESS", 50, 0.25f, network -> {
                    AppLauncherField ipAddress = new AppLauncherField(controller, network.getAddress() + "/" + network.getMask(),
                            STYLE_CONTENT, STYLE_LINK);
                    appLauncherFields.add(ipAddress);
                    return ipAddress;
                }));
    }

    /**
     * Activate or not applications launcher popups of networks addresses fields
     */
    public void setAppLauncherFields(Boolean isEnable) {
        for (AppLauncherField appLauncherField : appLauncherFields) {
            appLauncherField.setEnabledAppLaunchItems(isEnable);
        }
    }

    /**
     * Update applications launcher popups of networks addresses fields
     */
    public void updateAppLaunchers() {
        for (AppLauncherField field : appLauncherFields) {
            field.updatePopup();
        }
    }
}
