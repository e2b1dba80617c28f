/*
 * Talks to a portal server over HTTPS whose hostname comes from configuration, running a
 * device-code login and then calling the appliance, concentrator and version-check endpoints.
 * authenticate requests a device code and hands it to the AuthenticationModel. It then polls the
 * auth context at its polling interval until the context reports authenticated or the thread is
 * interrupted. Each endpoint call catches RestClientException, logs a coded message and rethrows a
 * PortalClientException whose text is looked up from a label key, keeping the cause. The
 * AuthenticationModel is updated on login, logout and token expiry, so its state follows the
 * session.
 */
package com.belnelio.cra.webservice.rest.portal;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belnelio.cra.URA;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.service.UserMetadataService;
import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.config.keys.StringConfigurationKey;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.webservice.rest.RestClient;
import com.belnelio.cra.webservice.rest.RestClientException;
import com.belnelio.cra.webservice.rest.token.TokenStore;

import fr.belnelio.xchange.ura.api.CheckVersionRequest;
import fr.belnelio.xchange.ura.api.VersionToDownloadDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.AppliancesDto;
import fr.belnelio.xchange.ura.api.v1.ConcentratorsDto;
import fr.belnelio.xchange.ura.api.v1.DeviceCodeDto;
import fr.belnelio.xchange.ura.api.v1.TokenDto;
import fr.belnelio.xchange.ura.api.v2.ApplianceInformationDtoV2;
import fr.belnelio.xchange.ura.api.v2.VpnParameters;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortalRestClient extends RestClient<PortalAuthContext> {

    private static final Logger LOGGER = LoggerFactory.getLogger(PortalRestClient.class);

    /**
     * Read once at class load from JVM system properties and sent by checkVersion; getProperty
     * returns null when a property is unset.
     */
    private static final String JRE_ARCH = System.getProperty("sun.arch.data.model");
    private static final String OS_NAME = System.getProperty("os.name");

    /**
     * These are keys looked up in guiLabels to build each PortalClientException message, not the
     * message text itself.
     */
    public static final String API_CHECK_VERSION_FAILED = "API_CHECK_VERSION_FAILED";
    public static final String API_CONNECT_TO_APPLIANCE_FAILED = "API_CONNECT_TO_APPLIANCE_FAILED";
    public static final String API_APPLIANCE_INFO_FETCH_FAILED = "API_APPLIANCE_INFO_FETCH_FAILED";
    public static final String API_CONCENTRATORS_FETCH_FAILED = "API_CONCENTRATORS_FETCH_FAILED";
    public static final String API_APPLIANCES_FETCH_FAILED = "API_APPLIANCES_FETCH_FAILED";
    public static final String API_APPLIANCE_DETAILS_FETCH_FAILED = "API_APPLIANCE_DETAILS_FETCH_FAILED";
    private static final String API_AUTH_INTERRUPTED = "API_AUTH_INTERRUPTED";
    private static final String AUTH_ABORTED_LOG = "C005M0012";

    /**
     * The appliance methods append "/" plus the common name, and optionally "/connect" or
     * "/details", to this path; for example the name ab1 gives /ura/api/v2/appliances/ab1/details.
     */
    protected static final String API_APPLIANCES_URL = "/ura/api/v2/appliances";

    private final AuthenticationModel authenticationModel;

    /**
     * Builds the auth context against the same configured hostname as the base URL, so login and
     * API calls go to one server.
     */
    public PortalRestClient(AuthenticationModel authenticationModel, TokenStore<TokenDto> tokenStore, UserMetadataService userMetadataService)
            throws RestClientException {
        this(authenticationModel, new PortalAuthContext(getServerHostname(), tokenStore, userMetadataService), userMetadataService);
    }

    /**
     * Accepts a ready-made context, while the base URL is still read from configuration.
     */
    PortalRestClient(AuthenticationModel authenticationModel, PortalAuthContext context, UserMetadataService userMetadataService) {
        super(context, "https://" + getServerHostname());
        this.authenticationModel = authenticationModel;
        this.userMetadataService = userMetadataService;
    }

    /**
     * The context is asked for a new code before the code is read back from it.
     */
    public DeviceCodeDto getDeviceCode() throws RestClientException {
        context.requestDeviceCode();
        return context.getDeviceCodeDto();
    }

    /**
     * Blocks the calling thread, and the model receives the device code before the first poll.
     */
    public void authenticate() throws RestClientException {
        authenticationModel.setAuthenticating(getDeviceCode());
        context.authenticate();
        // Each pass checks for interruption, sleeps getPollingInterval seconds, then retries; an
        // interval of 5 gives 5000 ms between tries. The loop ends only on authentication,
        // interruption or an exception from the context.
        while (!context.isAuthenticated()) {
            // Thread.interrupted clears the flag as it reads it.
            if (Thread.interrupted()) {
                XmlLogParser.logMessage(AUTH_ABORTED_LOG, LOGGER);
                throw new PortalClientException(guiLabels.getString(API_AUTH_INTERRUPTED));
            }
            try {
                Thread.sleep(TimeUnit.SECONDS.toMillis(context.getPollingInterval()));
            } catch (InterruptedException e) {
                // Catching InterruptedException clears the interrupt flag, so it is set again for
                // callers to see.
                Thread.currentThread().interrupt();
                XmlLogParser.logMessage(AUTH_ABORTED_LOG, LOGGER);
                throw new PortalClientException(guiLabels.getString(API_AUTH_INTERRUPTED), e);
            }
            context.authenticate();
        }
        // Reached only after the context reports authenticated.
        authenticationModel.setAuthenticated();
    }

    public AppliancesDto listAppliances() throws RestClientException {
        try {
            // The nulls mean no body and no extra request data are sent.
            return super.get(API_APPLIANCES_URL, null, null, AppliancesDto.class);
        } catch (RestClientException e) {
            XmlLogParser.logMessage("C010M0011", LOGGER, e.getMessage());
            throw new PortalClientException(guiLabels.getString(API_APPLIANCES_FETCH_FAILED), e);
        }
    }

    public ConcentratorsDto listVpnConcentrators() throws RestClientException {
        try {
            // This path ends with a slash, unlike the appliance paths.
            return super.get("/ura/api/v2/concentrators/", null, null, ConcentratorsDto.class);
        } catch (RestClientException e) {
            XmlLogParser.logMessage("C016M0006", LOGGER, e.getMessage());
            throw new PortalClientException(guiLabels.getString(API_CONCENTRATORS_FETCH_FAILED), e);
        }
    }

    public ApplianceInformationDtoV2 getApplianceInformation(String applianceCommonName) throws RestClientException {
        try {
            return super.get(API_APPLIANCES_URL + "/" + applianceCommonName, null, null, ApplianceInformationDtoV2.class);
        } catch (RestClientException e) {
            XmlLogParser.logMessage("C010M0012", LOGGER, applianceCommonName, e.getMessage());
            throw new PortalClientException(guiLabels.getString(API_APPLIANCE_INFO_FETCH_FAILED), e);
        }
    }

    public VpnParameters connectToAppliance(String applianceCommonName) throws RestClientException {
        try {
            return super.post(API_APPLIANCES_URL + "/" + applianceCommonName + "/connect", null, null, VpnParameters.class);
        } catch (RestClientException e) {
            XmlLogParser.logMessage("C010M0013", LOGGER, applianceCommonName, e.getMessage());
            throw new PortalClientException(guiLabels.getString(API_CONNECT_TO_APPLIANCE_FAILED), e);
        }
    }

    public ApplianceDto getAppliance(String applianceCommonName) throws RestClientException {
        try {
            return super.get(API_APPLIANCES_URL + "/" + applianceCommonName + "/details", null, null, ApplianceDto.class);
        } catch (RestClientException e) {
            XmlLogParser.logMessage("C010M0014", LOGGER, applianceCommonName, e.getMessage());
            throw new PortalClientException(guiLabels.getString(API_APPLIANCE_DETAILS_FETCH_FAILED), e);
        }
    }

    public VersionToDownloadDto checkVersion() throws RestClientException {
        try {
            // The payload carries the JVM data model, the OS name and the application version. A
            // fresh ObjectMapper serialises it to JSON, and a serialisation failure is reported
            // the same way as an HTTP failure.
            CheckVersionRequest requestContent = new CheckVersionRequest();
            requestContent.setArch(JRE_ARCH);
            requestContent.setOs(OS_NAME);
            requestContent.setVersion(URA.VERSION);
            return super.post("/ura/api/version/check", new ObjectMapper().writeValueAsString(requestContent), null, VersionToDownloadDto.class);
        } catch (RestClientException | JsonProcessingException e) {
            XmlLogParser.logMessage("C014M0003", LOGGER, e.getMessage());
            throw new PortalClientException(guiLabels.getString(API_CHECK_VERSION_FAILED), e);
        }
    }

    public void logout() throws RestClientException {
        // If context.logout throws, the model is not marked logged out.
        context.logout();
        authenticationModel.setLogout();
    }

    /**
     * Marks the model logged out like logout does, but without calling context.logout.
     */
    @Override
    protected void onTokenExpiration() {
        authenticationModel.setLogout();
    }

    /**
     * Reads the hostname on every call, and both constructors use it.
     */
    private static String getServerHostname() {
        return Configuration.getInstance().getStringPropertie(StringConfigurationKey.WS_SERVER_HOSTNAME);
    }

    /**
     * Replaces the context used by later calls; the base URL stays as fixed at construction.
     */
    public void setContext(PortalAuthContext context) {
        this.context = context;
    }
}
