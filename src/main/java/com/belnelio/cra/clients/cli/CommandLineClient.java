package com.belnelio.cra.clients.cli;

import com.belnelio.cra.clients.ICommandLineClient;
import com.belnelio.cra.clients.IsNotSingleInstanceException;
import com.belnelio.cra.clients.LoginException;
import com.belnelio.cra.commands.CommandManager;
import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.openvpn.OpenVpnException;
import com.belnelio.cra.openvpn.OpenVpnState;
import com.belnelio.cra.service.ApplianceService;
import com.belnelio.cra.service.AuthenticationService;
import com.belnelio.cra.service.FleetService;
import com.belnelio.cra.service.StatusService;
import com.belnelio.cra.service.UserMetadataService;
import com.belnelio.cra.tools.NullSafeExtractor;
import com.belnelio.cra.tools.QRCodeOnTheCLI;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.webservice.rest.portal.PortalRestClient;
import com.belnelio.cra.webservice.rest.token.PreferencesTokenStore;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.TokenDto;
import fr.belnelio.xchange.ura.api.v2.ApplianceInformationDtoV2;
import fr.belnelio.xchange.ura.api.v2.RemotePropertiesDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manage CLI commands.
 */
public class CommandLineClient implements ICommandLineClient {

	/** The LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(CommandLineClient.class);

	/** Constant REMOTE_LIST_NO_DATA, holds the translation key to display when there's no data */
	private static final String REMOTE_LIST_NO_DATA = "REMOTE_LIST_NO_DATA";
	/** Constant PIPE_SEPARATOR. */
	private static final String PIPE_SEPARATOR = "|";
	/** Constant EQUAL_SEPARATOR. */
	private static final String EQUAL_SEPARATOR = "=";
	/** Constant DASH_SEPARATOR. */
	private static final String DASH_SEPARATOR = "-";
	/** Constant VPN_STATUS_CELL_WIDTH. */
	private static final int VPN_STATUS_CELL_WIDTH = 20;

	/** The Constant LIST_APPLIANCE_CELL_WIDTH. */
	private static final int LIST_APPLIANCE_CELL_WIDTH = 25;

	/** The gui labels used to translate the displayed texts. */
	private GuiLabels guiLabels;
	/** The manager of commands. */
	private CommandManager commandManager;
	/** The status service used to interact with the status. */
	private StatusService statusService;
	/** The authentication service used to authenticate. */
	private AuthenticationService authenticationService;
	/** The fleet service. */
	private FleetService fleetService;
	/** The appliance service. */
	private ApplianceService applianceService;
	/** The service to get user metadata. */
	private UserMetadataService userMetadataService = new UserMetadataService();

	/**
	 * Default constructor.
	 */
	public CommandLineClient() {
		// The manager is given a factory that builds a portal REST client for an authentication
		// model, with tokens kept in a preferences-backed store.
		commandManager = new CommandManager(authenticationModel -> new PortalRestClient(authenticationModel,
				new PreferencesTokenStore(TokenDto.class), userMetadataService));
		// The order is required: each service takes services built on the lines before it.
		statusService = new StatusService(commandManager);
		authenticationService = new AuthenticationService(commandManager, statusService); // For CLI purposes
		fleetService = new FleetService(commandManager);
		applianceService = new ApplianceService(commandManager, fleetService, statusService);

		guiLabels = GuiLabels.getInstance();
		// Prints the QR code during authentication. The listener is registered once, here.
		authenticationService.addListener(new CLIAuthenticationListener());
	}

	/**
	 * Authenticate the Mmi.
	 *
	 * @throws IsNotSingleInstanceException
	 *             the is not single instance exception
	 * @throws OpenVpnException
	 *             the open vpn exception
	 * @throws LoginException
	 *             the login exception
	 */
	@Override
	public void loginCommand() throws IsNotSingleInstanceException, OpenVpnException, LoginException {
		XmlLogParser.logMessage("C027M0000", LOGGER);
		authenticationService.login();
	}

	/**
	 * Disconnect the appliance if connected, then log out the Mmi.
	 *
	 * @throws IsNotSingleInstanceException
	 *             the is not single instance exception
	 * @throws OpenVpnException
	 *             the open vpn exception
	 */
	@Override
	public void logoutCommand() throws IsNotSingleInstanceException, OpenVpnException {
		XmlLogParser.logMessage("C027M0001", LOGGER);
		// The VPN is closed before logout only when its state is exactly CONNECTED. A null state
		// or any other state goes straight to logout.
		final OpenVpnState state = statusService.statusVpn();

		if (state != null && state.compareTo(OpenVpnState.CONNECTED) == 0) {
			disconnectCommand();
		}

		authenticationService.logout();
	}

	/**
	 * Get the user's appliance list on the server. Display it.
	 *
	 * @throws IsNotSingleInstanceException
	 *             the is not single instance exception
	 * @throws OpenVpnException
	 *             the open vpn exception
	 */
	@Override
	public void listApplianceCommand() throws IsNotSingleInstanceException, OpenVpnException {

		XmlLogParser.logMessage("C027M0002", LOGGER);

		List<ApplianceDto> appliances = fleetService.refreshFleetInfo();
		displayListAppliance(LIST_APPLIANCE_CELL_WIDTH, appliances);
	}

	/**
	 * Get remote system properties and display them.
	 *
	 * @param boxID
	 *            Compute the remote properties of this box
	 * @param refresh
	 *            true to get the last data from the server
	 * @throws IsNotSingleInstanceException
	 *             the is not single instance exception
	 * @throws OpenVpnException
	 *             the open vpn exception
	 */
	@Override
	public void getRemoteProperties(String boxID, boolean refresh)
			throws IsNotSingleInstanceException, OpenVpnException {

		// The refresh flag is only logged here. The info request below always passes false.
		XmlLogParser.logMessage("C027M0003", LOGGER, boxID, refresh);

		// Find the selected box for CLI purpose.
		ApplianceDto applianceToDisplay = new ApplianceDto();
		// Only the common name is set. This DTO serves purely to select the appliance by name.
		applianceToDisplay.setCommonName(boxID);

		// Set the selected appliance
		fleetService.setActiveAppliance(applianceToDisplay);
		// A null result prints nothing.
		ApplianceInformationDtoV2 boxInfo = applianceService.getApplianceInfo(false);
		if (boxInfo != null) {
			// Throws IllegalArgumentException when the properties aren't V2 box properties.
			displayRemoteProperties(boxInfo.getProperties());
		}
	}

	/**
	 * Connect to an appliance.
	 *
	 * @param applianceCommonName
	 *            the appliance common name
	 * @throws IsNotSingleInstanceException
	 *             the is not single instance exception
	 */
	@Override
	public void connectCommand(String applianceCommonName) throws IsNotSingleInstanceException {

		XmlLogParser.logMessage("C027M0004", LOGGER, applianceCommonName);
		statusService.connect(applianceCommonName, false);
		// Prints the state reached after the connect request.
		stateCommand();
	}

	/**
	 * Get the appliance connection state.
	 *
	 * @throws IsNotSingleInstanceException
	 *             the is not single instance exception
	 */
	@Override
	public void stateCommand() throws IsNotSingleInstanceException {
		XmlLogParser.logMessage("C027M0006", LOGGER);
		final OpenVpnState state = statusService.statusVpn();

		// A null state prints nothing.
		if (state != null) {
			displayVpnStatus(VPN_STATUS_CELL_WIDTH, state);
		}
	}

	/**
	 * Disconnect an appliance.
	 *
	 * @throws IsNotSingleInstanceException
	 *             the is not single instance exception
	 * @throws OpenVpnException
	 *             the open vpn exception
	 */
	@Override
	public void disconnectCommand() throws IsNotSingleInstanceException, OpenVpnException {
		XmlLogParser.logMessage("C027M0005", LOGGER);
		// The state is printed before the disconnect, so it shows the connection being closed, not
		// the result.
		stateCommand();
		statusService.disconnect(false);
	}

	/**
	 * Display the appliance list.
	 *
	 * @param cellWidth
	 *            the cell width
	 * @param appliances
	 *            the appliances
	 */
	private void displayListAppliance(int cellWidth, List<ApplianceDto> appliances) {
		// Display the table headers
		CliUtils.displayColumnsHeaders(cellWidth, guiLabels.getString("CMD_LIST_APPLIANCE_COMMON_NAME"),
				guiLabels.getString("CMD_LIST_APPLIANCE_SHIP_NAME"),
				guiLabels.getString("CMD_LIST_APPLIANCE_HARDWARE_ID"), guiLabels.getString("CMD_LIST_APPLIANCE_TYPE"),
				guiLabels.getString("CMD_LIST_APPLIANCE_SERVICE_PROVIDER"),
				guiLabels.getString("CMD_LIST_APPLIANCE_SHIPPING_COMPANY"),
				guiLabels.getString("CMD_LIST_APPLIANCE_STATUS"), guiLabels.getString("CMD_LIST_APPLIANCE_IP_ADDRESS"));

		// For each appliance of the list
		for (ApplianceDto appliance : appliances) {

			// The status name is swapped for its APPLIANCE_STATUS_ label when one exists.
			// Otherwise the raw name is shown.
			String status = NullSafeExtractor.extractName(appliance.getConnectionStatus());
			String statusLabel = guiLabels.getStringIfExists("APPLIANCE_STATUS_" + status);
			if (statusLabel != null) {
				status = statusLabel;
			}

			// Display the appliance line
			CliUtils.displayContent(cellWidth, transform(appliance.getCommonName()),
					transform(appliance.getShipName()), transform(appliance.getHardwareId()),
					transform(appliance.getClientType()), transform(appliance.getServiceProvider()),
					transform(appliance.getShippingCompany()), transform(status), transform(appliance.getAddress()));
		}
	}

	/**
	 * Display the box information of the appliance in the CLI.
	 *
	 * @param remoteProperties
	 *            the remote properties
	 */
	private void displayRemoteProperties(RemotePropertiesDto remoteProperties) {

		// Extract the box information from the appliance and display it in the CLI
		AbstractRemotePropertiesConsoleOutput.RemotePropertiesConsoleOutputFactory.create(remoteProperties, GuiLabels.getInstance()).displayInfo();
	}

	/**
	 * Display vpn status.
	 *
	 * @param cellWidth
	 *            the cell width
	 * @param state
	 *            The VPN state to be displayed
	 */
	private void displayVpnStatus(int cellWidth, OpenVpnState state) {

		// Display the section's title
		CliUtils.displayTitle(guiLabels.getString("VPN_STATUS"));
		// Display the state
		LOGGER.info(CliUtils.createSeparatorCell(cellWidth, DASH_SEPARATOR));
		// The state value prints under a dash line one cell wide.
		LOGGER.info(state.getValue());
	}

	/**
	 * Gets the command manager.
	 *
	 * @return the command manager
	 */
	public ICommandManager getCommandManager() {
		return commandManager;
	}

	/**
	 * Function which formats the value.
	 *
	 * @param value
	 *            the value to format
	 * @return The value formatted or "NO DATA"
	 */
	private String transform(String value) {
		// Empty strings count as missing here, unlike in CliUtils.displayContent, which replaces
		// only null.
		return (value != null && !value.isEmpty()) ? value : guiLabels.getString(REMOTE_LIST_NO_DATA);
	}

	/**
	 * Custom Authentication listener for showing QR code on the CLI
	 * 
	 */
	static class CLIAuthenticationListener implements AuthenticationListener {

		@Override
		public void onAuthenticationEvent(AuthenticationEvent event) {
			// Only the AUTHENTICATING state prints, and it relies on the event carrying a device
			// code with a validation URL.
			if (event.getState() == AuthenticationModel.State.AUTHENTICATING) {
				QRCodeOnTheCLI.print(event.getDeviceCodeDto().getValidationURL());
			}
		}

	}
}
