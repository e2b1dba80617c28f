package com.belnelio.cra.clients.cli;

import com.belnelio.cra.tools.NullSafeExtractor;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ActiveChannel;
import fr.belnelio.xchange.ura.api.v1.AddressingPlan;
import fr.belnelio.xchange.ura.api.v1.ConnectedUser;
import fr.belnelio.xchange.ura.api.v1.DeviceStatus;
import fr.belnelio.xchange.ura.api.v1.Neighbor;
import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV2Dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class BoxRemotePropertiesV2ConsoleOutput.
 */
public class BoxRemotePropertiesV2ConsoleOutput extends AbstractRemotePropertiesConsoleOutput<BoxRemotePropertiesV2Dto> {

	/** The Constant BOX_INFO_CELL_WIDTH. */
	private static final int BOX_INFO_CELL_WIDTH = 20;

	/**
	 * Constructor.
	 *
	 * @param guiLabels
	 *            The gui labels
	 * @param properties
	 *            The appliance properties
	 */
	public BoxRemotePropertiesV2ConsoleOutput(GuiLabels guiLabels, BoxRemotePropertiesV2Dto properties) {
		super(guiLabels, properties);
	}

	/**
	 * Displays the different information (devices status, addressing plans,
	 * neighborhood, connected users, active channels) of the box.
	 */
	@Override
	public void displayInfo() {

		// Display the different information of the box
		this.displayDevicesStatus(properties.getDevicesStatus());
		// Panels print in this order, each as its own titled table.
		this.displayAddressingPlans(properties.getAddressingPlans());
		this.displayNeighborhood(properties.getNeighborhood());
		this.displayConnectedUsers(properties.getConnectedUsers());
		this.displayActiveChannels(properties.getActiveChannels());
	}

	/**
	 * Display the devices status of the box.
	 *
	 * @param devicesStatus
	 *            A list of the devices's information
	 */
	private void displayDevicesStatus(List<DeviceStatus> devicesStatus) {

		// Title of the devices's information panel
		CliUtils.displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL1"));

		// headers
		CliUtils.displayColumnsHeaders(BOX_INFO_CELL_WIDTH, guiLabels.getString("REMOTE_NETWORK_PANEL1_COL1"),
				guiLabels.getString("REMOTE_NETWORK_PANEL1_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL1_COL3"),
				guiLabels.getString("CMD_LIST_BOX_DEVICE_ERROR"), guiLabels.getString("REMOTE_NETWORK_PANEL1_COL4"));

		// No data available for this information
		String deviceModel;

		// For each device
		for (DeviceStatus current : devicesStatus) {

			// Reset on every pass so that a device with no model doesn't show the previous
			// device's model.
			deviceModel = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			// If the model is available
			if (current.getModel() != null) {
				deviceModel = current.getModel();
			}

			// Display its information
			CliUtils.displayContent(BOX_INFO_CELL_WIDTH, current.getName(), deviceModel,
					NullSafeExtractor.extractName(current.getStatus()), current.getError(), current.getIface());
		}
	}

	/**
	 * Display the active channels for the box.
	 *
	 * @param activeChannels
	 *            A list of the active channels's information
	 */
	private void displayActiveChannels(List<ActiveChannel> activeChannels) {

		// Title of the active channels's information panel
		CliUtils.displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL6"));

		// headers
		CliUtils.displayColumnsHeaders(BOX_INFO_CELL_WIDTH, guiLabels.getString("REMOTE_NETWORK_PANEL6_COL1"),
				guiLabels.getString("REMOTE_NETWORK_PANEL6_COL2"));

		// No data available for this information
		String deviceName;

		// For each active channel
		for (ActiveChannel current : activeChannels) {

			// Reset on every pass so that a channel without a device doesn't inherit the previous
			// channel's device name.
			deviceName = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			// If the device name is available
			if (current.getDevice() != null) {
				// A present device with a null name still reaches displayContent as null and
				// prints as CMD_LINE_NO_DATA, not REMOTE_NETWORK_NO_DATA.
				deviceName = current.getDevice().getName();
			}

			// Display its information
			CliUtils.displayContent(BOX_INFO_CELL_WIDTH, current.getName(), deviceName);
		}
	}

	/**
	 * Display the connected users of the box.
	 *
	 * @param connectedUsers
	 *            A list of the connected user's information
	 */
	private void displayConnectedUsers(List<ConnectedUser> connectedUsers) {

		// Title of the connected users's information panel
		CliUtils.displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL5"));

		// headers
		CliUtils.displayColumnsHeaders(BOX_INFO_CELL_WIDTH, guiLabels.getString("REMOTE_NETWORK_PANEL5_COL1"),
				guiLabels.getString("REMOTE_NETWORK_PANEL5_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL5_COL3"),
				guiLabels.getString("REMOTE_NETWORK_PANEL5_COL4"));

		// No data available for this information
		String communicationType;
		String deviceName;
		String ipAddress;

		// For each connected user
		for (ConnectedUser current : connectedUsers) {

			// All three cells are reset on every pass, so one user's values never leak into the
			// next row.
			communicationType = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			// If the communication type is available
			if (current.getTrafficType() != null) {
				// The label key is built from the traffic type's string form, so each type needs a
				// matching COM_TYPE_ entry.
				communicationType = guiLabels.getString("COM_TYPE_" + current.getTrafficType());
			}

			deviceName = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			// If the device name is available
			if (current.getDevice() != null) {
				deviceName = current.getDevice().getName();
			}

			ipAddress = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			// If the ip address is available
			if (current.getIpAddress() != null && !current.getIpAddress().isEmpty()) {
				ipAddress = current.getIpAddress();
			}

			// Display its information
			CliUtils.displayContent(BOX_INFO_CELL_WIDTH, current.getUsername(), communicationType, deviceName,
					ipAddress);
		}
	}

	/**
	 * Display the addressing plans of the box.
	 *
	 * @param addressingPlans
	 *            A list of the addressing plan's information
	 */
	private void displayAddressingPlans(List<AddressingPlan> addressingPlans) {

		// Title of the addressing plans's information panel
		CliUtils.displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL2"));

		// headers
		CliUtils.displayColumnsHeaders(BOX_INFO_CELL_WIDTH, guiLabels.getString("REMOTE_NETWORK_PANEL2_COL1"),
				guiLabels.getString("REMOTE_NETWORK_PANEL2_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL2_COL3"));

		// For each addressing plan
		for (AddressingPlan current : addressingPlans) {

			// Display its information
			CliUtils.displayContent(BOX_INFO_CELL_WIDTH, current.getIface(),
					current.getPrefix() + "/" + current.getMask(), current.getGateway());
		}
	}

	/**
	 * Display the neighborhood of the box.
	 *
	 * @param neighborhood
	 *            A list of the neighborhood's information
	 */
	private void displayNeighborhood(List<Neighbor> neighborhood) {

		// Unlike the other panels, an empty neighborhood prints nothing at all, not even the
		// title. The list must not be null.
		if (neighborhood.isEmpty()) {
			return;
		}

		// Title of the neighborhood's information panel
		CliUtils.displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL3"));

		// Entries are split first so that each table prints under its own header. Both headers
		// print even when one of the lists is empty.
		List<Neighbor> lanList = new ArrayList<>();
		List<Neighbor> wanList = new ArrayList<>();

		// For each entry
		for (Neighbor current : neighborhood) {

			// Neighbors without an interface can't be classed, so they are left out of both
			// tables.
			if (current.getIface() == null) {
				continue;
			}

			// If it is a LAN interface
			if (current.getIface().toLowerCase().startsWith("lan")) {
				lanList.add(current);
			} else {
				wanList.add(current);
			}
		}

		// LAN interface
		// headers
		CliUtils.displayColumnsHeaders(BOX_INFO_CELL_WIDTH, guiLabels.getString("REMOTE_NETWORK_PANEL3_COL1_LAN"),
				guiLabels.getString("REMOTE_NETWORK_PANEL3_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL3_COL3"),
				guiLabels.getString("REMOTE_NETWORK_PANEL3_COL4"));

		// For each entry of the LAN interfaces
		for (Neighbor currentLan : lanList) {

			// Display its information
			CliUtils.displayContent(BOX_INFO_CELL_WIDTH, currentLan.getIface(), currentLan.getIpAddress(),
					currentLan.getMac(), currentLan.getHostname());
		}

		// WAN interface
		// headers
		CliUtils.displayColumnsHeaders(BOX_INFO_CELL_WIDTH, guiLabels.getString("REMOTE_NETWORK_PANEL3_COL1_WAN"),
				guiLabels.getString("REMOTE_NETWORK_PANEL3_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL3_COL3"),
				guiLabels.getString("REMOTE_NETWORK_PANEL3_COL4"));

		// For each entry of the WAN interfaces
		for (Neighbor currentWan : wanList) {

			// Display its information
			CliUtils.displayContent(BOX_INFO_CELL_WIDTH, currentWan.getIface(), currentWan.getIpAddress(),
					currentWan.getMac(), currentWan.getHostname());
		}
	}
}
