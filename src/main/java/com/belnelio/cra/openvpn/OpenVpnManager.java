package com.belnelio.cra.openvpn;

import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.vpn.exception.CreateCertificateException;
import com.belnelio.cra.vpn.exception.ExecuteCommandException;
import com.belnelio.cra.vpn.exception.TelnetException;
import com.belnelio.cra.vpn.stub.UraVpnImpl;
import com.belnelio.cra.vpn.stub.UraVpnInterface;
import com.belnelio.cra.vpn.stub.VpnConfigDesc;

import fr.belnelio.xchange.ura.api.v1.AddressingPlan;
import fr.belnelio.xchange.ura.api.v2.ApplianceInformationDtoV2;
import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV2Dto;
import fr.belnelio.xchange.ura.api.v2.VpnParameters;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages openVPN state and connexion.
 * 
 * 
 */
public class OpenVpnManager {

	/**
	 * logger of the class.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(OpenVpnManager.class);

	/**
	 * Patterns to parse VPN status with groups. 
	 * STATUS (connected, connecting or not connected) 
	 * SUB STATUS (connected; connected error)
	 */
	private static final Pattern STATUS_PATTERN = Pattern.compile(
			"(?:[\n\r]+|^)"	// beginning of a line (CR/LF or start of a line)
			+ "[^,]*,"		// timestamp followed by a comma
			+ "(?<status>[^,]*)"	// status finished by a comma
			+ "(?:,(?<sub>[^,]*)"		// sub-status finished by a comma
			+ 	"(?:,[^\n\r]*)?"		// anything remaining at the end of a line (must starts with a comma)
			+ ")?"	// sub-status is facultative
			+ "[\r\n]+"		// end of a line for sure
			+ "END"		// for sure
			+ "(?:[\r\n]+|$)"	// some ends of a line followed by the end or by the end of input
			,Pattern.MULTILINE);

	/**
	 * Patterns to parse OpenVPN version.
	 */
	private static final Pattern OPEN_VPN_VERSION_PATTERN = Pattern.compile("OpenVPN\\s+(\\d+\\.\\d+\\.\\d+[a-zA-Z]*)");

	/**
	 * Patterns to parse OpenSSL version.
	 */
	private static final Pattern OPEN_SSL_VERSION_PATTERN = Pattern.compile("OpenSSL\\s+(\\d+\\.\\d+\\.\\d+[a-zA-Z]*)");

	/**
	 * Mapping IHM error message.
	 */
	protected static final String ERROR_CONNECT_CMD = "ERROR_CONNECT_CMD";
	protected static final String ERROR_CONNECT_VPN_CERTIFICAT = "ERROR_CONNECT_VPN_CERTIFICAT";

	/** openVPN connection status */
	private boolean connectionOpened = false;

	/** vpn management. */
	private UraVpnInterface vpn;

	/**
	 * Null means no override; launchAndConnect then leaves the descriptor's own interface values
	 * untouched.
	 */
	private String tunInterface = null;
	private String boxWanInterface = null;

	/**
	 * Default constructor.
	 */
	public OpenVpnManager() {
		vpn = new UraVpnImpl();
	}

	/**
	 * Connect vpn with vpnParams parameters.
	 * @throws OpenVpnException
	 */
	public void launchAndConnect(VpnParameters vpnParams, ApplianceInformationDtoV2 applianceInfo) throws OpenVpnException {
		// The protocol enum name is lowercased for the descriptor; a missing protocol is passed on
		// as null.
		VpnConfigDesc vpnConfigDesc = new VpnConfigDesc(
				vpnParams.getAddress(), vpnParams.getPort(),
				vpnParams.getProtocol() != null ? vpnParams.getProtocol().name().toLowerCase() : null,
				vpnParams.getCertificate(), vpnParams.getPass(),
				vpnParams.isCompression(), vpnParams.getConcentratorName()
				);
		launchAndConnect(vpnConfigDesc, applianceInfo);
	}

	/**
	 * Connect vpn with vpnConfigDesc parameters.
	 * @throws OpenVpnException
	 */
	public void launchAndConnect(VpnConfigDesc vpnConfigDesc, ApplianceInformationDtoV2 applianceInfo) throws OpenVpnException {
		if (tunInterface != null) {
			vpnConfigDesc.setTunInterface(tunInterface);
		}

		if (boxWanInterface != null) {
			vpnConfigDesc.setBoxWanInterface(boxWanInterface);
		}

		// The addressing plans come with the appliance's remote properties when they are V2 box
		// properties.
		List<AddressingPlan> addressingPlans = applianceInfo != null
				&& applianceInfo.getProperties() instanceof BoxRemotePropertiesV2Dto
						? ((BoxRemotePropertiesV2Dto) applianceInfo.getProperties()).getAddressingPlans() : null;
		// The route list is replaced only when the appliance has addressing plans. If every plan
		// is skipped, the list ends up empty.
		if (addressingPlans != null && !addressingPlans.isEmpty()) {
			List<String> networkList = vpnConfigDesc.getNetworkList();
			// Clearing first keeps routes already in the descriptor from mixing with the
			// appliance's plans.
			networkList.clear();
			for(AddressingPlan addressingPlan : addressingPlans) {
				// skip incomplete addressing plans and "N" prefixes
				if (addressingPlan.getPrefix() == null || addressingPlan.getMask() == null
						|| "N".equalsIgnoreCase(addressingPlan.getPrefix())
						) {
					continue;
				}

				//convert the mask to cidr format for the routes command of openvpn
				String ip = addressingPlan.getPrefix();
				// The mask must be a decimal prefix length: prefix P with mask "24" gives "P/24".
				// A dotted mask makes parseInt throw NumberFormatException, which leaves this
				// method unwrapped.
				Integer numericalMask = Integer.parseInt(addressingPlan.getMask());
				networkList.add(ip+"/"+numericalMask);
			}
		}

		try {
			// Each failure type gets its own GUI label and log code. Both end as an
			// OpenVpnException carrying the original as cause.
			vpn.connect(vpnConfigDesc);
		} catch (ExecuteCommandException e) {	
			logErrorAndThrowException(e, ERROR_CONNECT_CMD, "C026M0001", e.getMessage());
		} catch (CreateCertificateException e) {
			logErrorAndThrowException(e, ERROR_CONNECT_VPN_CERTIFICAT, "C026M0000", e.getMessage());
		} 
	}

	/**
	 * Logs the error and throws an OpenVpnException with the GUI label.
	 * 
	 * @param exception
	 * @param guiLabelCode
	 * @param logMsgCode
	 * @param logArgs
	 * @throws OpenVpnException
	 */
	private void logErrorAndThrowException(final Throwable exception, 
			final String guiLabelCode, 
			final String logMsgCode, final Object... logArgs) throws OpenVpnException{

		// The full exception goes only to debug, and the coded message goes through XmlLogParser.
		// This method never returns normally.
		LOG.debug(exception.toString());
		XmlLogParser.logMessage(logMsgCode, LOG, logArgs);
		throw new OpenVpnException(GuiLabels.getInstance().getString(guiLabelCode), exception);				
	}

	/**
	 * Return the state of VPN.
	 * 
	 * @return the state of VPN.
	 */
	public OpenVpnState getState() {

		// launch state command
		String telnetConsole = "";
		try {
			telnetConsole = vpn.getState();
		} catch (TelnetException e) {
			// This text has no comma, so the status pattern cannot match and the result is
			// PARSE_TELNET_PRINT_ERROR.
			telnetConsole = OpenVpnState.PARSE_TELNET_PRINT_ERROR.getValue();

		}		
		// parse the result
		return getOpenVpnState(telnetConsole);
	}

	/**
	 * Reads the status line just before END. "100,CONNECTED,SUCCESS\r\nEND" gives CONNECTED,
	 * "100,CONNECTED,ERROR\r\nEND" gives CONNECTED_ERROR, and "100,WAIT\r\nEND" gives WAIT.
	 */
	private OpenVpnState getOpenVpnState(String statePrint) {
		
		// match with the status pattern
		Matcher m = STATUS_PATTERN.matcher(statePrint);
		
		if (m.find()) {
			// retrieve matching groups
			String status = m.group("status");
			// An empty status, as in "100,\r\nEND", gives UNKNOWN; unrecognised text gives
			// PARSE_TELNET_PRINT_ERROR through getStateFromValue.
			if (status != null && !status.isEmpty()) {
			
				// extract state (group returned by regex)
				OpenVpnState state = OpenVpnState.getStateFromValue(status);

				// in case of connected state, try to retrieve the sub-status
				if (OpenVpnState.CONNECTED == state) {
					// do the same with the sub status
					String subStatus = m.group("sub");
					// A CONNECTED line without a sub-status counts as CONNECTED_ERROR, since only
					// "SUCCESS" yields CONNECTED.
					state = OpenVpnState.getConnectedSubState((subStatus == null) ? "" : subStatus);
				}
				return state;
			} else {
				return OpenVpnState.UNKNOWN;
			}
		}
		
		// no matching status found
		return OpenVpnState.PARSE_TELNET_PRINT_ERROR;
	}

	/**
	 * Close VPN.
	 * 
	 * @return OpenVpnState DISCONNECTED if VPN closed, PARSE_TELNET_PRINT_ERROR
	 *         otherwise
	 */
	public OpenVpnState closeVpn() {

		String returned = "";
		try {
			returned = vpn.disconnect();
		} catch (TelnetException e) {
			returned = OpenVpnState.PARSE_TELNET_PRINT_ERROR.getValue();
		}
		return getCloseVpnState(returned);
	}

	/**
	 * Splits on CRLF only, and any line beginning with SUCCESS means DISCONNECTED. The telnet
	 * failure text never does, so it stays PARSE_TELNET_PRINT_ERROR.
	 */
	private OpenVpnState getCloseVpnState(String statePrint) {
		OpenVpnState ret = OpenVpnState.PARSE_TELNET_PRINT_ERROR;
		String[] stateLineArray = statePrint.split("\r\n");
		for (String line : stateLineArray) {
			if (line.startsWith("SUCCESS")) {
				ret = OpenVpnState.DISCONNECTED;
			}
		}
		return ret;
	}

	public String getOpenvpnVersion() {
		return extractVersion(OPEN_VPN_VERSION_PATTERN);
	}

	public String getOpensslVersion() {
		return extractVersion(OPEN_SSL_VERSION_PATTERN);
	}

	/**
	 * Each call queries vpn again. Group 1 is three dotted numbers plus any trailing letters; null
	 * output or no match returns null.
	 */
	private String extractVersion(Pattern pattern) {
		String version = vpn.getOpenVpnVersion();
		if (version == null) {
			return null;
		}
		Matcher matcher = pattern.matcher(version);
		if (matcher.find()) {
			return matcher.group(1);
		}
		return null;
	}

	/**
	 * getConnectionStatus returns only this last stored flag, not a live check of the tunnel.
	 */
	public void setConnectionStatus(boolean connectionOpened) {
		this.connectionOpened = connectionOpened;
		vpn.handleConnectionStatus(connectionOpened);
	}

	public boolean getConnectionStatus() {
		return connectionOpened;
	}

	public void setBoxWanInterface(String boxWanInterface) {
		this.boxWanInterface = boxWanInterface;
	}

	public void setTunInterface(String iface) {
		this.tunInterface = iface;
	}

	protected void setVpn(UraVpnInterface vpn) {
		this.vpn = vpn;
	}

}
