/*
 * Turns portal REST calls and an OpenVPN manager into the client's commands, rethrowing REST and
 * OpenVPN failures as UraCommandException. The portal client is built once in the constructor from
 * the AuthenticationModel held here, so login, listing and info calls all go through that client.
 * connectVpn asks the portal for VPN parameters, fetches appliance information, then launches
 * OpenVPN; on failure it may call statusVpn and disconnectVpn to close a half-open tunnel.
 * statusVpn and disconnectVpn both read and update the OpenVpnManager's connection flag, and that
 * flag decides whether a later disconnect really closes the tunnel.
 */
package com.belnelio.cra.commands;

import com.belnelio.cra.URA;
import com.belnelio.cra.commands.exception.CommandManagerCreationFailedException;
import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.model.domain.GroupOwner;
import com.belnelio.cra.model.domain.VersionInformation;
import com.belnelio.cra.model.enums.UpgradeEvents;
import com.belnelio.cra.openvpn.OpenVpnException;
import com.belnelio.cra.openvpn.OpenVpnManager;
import com.belnelio.cra.openvpn.OpenVpnState;
import com.belnelio.cra.tools.Version;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.webservice.rest.RestClientException;
import com.belnelio.cra.webservice.rest.portal.PortalRestClient;
import com.belnelio.cra.webservice.rest.portal.PortalRestClientFactory;

import fr.belnelio.xchange.ura.api.VersionToDownloadDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ConcentratorDto;
import fr.belnelio.xchange.ura.api.v2.ApplianceInformationDtoV2;
import fr.belnelio.xchange.ura.api.v2.VpnParameters;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Groups all the different commands of the client.
 * 
 */
public class CommandManager implements ICommandManager {

	private static final Logger LOG = LoggerFactory.getLogger(CommandManager.class);

	/**
	 * Keys looked up in GuiLabels to build the user-facing error text; they are not the messages
	 * themselves.
	 */
	protected static final String ERROR_DISCONNECT_EXCEPTION = "ERROR_DISCONNECT_EXCEPTION";
	protected static final String ERROR_DISCONNECT_INVALID_STATE = "ERROR_DISCONNECT_INVALID_STATE";
	protected static final String ERROR_STATUS_EXCEPTION = "ERROR_STATUS_EXCEPTION";

	/**
	 * OpenVPN object.
	 */
	private OpenVpnManager openVPN = new OpenVpnManager();

	/** Instance of GuiLabels singleton class. */
	private GuiLabels guiLabels = GuiLabels.getInstance();

	/**
	 * Created with each instance and handed to the portal factory, so getAuthenticationModel
	 * returns the same object the portal client was built with.
	 */
	private final AuthenticationModel authenticationModel = new AuthenticationModel();

	private final PortalRestClient portal;

	/**
	 * A factory failure is wrapped in the unchecked CommandManagerCreationFailedException, so
	 * construction either yields a usable portal client or does not complete.
	 */
	public CommandManager(PortalRestClientFactory portalRestClientFactory) {
		try {
			this.portal = portalRestClientFactory.create(this.authenticationModel);
		} catch (RestClientException e) {
			throw new CommandManagerCreationFailedException(e);
		}
	}

	public AuthenticationModel getAuthenticationModel() {
		return this.authenticationModel;
	}

	/**
	 * The arguments are not read; authentication relies only on the portal client built from the
	 * authentication model.
	 */
	public void login(String... args) throws UraCommandException {
		try {
			portal.authenticate();
		} catch (RestClientException e) {
			throw new UraCommandException(e);
		}
	}

	public void logout() throws UraCommandException {
		try {
			portal.logout();
		} catch (RestClientException e) {
			throw new UraCommandException(e);
		}
	}

	/**
	 * The outer catches split failures: a UraCommandException may leave a tunnel partly started
	 * and gets a cleanup attempt, while REST and OpenVPN failures only clear the connection flag.
	 */
	public VpnParameters connectVpn(String applianceCommonName, boolean isBox) throws UraCommandException {
		try {
		// appliance connection via the server
		final VpnParameters vpnParameters = portal.connectToAppliance(applianceCommonName);

		// For a non-box appliance a failed info lookup is tolerated and boxInfo reaches
		// launchAndConnect as null; for a box the same failure aborts the connect.
		ApplianceInformationDtoV2 boxInfo = null;
		try {
			boxInfo = this.getInfo(applianceCommonName);
		} catch (UraCommandException e) {
			if(isBox){
				throw e;
			}
		}

		openVPN.launchAndConnect(vpnParameters, boxInfo);
		return vpnParameters;
		
		} catch (UraCommandException e) {
			// A forced close is tried in every state except PARSE_TELNET_PRINT_ERROR, and the
			// original exception is rethrown afterwards.
			final OpenVpnState currentVpnState = statusVpn();
			if (!currentVpnState.equals(OpenVpnState.PARSE_TELNET_PRINT_ERROR)) {
				// Invalid state => try to close VPN
				XmlLogParser.logMessage("C001M0023", LOG);
				disconnectVpn(true);
			}
			throw e;
		} catch (RestClientException | OpenVpnException e) {
			// No close is attempted on these failures; only the flag is reset before wrapping.
			openVPN.setConnectionStatus(false);
			throw new UraCommandException(e);
		}
	}

	/**
	 * Closes when the flag says connected, or when forced and the state is not
	 * PARSE_TELNET_PRINT_ERROR. statusVpn runs first and sets the flag when the tunnel is up, so
	 * even an unforced call closes a live tunnel the flag had missed. The finally block clears the
	 * flag whatever happens, including when closing or the status check throws.
	 */
	public void disconnectVpn(Boolean pForceDisconnect) throws UraCommandException {
		XmlLogParser.logMessage("C001M0025", LOG);
		try {
			OpenVpnState statusVpn = statusVpn();
			if (openVPN.getConnectionStatus()
					|| (pForceDisconnect && !(OpenVpnState.PARSE_TELNET_PRINT_ERROR.equals(statusVpn)))) {
				// Disconnection
				OpenVpnState state = null;
				try {
					state = openVPN.closeVpn();
				} catch (Exception e) {
					if (LOG.isDebugEnabled()) {
						XmlLogParser.logMessage("C001M0026", LOG);
						LOG.debug(e.toString());
					}
					XmlLogParser.logMessage("C001M0002", LOG, e.getMessage());
					throw new UraCommandException(guiLabels.getString(ERROR_DISCONNECT_EXCEPTION), e);
				}

				// Only DISCONNECTED counts as success; any other state is reported as an error,
				// while the finally block still clears the flag.
				if (!OpenVpnState.DISCONNECTED.equals(state)) {
					// Invalid state
					XmlLogParser.logMessage("C001M0022", LOG, state.getValue());
					throw new UraCommandException(guiLabels.getString(ERROR_DISCONNECT_INVALID_STATE));
				}
			}
		} finally {
			// Finally set disconnection
			openVPN.setConnectionStatus(false);
		}
	}

	/**
	 * Keeps the connection flag in step with the raw state: CONNECTED, ASSIGNIP and ADD_ROUTES set
	 * it to true, other states leave it as it is, and any exception clears it. Example: state
	 * ASSIGNIP with the flag false sets it to true and returns ASSIGNIP.
	 */
	public OpenVpnState statusVpn() throws UraCommandException {
		try {
			final OpenVpnState state = openVPN.getState();

			if (Arrays.asList(OpenVpnState.CONNECTED, OpenVpnState.ASSIGNIP, OpenVpnState.ADD_ROUTES).contains(state) && !openVPN.getConnectionStatus()) {
				openVPN.setConnectionStatus(true);
			}
			return state;
		} catch (Exception e) {
			openVPN.setConnectionStatus(false);
			if (LOG.isDebugEnabled()) {
				XmlLogParser.logMessage("C001M0027", LOG);
				LOG.debug(e.toString());
			}
			XmlLogParser.logMessage("C001M0009", LOG, e.getMessage());
			throw new UraCommandException(guiLabels.getString(ERROR_STATUS_EXCEPTION), e);
		}
	}

	/**
	 * List appliance command.
	 * 
	 * @return List<ApplianceDto>
	 * @throws UraCommandException
	 *             in case of error getting the appliances list.
	 */
	@Override
	public List<ApplianceDto> listAppliance() throws UraCommandException {
		try {
			return portal.listAppliances().getAppliances();
		} catch (RestClientException e) {
			throw new UraCommandException(e);
		}
	}

	@Override
	public ApplianceInformationDtoV2 getInfo(String applianceCommonName) throws UraCommandException {
		try {
			return portal.getApplianceInformation(applianceCommonName);
		} catch (RestClientException e) {
			throw new UraCommandException(e);
		}
	}

	public VpnParameters connectMobile(String token)
			throws UraCommandException {
		XmlLogParser.logMessage("C001M0010", LOG);
		throw new UraCommandException("<connectMobile> command unimplemented");
	}

	@Override
	public List<ConcentratorDto> getAvailableVpnConcentrators() throws UraCommandException {
		try {
			return portal.listVpnConcentrators().getConcentrators();
		} catch (RestClientException e) {
			throw new UraCommandException(e);
		}
	}

	@Override
	public Collection<GroupOwner> listGroupOwners() throws UraCommandException {
		throw new UraCommandException("Unsupported operation");
	}

	/**
	 * The portal supplies the downloadable version and its URI; only the version feeds the
	 * comparison with the running client.
	 */
	@Override
	public VersionInformation checkVersion() throws UraCommandException {
		try {
			final VersionToDownloadDto availableVersion = portal.checkVersion();
			
			VersionInformation versionInfo = new VersionInformation();
			versionInfo.setUri(availableVersion.getUri());
			versionInfo.setVersionState(getVersionState(availableVersion.getVersion()));
			return versionInfo;
		} catch (RestClientException e) {
			throw new UraCommandException(e);
		}
	}

	@Override
	public ApplianceDto getAppliance(String applianceCommonName) throws UraCommandException {
		try {
			return portal.getAppliance(applianceCommonName);
		} catch (RestClientException e) {
			throw new UraCommandException(e);
		}
	}
	
	/**
	 * A negative result from Version.compare(URA.VERSION, available) gives VERSION_CHANGED; zero
	 * or positive gives UP_TO_DATE.
	 */
	private static UpgradeEvents getVersionState(String availableVersion) {
		return Version.compare(URA.VERSION, availableVersion) < 0 ? UpgradeEvents.VERSION_CHANGED
				: UpgradeEvents.UP_TO_DATE;
	}
	
	/**
	 * Replaces the manager whose state and connection flag every VPN method here uses; the flag
	 * lives in the manager, so a swap after connecting loses it.
	 */
	protected void setOpenVPN(OpenVpnManager openVPN) {
		this.openVPN = openVPN;
	}

}
