package com.belnelio.cra.view.panel.content.box.properties.box.v3.clients;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.panel.content.box.properties.AbstractTablePanel;
import com.belnelio.cra.view.panel.content.box.properties.box.v2.NeighborhoodPanel;

import fr.belnelio.xchange.ura.api.v1.Neighbor;
import fr.belnelio.xchange.ura.api.v2.Device;
import fr.belnelio.xchange.ura.api.v2.Network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JLabel;

/**
 * Panel used to display list of neighbors.
 * 
 */
public class NetworkClients extends AbstractTablePanel<Neighbor> {

	private final String networkHeader;

	/**
	 * List of application launcher field where are set device address (used to enable/disable it).
	 */
	private List<AppLauncherField> appLauncherFields;

	/**
	 * Networks by virtual network id, used to display a readable interface name
	 */
	private Map<String, Network> netMapping;

	/**
	 * Application view link to open app view for device address field
	 */
	private RemotePropertiesController controller;

	/**
	 * Constructor.
	 */
	public NetworkClients(String networkHeader,
						  List<Neighbor> neighbors,
						  Map<String, Network> netMapping,
						  RemotePropertiesController controller) {

		super(null);

		this.networkHeader = networkHeader;
		this.netMapping = netMapping;
		this.controller = controller;
		this.appLauncherFields = new ArrayList<>();
		this.buildAndAddPropertiesPanel(neighbors.stream()
				.sorted(NeighborhoodPanel.NEIGHBOR_COMPARATOR)
				.collect(Collectors.toList()));
	}

	@Override
	protected List<ColumnDefinition<Neighbor>> initColumns() {
		return Arrays.asList(
				new ColumnDefinition<Neighbor>(networkHeader, 75, .25f, neighbor -> {
					String iface = neighbor.getIface();
					String[] itfParts = neighbor.getIface().split("\\.");
					String vlanSuffix = itfParts.length > 1 ? "." + itfParts[1] : "";

					if (netMapping.containsKey(itfParts[0])) {
						Network network = netMapping.get(itfParts[0]);
						iface = (network instanceof Device ? network.getAssignedPorts().get(0).getPort() : network.getName()) + vlanSuffix;
					}

					return new JLabel(iface);
				}),
				new ColumnDefinition<Neighbor>("REMOTE_NETWORK_PANEL3_COL2", 75, .25f,
						neighbor -> {
							AppLauncherField launcherField = new AppLauncherField(controller, neighbor.getIpAddress(), STYLE_CONTENT, STYLE_LINK);
							appLauncherFields.add(launcherField);
							return launcherField;
						}),
				new ColumnDefinition<Neighbor>("REMOTE_NETWORK_PANEL3_COL3", 75, .25f,
						neighbor -> new JLabel(neighbor.getMac())),
				new ColumnDefinition<Neighbor>("REMOTE_NETWORK_PANEL3_COL4", 75, .25f,
						neighbor -> new JLabel(neighbor.getHostname()))
		);
	}

	/**
	 * Activate or not applications launcher popups of neighbors addresses fields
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
	 * Update applications launcher popups of neighbors addresses fields
	 */
	public void updateAppLaunchers() {
		for (AppLauncherField field : appLauncherFields) {
			field.updatePopup();
		}
	}
}
