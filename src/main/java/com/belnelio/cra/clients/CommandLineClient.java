package com.belnelio.cra.clients;

import com.belnelio.cra.commands.CommandManager;
import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.openvpn.OpenVpnException;
import com.belnelio.cra.openvpn.OpenVpnState;
import com.belnelio.cra.service.AuthenticationService;
import com.belnelio.cra.service.BoxService;
import com.belnelio.cra.service.FleetService;
import com.belnelio.cra.service.StatusService;
import com.belnelio.cra.service.UserMetadataService;
import com.belnelio.cra.tools.QRCodeOnTheCLI;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.webservice.rest.portal.PortalRestClient;
import com.belnelio.cra.webservice.rest.token.PreferencesTokenStore;

import fr.belnelio.xchange.ura.api.v1.ActiveChannel;
import fr.belnelio.xchange.ura.api.v1.AddressingPlan;
import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceInformationDto;
import fr.belnelio.xchange.ura.api.v1.ConnectedUser;
import fr.belnelio.xchange.ura.api.v1.DeviceStatus;
import fr.belnelio.xchange.ura.api.v1.Neighbor;
import fr.belnelio.xchange.ura.api.v1.TokenDto;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * CRA client with basic commands
 * </p>
 *  
 */
public class CommandLineClient implements ICommandLineClient {

	/**
	 * Besides logging, this logger is the output channel: every table, title and separator line is
	 * written through it at info level.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CommandLineClient.class);

	/**
	 * Label key whose text replaces null or empty values in the appliance list (see transform).
	 */
	private static final String REMOTE_LIST_NO_DATA = "REMOTE_LIST_NO_DATA";
	private static final String PIPE_SEPARATOR = "|";
	private static final String EQUAL_SEPARATOR = "=";
	private static final String DASH_SEPARATOR = "-";

	/**
	 * Minimum width of each table cell; createCell pads shorter text to this width but does not
	 * cut longer text.
	 */
	private static final int BOX_INFO_CELL_WIDTH = 20;
	private static final int VPN_STATUS_CELL_WIDTH = 20;
	private static final int LIST_APPLIANCE_CELL_WIDTH = 25;

	private GuiLabels guiLabels;

	private CommandManager commandManager;
	private StatusService statusService;
	private AuthenticationService authenticationService;
	private FleetService fleetService;
	private BoxService boxService;
	/**
	 * Field initializers run before the constructor body, so this service already exists when the
	 * constructor builds the PortalRestClient factory that uses it.
	 */
	private UserMetadataService userMetadataService = new UserMetadataService();

	public CommandLineClient() {
		// The CommandManager gets a factory from an authentication model to a PortalRestClient;
		// each call of the lambda builds a new client with a new PreferencesTokenStore for
		// TokenDto.
		commandManager = new CommandManager(
				(authModel) -> new PortalRestClient(
						authModel,
						new PreferencesTokenStore(TokenDto.class),
						userMetadataService
				));
		// Services are built in dependency order: authentication needs the status service, and the
		// box service needs the fleet and status services, all sharing the same command manager.
		statusService = new StatusService(commandManager);
		authenticationService = new AuthenticationService(commandManager, statusService);
		fleetService = new FleetService(commandManager);
		boxService = new BoxService(commandManager, fleetService, statusService);
		guiLabels = GuiLabels.getInstance();

		// Registered once here so that every login through authenticationService reaches the
		// QR-code printer below.
		authenticationService.addListener(new CLIAuthenticationListener());
	}

	/**
	 * @throws IsNotSingleInstanceException 
	 * @throws OpenVpnException 
	 */
	@Override
	public void loginCommand() throws IsNotSingleInstanceException, OpenVpnException, LoginException {
		XmlLogParser.logMessage("C027M0000", LOGGER);

		authenticationService.login();
	}

	/**
	 * @throws IsNotSingleInstanceException 
	 * @throws OpenVpnException 
	 */
	@Override
	public void logoutCommand() throws IsNotSingleInstanceException, OpenVpnException {
		XmlLogParser.logMessage("C027M0001", LOGGER);

		// Only a non-null state equal to CONNECTED triggers a disconnect, which also prints the
		// state; any other or null state goes straight to logout.
		OpenVpnState state = statusService.statusVpn();
		if (state != null && state.compareTo(OpenVpnState.CONNECTED) == 0) {
			disconnectCommand();
		}
		authenticationService.logout();
	}

	@Override
	public void listApplianceCommand() throws IsNotSingleInstanceException, OpenVpnException {
		XmlLogParser.logMessage("C027M0002", LOGGER);

		List<ApplianceDto> appliances = fleetService.refreshFleetInfo();
		displayListAppliance(LIST_APPLIANCE_CELL_WIDTH, appliances);
	}

	/**
	 * @throws IsNotSingleInstanceException 
	 * @throws OpenVpnException 
	 * 
	 */
	@Override
	public void listBox(String aBoxID, boolean aRefresh) throws IsNotSingleInstanceException, OpenVpnException {
		XmlLogParser.logMessage("C027M0003", LOGGER, aBoxID, aRefresh);

		// Forge an Appliance, not a real one returned by the server
		// But this appliance containing only the common name
		// It is enough
		ApplianceDto applianceToDisplay = new ApplianceDto();
		// Only the common name is filled in; this appliance is made active before getBoxInfo is
		// called. aRefresh is only logged, and getBoxInfo always receives false here.
		applianceToDisplay.setCommonName(aBoxID);

		fleetService.setActiveAppliance(applianceToDisplay);

		ApplianceInformationDto boxInfo = boxService.getBoxInfo(false);
		// A null result prints nothing.
		if (boxInfo != null) {
			displayBoxInfo(boxInfo);
		}
		
		
	}

	/**
	 * @throws IsNotSingleInstanceException 
	 */
	@Override
	public void connectCommand(String aApplianceCommonName) throws IsNotSingleInstanceException {
		XmlLogParser.logMessage("C027M0004", LOGGER, aApplianceCommonName);

		// After the connect call, stateCommand prints the resulting VPN state.
		statusService.connect(aApplianceCommonName, false);
		stateCommand();
	}

	/**
	 * @throws IsNotSingleInstanceException 
	 */
	@Override
	public void stateCommand() throws IsNotSingleInstanceException {
		XmlLogParser.logMessage("C027M0006", LOGGER);
		
		OpenVpnState state = statusService.statusVpn();
		// A null state prints nothing.
		if (state != null) {
			displayVpnStatus(VPN_STATUS_CELL_WIDTH, state);
		}
	}

	/**
	 * @throws IsNotSingleInstanceException 
	 * @throws OpenVpnException 
	 */
	@Override
	public void disconnectCommand() throws IsNotSingleInstanceException, OpenVpnException {
		XmlLogParser.logMessage("C027M0005", LOGGER);

		// The state is printed before disconnecting, so the output shows the state as it was
		// before the disconnect.
		stateCommand();
		statusService.disconnect(false);
	}

	private void displayListAppliance(int aCellWidth, List<ApplianceDto> aAppliances) {
		displayColumnsHeaders(aCellWidth, guiLabels.getString("CMD_LIST_APPLIANCE_COMMON_NAME"),
				guiLabels.getString("CMD_LIST_APPLIANCE_SHIP_NAME"), guiLabels.getString("CMD_LIST_APPLIANCE_HARDWARE_ID"),
				guiLabels.getString("CMD_LIST_APPLIANCE_TYPE"), guiLabels.getString("CMD_LIST_APPLIANCE_SERVICE_PROVIDER"),
				guiLabels.getString("CMD_LIST_APPLIANCE_SHIPPING_COMPANY"), guiLabels.getString("CMD_LIST_APPLIANCE_STATUS"),
				guiLabels.getString("CMD_LIST_APPLIANCE_IP_ADDRESS"));
		for (ApplianceDto appliance : aAppliances) {
			// The status enum name builds a label key, e.g. ONLINE gives APPLIANCE_STATUS_ONLINE;
			// if no label exists the raw name is kept. A null status gives the key
			// APPLIANCE_STATUS_null, and unless that label exists, status stays null and transform
			// shows the no-data label.
			String status = appliance.getConnectionStatus() != null? appliance.getConnectionStatus().name() : null;
			String statusLabel = guiLabels.getStringIfExists("APPLIANCE_STATUS_" + status);
			if (statusLabel != null) {
				status = statusLabel;
			}
			// Each value goes through transform, so null and empty strings both print the
			// REMOTE_LIST_NO_DATA label.
			displayContent(aCellWidth, transform(appliance.getCommonName()), transform(appliance.getShipName()),
					transform(appliance.getHardwareId()), transform(appliance.getClientType()),
					transform(appliance.getServiceProvider()), transform(appliance.getShippingCompany()),
					transform(status), transform(appliance.getAddress()));
		}
	}

	private void displayBoxInfo(ApplianceInformationDto aBoxInfo) {
		// Panels print in this fixed order; each panel except the neighborhood prints its title
		// and headers even when its list is empty.
		displayDevicesStatus(BOX_INFO_CELL_WIDTH, aBoxInfo.getDevicesStatus());
		displayAddressingPlans(BOX_INFO_CELL_WIDTH, aBoxInfo.getAddressingPlans());
		displayNeighborhood(BOX_INFO_CELL_WIDTH, aBoxInfo.getNeighborhood());
		displayConnectedUsers(BOX_INFO_CELL_WIDTH, aBoxInfo.getConnectedUsers());
		displayActiveChannels(BOX_INFO_CELL_WIDTH, aBoxInfo.getActiveChannels());
	}

	
	/*
	 * Panel display
	 */
	private void displayDevicesStatus(int aCellWidth, List<DeviceStatus> devicesStatus) {
		displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL1"));
		displayColumnsHeaders(aCellWidth, guiLabels.getString("REMOTE_NETWORK_PANEL1_COL1"),
				guiLabels.getString("REMOTE_NETWORK_PANEL1_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL1_COL3"),
				guiLabels.getString("CMD_LIST_BOX_DEVICE_ERROR"), guiLabels.getString("REMOTE_NETWORK_PANEL1_COL4"));
		for (DeviceStatus current : devicesStatus) {
			// Only the model gets the REMOTE_NETWORK_NO_DATA label here; other null columns fall
			// back to CMD_LINE_NO_DATA inside displayContent.
			String deviceModel = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			if (current.getModel() != null) {
				deviceModel = current.getModel();
			}
			displayContent(aCellWidth, current.getName(), deviceModel,
					(current.getStatus() != null ? current.getStatus().name() : null), current.getError(), current.getIface());
		}
	}

	private void displayActiveChannels(int aCellWidth, List<ActiveChannel> activeChannels) {
		displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL6"));
		displayColumnsHeaders(aCellWidth, guiLabels.getString("REMOTE_NETWORK_PANEL6_COL1"),
				guiLabels.getString("REMOTE_NETWORK_PANEL6_COL2"));
		for (ActiveChannel current : activeChannels) {
			String deviceName = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			if (current.getDevice() != null) {
				deviceName = current.getDevice().getName();
			}
			displayContent(aCellWidth, current.getName(), deviceName);
		}
	}

	private void displayConnectedUsers(int aCellWidth, List<ConnectedUser> connectedUsers) {
		displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL5"));
		displayColumnsHeaders(aCellWidth, guiLabels.getString("REMOTE_NETWORK_PANEL5_COL1"),
				guiLabels.getString("REMOTE_NETWORK_PANEL5_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL5_COL3"),
				guiLabels.getString("REMOTE_NETWORK_PANEL5_COL4"));
		for (ConnectedUser current : connectedUsers) {
			String communicationType = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			if (current.getTrafficType() != null) {
				// The traffic type builds a label key, e.g. type X looks up COM_TYPE_X.
				communicationType =  guiLabels.getString("COM_TYPE_" + current.getTrafficType());
			}
			String deviceName = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			if (current.getDevice() != null) {
				deviceName = current.getDevice().getName();
			}
			String ipAddress = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
			// An empty IP address is treated the same as a missing one.
			if (current.getIpAddress() != null && ! current.getIpAddress().isEmpty()) {
				ipAddress = current.getIpAddress();
			}
			displayContent(aCellWidth, current.getUsername(), communicationType,
					deviceName, ipAddress);
		}
	}

	private void displayAddressingPlans(int aCellWidth, List<AddressingPlan> addressingPlans) {
		displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL2"));
		displayColumnsHeaders(aCellWidth, guiLabels.getString("REMOTE_NETWORK_PANEL2_COL1"),
				guiLabels.getString("REMOTE_NETWORK_PANEL2_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL2_COL3"));
		for (AddressingPlan current : addressingPlans) {
			displayContent(aCellWidth, current.getIface(), current.getPrefix()+"/"+current.getMask(),
					current.getGateway());
		}
	}

	private void displayNeighborhood(int aCellWidth, List<Neighbor> neighborhood) {
		// Unlike the other panels, an empty neighborhood prints nothing, not even the title.
		if (neighborhood.isEmpty()) {
			return;
		}
		displayTitle(guiLabels.getString("REMOTE_NETWORK_PANEL3"));
		List<Neighbor> lanList = new ArrayList<>();
		List<Neighbor> wanList = new ArrayList<>();
		//segmentation lan/wan
		for (Neighbor current : neighborhood) {
			// Matching ignores case, so LAN1 or lan0 go to the LAN table and any other name, such
			// as eth0, goes to the WAN table.
			if (current.getIface().toLowerCase().startsWith("lan")) {
				lanList.add(current);
			} else {
				wanList.add(current);
			}
		}
		displayColumnsHeaders(aCellWidth, guiLabels.getString("REMOTE_NETWORK_PANEL3_COL1_LAN"), //Header LAN
				guiLabels.getString("REMOTE_NETWORK_PANEL3_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL3_COL3"),
				guiLabels.getString("REMOTE_NETWORK_PANEL3_COL4"));
		for (Neighbor currentLan : lanList) {
			displayContent(aCellWidth, currentLan.getIface(), currentLan.getIpAddress(), currentLan.getMac(),
					currentLan.getHostname());
		}

		// The WAN header is printed even when no WAN neighbor exists, just as the LAN header is
		// above.
		displayColumnsHeaders(aCellWidth, guiLabels.getString("REMOTE_NETWORK_PANEL3_COL1_WAN"), //Header WAN
				guiLabels.getString("REMOTE_NETWORK_PANEL3_COL2"), guiLabels.getString("REMOTE_NETWORK_PANEL3_COL3"),
				guiLabels.getString("REMOTE_NETWORK_PANEL3_COL4"));
		for (Neighbor currentWan : wanList) {
			displayContent(aCellWidth, currentWan.getIface(), currentWan.getIpAddress(), currentWan.getMac(),
					currentWan.getHostname());
		}
	}

	private void displayVpnStatus(int aCellWidth, OpenVpnState aState) {
		displayTitle(guiLabels.getString("VPN_STATUS"));
		// A dashed rule one cell wide separates the title from the state value.
		LOGGER.info(createSeparatorCell(aCellWidth, DASH_SEPARATOR));
		LOGGER.info(aState.getValue());
	}

	private void displayTitle(String aTitle) {
		LOGGER.info(" ");
		LOGGER.info("[" + aTitle+"]");
	}

	/**
	 * Prints three lines: a dashed rule, the padded labels joined by pipes, and a rule of equals
	 * signs. Between cells each rule adds one extra separator character, so rules match the header
	 * width. Example with width 3 and labels a, b: "-------", "a  |b  ", "=======".
	 */
	private void displayColumnsHeaders(int aWidth, String... aValues) {
		StringBuilder topSeparatorLine = new StringBuilder();
		StringBuilder headerTextLine = new StringBuilder();
		StringBuilder subSeparatorLine = new StringBuilder();

		for (int i = 0; i < aValues.length; i++) {
			headerTextLine.append(createCell(aWidth, aValues[i]));
			topSeparatorLine.append(createSeparatorCell(aWidth, DASH_SEPARATOR));
			subSeparatorLine.append(createSeparatorCell(aWidth, EQUAL_SEPARATOR));
			if (i < aValues.length-1) {
				topSeparatorLine.append(DASH_SEPARATOR);
				headerTextLine.append(PIPE_SEPARATOR);
				subSeparatorLine.append(EQUAL_SEPARATOR);
			}
		}
		LOGGER.info(topSeparatorLine.toString());
		LOGGER.info(headerTextLine.toString());
		LOGGER.info(subSeparatorLine.toString());
	}

	private void displayContent(int aWidth, String... aValues) {
		StringBuilder contentLine = new StringBuilder();
		for (int i = 0; i < aValues.length; i++) {
			String contentValue = aValues[i];
			// Null cells print the CMD_LINE_NO_DATA label; empty strings are printed as blank
			// cells.
			if (contentValue == null) {
				contentValue = guiLabels.getString("CMD_LINE_NO_DATA");
			}
			contentLine.append(createCell(aWidth, contentValue));
			if (i < aValues.length-1) {
				contentLine.append(PIPE_SEPARATOR);
			}
		}
		LOGGER.info(contentLine.toString());
	}

	private String createSeparatorCell(int aWidth, String aSeparator) {
		// Pads an empty string to the width, then turns every space into the separator, e.g. width
		// 4 with a dash gives "----".
		return createCell(aWidth, "").replace(" ", aSeparator);
	}

	private String createCell(int aWidth, String aText) {
		// Left-justified padding to at least aWidth, e.g. width 5 and "ab" give "ab   "; longer
		// text is kept whole, which shifts the later columns of that row.
		return String.format("%-"+aWidth+"s", aText);
	}

	/**
	 * @return the commandManager
	 */
	public ICommandManager getCommandManager() {
		return commandManager;
	}

	private String transform(String aStr) {
		// Null or empty input returns the REMOTE_LIST_NO_DATA label; any other text is returned
		// unchanged.
		return aStr != null && ! aStr.isEmpty() ? aStr : guiLabels.getString(REMOTE_LIST_NO_DATA);
	}

	static class CLIAuthenticationListener implements AuthenticationListener {

		public void onAuthenticationEvent(AuthenticationEvent event) {
			// Only the AUTHENTICATING state prints anything: the event's authentication URL, drawn
			// as a QR code on the console.
			if (event.getState() == AuthenticationModel.State.AUTHENTICATING) {
				QRCodeOnTheCLI.print(event.getAuthenticationURL());
			}
		}
	}
}
