/*
 * Builds a titled panel that stacks two neighbor tables, one above the other. The constructor
 * indexes the LANs and the devices by virtual network id. It then splits the neighbors by whether
 * their interface belongs to a known LAN. Each group goes to its own NetworkClients table,
 * together with the matching index, so that table can show a readable interface name. Enable and
 * update calls are forwarded to both tables.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v3;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.box.v3.clients.NetworkClients;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import fr.belnelio.xchange.ura.api.v1.Neighbor;
import fr.belnelio.xchange.ura.api.v2.Device;
import fr.belnelio.xchange.ura.api.v2.Network;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class NeighborhoodV3Panel extends JPanel {

	/*******************************************************************************
	 * Constants
	 ******************************************************************************/
	/**
	 * Style to displays titles
	 */
	protected static final AvailableStyle STYLE_TITLE = AvailableStyle.TITLE_2;

	/*******************************************************************************
	 * Fields
	 ******************************************************************************/

	private final NetworkClients lansTablePanel;
	private final NetworkClients wansTablePanel;

	/*******************************************************************************
	 * Constructor
	 ******************************************************************************/


	public NeighborhoodV3Panel(final RemotePropertiesController controller,
							   List<Neighbor> neighbors,
							   List<Network> lans,
							   List<Device> devices) {

		// -----
		// Initializes panel
		// -----

		TitledBorder titleBorder = Styles.getInstance().getTitledBorder(STYLE_TITLE,
				GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3"));

		this.setBorder(titleBorder);

		// A vertical BoxLayout stacks children in the order they are added, so the LAN table
		// appears above the WAN table.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Collectors.toMap throws IllegalStateException if two LANs share a virtual network id.
		// For example, a neighbor on interface "eth0.10" is looked up below as "eth0".
		Map<String, Network> lansMap = lans.stream().collect(Collectors.toMap(Network::getVnetId, Function.identity()));
		// Devices are indexed the same way and are used only to label the WAN table. In
		// NetworkClients, a Device entry is shown by its first assigned port rather than by its
		// name.
		Map<String, Network> devicesMap = devices.stream().collect(Collectors.toMap(Network::getVnetId, Function.identity()));

		// Neighbors whose interface (without VLAN suffix) is a LAN go to the LAN table, the others to the WAN table
		Map<Boolean, List<Neighbor>> neighborsMap = neighbors.stream()
				.collect(Collectors.partitioningBy(neighbor -> lansMap.containsKey(neighbor.getIface().split("\\.")[0])));

		// partitioningBy always holds both the true and the false keys. So when no neighbor falls
		// into a group, get returns an empty list rather than null, and the table is built with no
		// rows.
		this.lansTablePanel = new NetworkClients("REMOTE_NETWORK_PANEL3_COL1_LAN", neighborsMap.get(true), lansMap, controller);
		this.add(this.lansTablePanel);

		// Every neighbor whose interface prefix is not a LAN id ends up here, including neighbors
		// missing from devicesMap. Those keep their raw interface string as the label.
		this.wansTablePanel = new NetworkClients("REMOTE_NETWORK_PANEL3_COL1_WAN", neighborsMap.get(false), devicesMap, controller);
		this.add(this.wansTablePanel);

	}
	
	/*******************************************************************************
	 * Methods
	 ******************************************************************************/

	/**
	 * Activate or not applications launcher popups
	 * 
	 * @param connectedMode
	 *            enables app launcher
	 */
	public void setAppLauncherEnabled(boolean connectedMode) {
		// Only the address fields already created during construction are affected, so this has
		// effect only after both tables are built.
		lansTablePanel.setAppLauncherEnabled(connectedMode);
		wansTablePanel.setAppLauncherEnabled(connectedMode);
	}

	/**
	 * Update applications launcher popups
	 */
	public void updateAppLaunchers() {
		lansTablePanel.updateAppLaunchers();
		wansTablePanel.updateAppLaunchers();
	}
}
