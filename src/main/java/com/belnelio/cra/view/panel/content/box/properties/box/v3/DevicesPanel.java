/*
 * Shows a titled table of v3 devices with a status LED, name, assigned ports, VLAN id and gateway.
 * The constructor sorts devices by first assigned port, then name, and passes them to
 * buildAndAddPropertiesPanel. The gateway column creates an AppLauncherField for each device with
 * a gateway and records it, so setAppLauncherEnabled and updateAppLaunchers act on every launcher
 * recorded so far.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v3;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.AbstractTablePanel;

import fr.belnelio.xchange.ura.api.v1.Status;
import fr.belnelio.xchange.ura.api.v2.Device;
import fr.belnelio.xchange.ura.api.v2.Network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class DevicesPanel extends AbstractTablePanel<Device> {

    private RemotePropertiesController controller;

    /**
     * AppLaunchers list of the panel
     */
    private List<AppLauncherField> appLauncherFields;

    public DevicesPanel(RemotePropertiesController controller, List<Device> devices){
        super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL1"));
        this.controller = controller;
        // Created before building, because the gateway column appends to it.
        this.appLauncherFields = new ArrayList<>();
        buildAndAddPropertiesPanel(devices.stream()
            .sorted((device1, device2) -> {
                // A device with no ports, or whose first port is null, sorts under the empty
                // string and so before any device with a port. Ports compare as strings, so 10
                // comes before 2; equal ports fall back to the device name, which must be
                // non-null.
                String port1 = device1.getAssignedPorts().stream().findFirst().map(Network.AssignedPort::getPort).orElse("");;
                String port2 = device2.getAssignedPorts().stream().findFirst().map(Network.AssignedPort::getPort).orElse("");;

                return Objects.equals(port1, port2) ? device1.getDeviceName().compareTo(device2.getDeviceName()) : port1.compareTo(port2);
            })
            .collect(Collectors.toList()));
    }

    @Override
    protected List<ColumnDefinition<Device>> initColumns() {
        // Column weights 0, 0.3, 0.1, 0.1 and 0.2 share the spare width; the status column keeps
        // its width of 10 with weight 0.
        return Arrays.asList(
            new ColumnDefinition<Device>(
                "", 10, 0f, device -> {
                // Red is the default; only a READY device turns orange when its error is
                // non-empty, or green when it is not. E.g. a non-READY device with an error stays
                // red but still gets the error tooltip.
                ImageIcon icon = IconManager.getInstance().getResizeImageIcon("red_led.png", 12);
                if (device.getStatus() == Status.READY) {
                    if(device.getError() != null && !device.getError().isEmpty()) {
                        icon = IconManager.getInstance().getResizeImageIcon("orange_led.png", 12);
                    }else{
                        icon = IconManager.getInstance().getResizeImageIcon("green_led.png", 12);
                    }
                }
                JLabel status = new JLabel(icon);
                if(device.getError() != null && !device.getError().isEmpty()){
                    status.setToolTipText(device.getError());
                }
                return status;
            }
            ),
            new ColumnDefinition<Device>(
                "REMOTE_NETWORK_DEVICES_NAME", 75, 0.3f, device -> {
                JLabel deviceName = new JLabel(device.getDeviceName());
                deviceName.setToolTipText(device.getModel());
                return deviceName;
                }
            ),
            new ColumnDefinition<Device>(
                "REMOTE_NETWORK_DEVICES_PORT", 30, 0.1f, device ->
                new JLabel(device.getAssignedPorts().stream().map(Network.AssignedPort::getPort).collect(Collectors.joining(",")))
            ),
            new ColumnDefinition<Device>(
                "REMOTE_NETWORK_VLAN_ID", 30, 0.1f, device ->
                new JLabel(device.getVlanId() != null ? String.valueOf(device.getVlanId()) : "")
            ),
            new ColumnDefinition<Device>(
                "REMOTE_NETWORK_DEVICE_GATEWAY", 50, 0.2f, device ->{
                    // Devices without a gateway get an empty label and no launcher. The XC address
                    // tooltip is added only when the device has an address.
                    if(!(device.getGateway() == null)){
                        AppLauncherField gateway = new AppLauncherField(controller, device.getGateway(), STYLE_CONTENT, STYLE_LINK);
                        appLauncherFields.add(gateway);
                        if(device.getAddress() != null){
                            gateway.setToolTipText("XC address: "+device.getAddress());
                        }
                        return gateway;
                    }
                    return new JLabel();
                }
            )
        );
    }

    /**
     * Method to set if the app launcher fields are enabled
     * @param pEnable true enable the app launcher fields, false disable them
     */
    public void setAppLauncherEnabled(Boolean pEnable){
        // Applies only to launchers already created by the gateway column.
        for(AppLauncherField field: appLauncherFields) {
            field.setEnabledAppLaunchItems(pEnable);
        }
    }

    /**
     * Method to reset the list of application launchers
     */
    public void updateAppLaunchers(){
        for(AppLauncherField field : appLauncherFields){
            field.updatePopup();
        }
    }
}
