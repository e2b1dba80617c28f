/*
 * Implements the command interface by delegating account, appliance, concentrator and version
 * calls to a portal REST client built around this manager's own authentication model, turning each
 * RestClientException into a UraCommandException. VPN commands go through an OpenVpnManager whose
 * connection flag is kept in step by the three VPN methods: statusVpn raises it when the tunnel
 * reports an up state, and disconnectVpn always clears it. Connecting first asks the portal for
 * VPN parameters, then fetches appliance information, and only then launches OpenVPN, undoing a
 * partial connection on failure.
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

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceInformationDto;
import fr.belnelio.xchange.ura.api.v1.ConcentratorDto;
import fr.belnelio.xchange.ura.api.v1.VersionToDownloadDto;
import fr.belnelio.xchange.ura.api.v1.VpnParameters;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandManager implements ICommandManager {

   private static final Logger LOG = LoggerFactory.getLogger(CommandManager.class);

   /**
    * Label keys looked up through guiLabels to build localized error messages.
    */
   protected static final String ERROR_DISCONNECT_EXCEPTION = "ERROR_DISCONNECT_EXCEPTION";

   protected static final String ERROR_DISCONNECT_INVALID_STATE = "ERROR_DISCONNECT_INVALID_STATE";

   protected static final String ERROR_STATUS_EXCEPTION = "ERROR_STATUS_EXCEPTION";

   private OpenVpnManager openVPN = new OpenVpnManager();

   /**
    * Labels used for the error messages of the VPN commands.
    */
   private GuiLabels guiLabels;

   /**
    * The same instance is handed to the portal factory and returned by getAuthenticationModel.
    */
   private final AuthenticationModel authenticationModel = new AuthenticationModel();

   private final PortalRestClient portal;

   /**
    * Creates a new CommandManager.
    */
   public CommandManager(PortalRestClientFactory portalRestClientFactory) {
      this.guiLabels = GuiLabels.getInstance();
      try {
         // Any RestClientException becomes a CommandManagerCreationFailedException, so no manager
         // is ever built without a portal.
         portal = portalRestClientFactory.create(authenticationModel);
      } catch (RestClientException e) {
         throw new CommandManagerCreationFailedException(e);
      }
   }

   public AuthenticationModel getAuthenticationModel() {
      return authenticationModel;
   }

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
    * Returns the concentrator name from the portal's VPN parameters.
    */
   public String connectVpn(String applianceCommonName, boolean isBox) throws UraCommandException {
      try {
         VpnParameters vpnParameters = portal.connectToAppliance(applianceCommonName);
         ApplianceInformationDto boxInfo = null;
         try {
            // Appliance information is required only for boxes; for other appliances a lookup
            // failure is ignored and null is passed to OpenVPN.
            boxInfo = this.listBox(applianceCommonName);
        } catch (UraCommandException e) {
            if (isBox) {
               throw e;
            }
        }
         this.openVPN.launchAndConnect(vpnParameters, boxInfo);
         return vpnParameters.getConcentratorName();
      } catch (UraCommandException e) {
         // Status is read first so a forced disconnect is skipped when the state is
         // PARSE_TELNET_PRINT_ERROR; otherwise the half-open connection is closed before the
         // original exception is rethrown.
         OpenVpnState currentVpnState = this.statusVpn();
         if (!currentVpnState.equals(OpenVpnState.PARSE_TELNET_PRINT_ERROR)) {
            XmlLogParser.logMessage("C001M0023", LOG);
            this.disconnectVpn(true);
         }
         throw e;
      } catch (RestClientException | OpenVpnException e) {
         // Clears the connection flag before wrapping portal or OpenVPN failures.
         this.openVPN.setConnectionStatus(false);
         throw new UraCommandException(e);
      }
   }

   public void disconnectVpn(Boolean forceDisconnect) throws UraCommandException {
      XmlLogParser.logMessage("C001M0025", LOG);
      try {
         // Read before the test below because statusVpn may set the connection flag to true, so a
         // tunnel reporting an up state gets closed even when the flag was false.
         OpenVpnState statusVpn = this.statusVpn();
         if (this.openVPN.getConnectionStatus()
               || forceDisconnect && !OpenVpnState.PARSE_TELNET_PRINT_ERROR.equals(statusVpn)) {
            OpenVpnState state;
            try {
               state = this.openVPN.closeVpn();
            } catch (Exception e) {
               if (LOG.isDebugEnabled()) {
                  XmlLogParser.logMessage("C001M0026", LOG);
                  LOG.debug(e.toString());
               }
               XmlLogParser.logMessage("C001M0002", LOG, e.getMessage());
               throw new UraCommandException(this.guiLabels.getString(ERROR_DISCONNECT_EXCEPTION), e);
            }
            // A close that ends in any state other than DISCONNECTED is reported as an error, with
            // the state value logged.
            if (!OpenVpnState.DISCONNECTED.equals(state)) {
               XmlLogParser.logMessage("C001M0022", LOG, state.getValue());
               throw new UraCommandException(this.guiLabels.getString(ERROR_DISCONNECT_INVALID_STATE));
            }
         }
      } finally {
         // Runs on every path, including thrown exceptions, so the flag is always false after this
         // method.
         this.openVPN.setConnectionStatus(false);
      }
   }

   public OpenVpnState statusVpn() throws UraCommandException {
      try {
         OpenVpnState state = this.openVPN.getState();
         // Only CONNECTED, ASSIGNIP and ADD_ROUTES raise the flag; other states leave it unchanged
         // and never lower it here.
         if (Arrays.asList(OpenVpnState.CONNECTED, OpenVpnState.ASSIGNIP, OpenVpnState.ADD_ROUTES).contains(state)
               && !this.openVPN.getConnectionStatus()) {
            this.openVPN.setConnectionStatus(true);
         }
         return state;
      } catch (Exception e) {
         // Any failure reading the state lowers the flag before being wrapped with a localized
         // message.
         this.openVPN.setConnectionStatus(false);
         if (LOG.isDebugEnabled()) {
            XmlLogParser.logMessage("C001M0027", LOG);
            LOG.debug(e.toString());
         }
         XmlLogParser.logMessage("C001M0009", LOG, e.getMessage());
         throw new UraCommandException(this.guiLabels.getString(ERROR_STATUS_EXCEPTION), e);
      }
   }

   @Override
   public List<ApplianceDto> listAppliance() throws UraCommandException {
      try {
         return portal.listAppliances().getAppliances();
      } catch (RestClientException e) {
         throw new UraCommandException(e);
      }
   }

   @Override
   public ApplianceInformationDto listBox(String applianceCommonName) throws UraCommandException {
      try {
         return portal.getApplianceInformation(applianceCommonName);
      } catch (RestClientException e) {
         throw new UraCommandException(e);
      }
   }

   public void connectMobile(String token) throws UraCommandException {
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

   @Override
   public VersionInformation checkVersion() throws UraCommandException {
      try {
         VersionToDownloadDto availableVersion = portal.checkVersion();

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

   private static UpgradeEvents getVersionState(String availableVersion) {
      // A negative result from comparing URA.VERSION against the available version yields
      // VERSION_CHANGED; zero or a positive result yields UP_TO_DATE.
      return Version.compare(URA.VERSION, availableVersion) < 0 ? UpgradeEvents.VERSION_CHANGED
            : UpgradeEvents.UP_TO_DATE;
   }

   /**
    * The connection flag lives in the manager, so a replacement brings its own flag state.
    */
   protected void setOpenVPN(OpenVpnManager openVPN) {
      this.openVPN = openVPN;
   }

}
