/*
 * Runs the device-code login against the portal's authentication API and keeps the resulting
 * bearer token fresh. requestDeviceCode must come first, because it stores the device code,
 * validation URL and polling interval. authenticate sends that code back and returns without a
 * token while the server answers 412, so the caller can try again after getPollingInterval.
 * exchange attaches any stored token to every request, and each saved token schedules a
 * TokenRefreshTask on the single-thread scheduler that calls refreshToken, which saves and
 * reschedules in turn. logout ends that chain, deletes the token and swaps in a fresh HTTP client;
 * logout and refreshToken synchronize on the instance.
 */
package com.belnelio.cra.webservice.rest.portal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belnelio.cra.service.UserMetadataService;
import com.belnelio.cra.tools.URAThreadFactory;
import com.belnelio.cra.tools.config.ApplicationUuid;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.webservice.rest.GenericApiError;
import com.belnelio.cra.webservice.rest.RestClient;
import com.belnelio.cra.webservice.rest.RestClientException;
import com.belnelio.cra.webservice.rest.RestClientProtocolException;
import com.belnelio.cra.webservice.rest.RestContext;
import com.belnelio.cra.webservice.rest.token.TokenRefreshTask;
import com.belnelio.cra.webservice.rest.token.TokenStore;

import fr.belnelio.xchange.ura.api.v1.DeviceCodeDto;
import fr.belnelio.xchange.ura.api.v1.DeviceCodeRequest;
import fr.belnelio.xchange.ura.api.v1.TokenDto;
import fr.belnelio.xchange.ura.api.v1.TokenRequest;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.io.CloseMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortalAuthContext extends RestContext {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalAuthContext.class);
    /**
     * Format for logging a received DTO through its toString.
     */
    private static final String RECEIVED_OBJECT_LOG = "Received %s";

    /**
     * Keys looked up in GuiLabels for the messages carried by thrown exceptions.
     */
    protected static final String AUTH_FAILED = "AUTH_FAILED";
    protected static final String INITIATING_AUTH_KO = "INITIATING_AUTH_KO";
    protected static final String LOGOUT_FAILED = "LOGOUT_FAILED";
    protected static final String INVITATION_TO_AUTHENTICATE = "LOG_INVITATION_TO_AUTHENTICATE";
    protected static final String ERROR_DEVICE_CODE_EXPIRATION = "ERROR_DEVICE_CODE_EXPIRATION";


    /**
     * Message codes passed to XmlLogParser.logMessage: the auth codes cover the device-code and
     * token steps, the refresh codes the scheduled refresh.
     */
    private static final String AUTH_IN_PROGRESS_CODE = "C005M0009";
    private static final String AUTH_SUCCESS_CODE = "C005M0010";
    private static final String AUTH_FAILURE_CODE = "C005M0011";
    private static final String REFRESH_FAILURE_CODE = "C005M0013";
    private static final String REFRESH_SUCCESS_CODE = "C005M0014";

    private static final String CONTENT_TYPE_HEADER = "Content-Type";

    protected static final String SCHEME = "https://";
    protected static final String API_URL_BASE = "/ura/api";
    protected static final String API_URL = API_URL_BASE + "/v2";

    /**
     * Replaced on every requestDeviceCode call, even a failing one, and read by authenticate,
     * getPollingInterval and getDeviceCodeDto.
     */
    private DeviceCodeDto deviceCodeDto = new DeviceCodeDto();

    private final String authHost;
    private final ApplicationUuid applicationUuid;

    /**
     * Not final so setScheduler can replace it; only refresh tasks created afterwards use the new
     * scheduler.
     */
    private ScheduledExecutorService scheduler;
    private final GuiLabels guiLabels;

    /**
     * The one pending refresh; scheduleRefresh cancels it before creating the next.
     */
    private TokenRefreshTask tokenRefreshTask;
    private final TokenStore<TokenDto> tokenStore;
    private final UserMetadataService userMetadataService;

    public PortalAuthContext(String authHost, TokenStore<TokenDto> tokenStore, UserMetadataService userMetadataService)
            throws RestClientException {
        // The client comes from RestClient.createHttpClient, so portal calls share its timeouts.
        super(RestClient.createHttpClient());

        this.authHost = authHost;
        this.applicationUuid = new ApplicationUuid();
        // A single thread runs every scheduled refresh, so two refreshes never run at once.
        this.scheduler = Executors.newSingleThreadScheduledExecutor(new URAThreadFactory("rest", true));
        this.guiLabels = GuiLabels.getInstance();
        this.tokenStore = tokenStore;
        this.userMetadataService = userMetadataService;
    }

    /**
     * Sets JSON content type, the host identifier and, when a token is stored, a Bearer
     * Authorization header, then runs the caller's handler. The token is attached whether or not
     * it has expired. Any IOException, including a handler's RestClientProtocolException, is
     * logged with the auth failure code and converted by PortalClientException.from.
     */
    @Override
    public <T> T exchange(HttpUriRequestBase request, HttpClientResponseHandler<? extends T> responseHandler) throws RestClientException {
        try {
            request.setHeader(CONTENT_TYPE_HEADER, ContentType.APPLICATION_JSON.toString());
            request.setHeader("X-URA-Host-Identifier", applicationUuid.getUuid());

            tokenStore.get().ifPresent(token -> request.setHeader("Authorization", "Bearer " + token.getAccessToken()));

            return client.execute(request, responseHandler);
        } catch (IOException e) {
            XmlLogParser.logMessage(AUTH_FAILURE_CODE, LOGGER, e.getMessage());
            throw PortalClientException.from(e);
        } finally {
            // reset runs whether or not execution fails, clearing the request's internal state.
            request.reset();
        }
    }

    /**
     * Always starts from an empty DeviceCodeDto, so after a failure the getters read an empty
     * object rather than an older code. Failures raised in the handler carry the
     * INITIATING_AUTH_KO label, and the server's reason only goes to the log.
     */
    public void requestDeviceCode() throws RestClientException {
        ObjectMapper mapper = new ObjectMapper();

        HttpPost request = new HttpPost(SCHEME + authHost + API_URL + "/authentication/device-code");

        try {
            deviceCodeDto = new DeviceCodeDto();

            request.setHeader(CONTENT_TYPE_HEADER, ContentType.APPLICATION_JSON.toString());

            DeviceCodeRequest requestContent = new DeviceCodeRequest();
            requestContent.setHostIdentifier(applicationUuid.getUuid());
            // The body carries only the host identifier, serialized as JSON.
            request.setEntity(new StringEntity(mapper.writeValueAsString(requestContent)));

            deviceCodeDto = client.execute(request, response -> {

                // Discard response if request failed
                int statusCode = response.getCode();

                if (statusCode != 200) {
                    String errorMessage = GenericApiError.extractErrorMessage(response);
                    XmlLogParser.logMessage(AUTH_FAILURE_CODE, LOGGER, String.format("Unable to get a device-code (%s)", errorMessage));
                    throw new RestClientProtocolException(guiLabels.getString(INITIATING_AUTH_KO));
                }

                DeviceCodeDto content = mapper.readValue(response.getEntity().getContent(), DeviceCodeDto.class);

                // A code lacking device code, validation URL or expiry, or already past its
                // expiry, is rejected.
                if (!isValid(content)) {
                    XmlLogParser.logMessage(AUTH_FAILURE_CODE, LOGGER, "Invalid device-code received");
                    throw new RestClientProtocolException(guiLabels.getString(INITIATING_AUTH_KO));
                }

                XmlLogParser.logMessage(AUTH_IN_PROGRESS_CODE, LOGGER, String.format(RECEIVED_OBJECT_LOG, content));
                // The validation URL is logged after the invitation label text.
                XmlLogParser.logMessage(AUTH_IN_PROGRESS_CODE, LOGGER, String.format("%s: %s", guiLabels.getString(INVITATION_TO_AUTHENTICATE), content.getValidationURL()));
                return content;
            });
        } catch (IOException e) {
            XmlLogParser.logMessage(AUTH_FAILURE_CODE, LOGGER, e.getMessage());
            throw PortalClientException.from(e);
        } finally {
            request.reset();
        }
    }

    /**
     * Posts the last stored device code with the host identifier and user metadata. It calls
     * client.execute directly, so neither the Authorization nor the X-URA-Host-Identifier header
     * is sent. It returns normally both when a token is saved and on a 412, so callers tell the
     * two apart with isAuthenticated. Other statuses throw with the ERROR_DEVICE_CODE_EXPIRATION
     * label, and an invalid token throws with AUTH_FAILED.
     */
    @Override
    public void authenticate() throws RestClientException {
        ObjectMapper mapper = new ObjectMapper();

        HttpPost request = new HttpPost(SCHEME + authHost + API_URL + "/authentication/token");
        try {
            // Discard any previously stored token
            tokenStore.delete();

            // Because the stored token was just deleted, a pending (412) or failed attempt leaves
            // isAuthenticated false, even if a valid token existed before.
            Map<String, String> clientMetadata = userMetadataService.getUserMetadata();

            request.setHeader(CONTENT_TYPE_HEADER, ContentType.APPLICATION_JSON.toString());
            TokenRequest requestContent = new TokenRequest();
            requestContent.setDeviceCode(deviceCodeDto.getDeviceCode());
            requestContent.setHostIdentifier(applicationUuid.getUuid());
            requestContent.setMetaData(clientMetadata);
            request.setEntity(new StringEntity(mapper.writeValueAsString(requestContent), ContentType.APPLICATION_JSON));

            TokenDto token = client.execute(request, response -> {
                int statusCode = response.getCode();

                // Not a proper error: The user didn't validate the device-code in portal
                if (statusCode == 412) {
                    // Returning null skips the save and the scheduling below.
                    return null;
                }

                if (statusCode != 200) {
                    String errorMessage = GenericApiError.extractErrorMessage(response);
                    XmlLogParser.logMessage(AUTH_FAILURE_CODE, LOGGER,
                            String.format("Unable to get an access token (%s)", errorMessage));
                    throw new RestClientProtocolException(guiLabels.getString(ERROR_DEVICE_CODE_EXPIRATION));
                }

                TokenDto content = mapper.readValue(response.getEntity().getContent(), TokenDto.class);

                if (!isValid(content)) {
                    XmlLogParser.logMessage(AUTH_FAILURE_CODE, LOGGER, "Invalid token received");
                    throw new RestClientProtocolException(guiLabels.getString(AUTH_FAILED));
                }

                XmlLogParser.logMessage(AUTH_SUCCESS_CODE, LOGGER);
                return content;
            });

            if (token != null) {
                // A token has been received: store it and schedule its refresh
                tokenStore.save(token);
                // scheduleRefresh replaces any refresh still pending from an earlier token.
                scheduleRefresh(token);
            }

        } catch (IOException e) {
            XmlLogParser.logMessage(AUTH_FAILURE_CODE, LOGGER, e.getMessage());
            throw PortalClientException.from(e);
        } finally {
            request.reset();
        }
    }

    /**
     * True only when a stored token has an access token and an expiration date still in the
     * future. An expired token stays stored until logout, refreshToken or authenticate deletes it.
     */
    @Override
    public boolean isAuthenticated() {
        return tokenStore.get().filter(PortalAuthContext::isValid).isPresent();
    }

    /**
     * Without a valid token no request is made and any stale token is simply deleted. After a 200
     * the old HTTP client is closed gracefully once a new one is in place. A RestClientException
     * from exchange or from client creation is logged and rethrown with the LOGOUT_FAILED label.
     */
    @Override
    public synchronized void logout() throws RestClientException {
        if (!isAuthenticated()) {
            tokenStore.delete();
            return;
        }

        HttpPost request = new HttpPost(SCHEME + authHost + API_URL + "/authentication/logout");
        try {
            exchange(request, response -> {
                int statusCode = response.getCode();
                if (statusCode != 200) {
                    throw new RestClientProtocolException(GenericApiError.extractErrorMessage(response));
                }
                // Reached only on 200; a failed logout keeps both the token and its scheduled
                // refresh.
                tokenStore.delete();
                cancelRefresh();
                return null;
            });
            // Start over with a new HTTP client after logout
            HttpClient previousClient = this.client;
            this.client = RestClient.createHttpClient();
            if (previousClient instanceof CloseableHttpClient) {
                ((CloseableHttpClient) previousClient).close(CloseMode.GRACEFUL);
            }
        } catch (RestClientException e) {
            XmlLogParser.logMessage("C015M0012", LOGGER, e.getMessage());
            throw new PortalClientException(guiLabels.getString(LOGOUT_FAILED), e);
        } finally {
            request.reset();
        }
    }

    /**
     * Run by the scheduled TokenRefreshTask. A missing or expired token ends the refresh chain:
     * the store is cleared and nothing is rescheduled. A failed or invalid response returns null,
     * so the current token stays but no further refresh is scheduled. RestClientExceptions are
     * only logged here, after exchange has already logged them under the auth failure code.
     */
    protected synchronized void refreshToken() {
        if (!isAuthenticated()) {
            tokenStore.delete();
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        HttpPost request = new HttpPost(SCHEME + authHost + API_URL + "/authentication/refresh");

        try {
            // exchange attaches the current token as Bearer, so the refresh is authorized by the
            // token it replaces.
            TokenDto token = exchange(request, response -> {
                int statusCode = response.getCode();
                if (statusCode != 200) {
                    String errorMessage = GenericApiError.extractErrorMessage(response);
                    XmlLogParser.logMessage(REFRESH_FAILURE_CODE, LOGGER, String.format("Unable to refresh token (%s)", errorMessage));
                    return null;
                }

                TokenDto tokenDto = mapper.readValue(response.getEntity().getContent(), TokenDto.class);

                if (!isValid(tokenDto)) {
                    XmlLogParser.logMessage(REFRESH_FAILURE_CODE, LOGGER, "Invalid token received");
                    return null;
                }

                XmlLogParser.logMessage(REFRESH_SUCCESS_CODE, LOGGER);
                return tokenDto;
            });

            if (token != null) {
                tokenStore.save(token);
                scheduleRefresh(token);
            }
        } catch (RestClientException e) {
            XmlLogParser.logMessage(REFRESH_FAILURE_CODE, LOGGER, e.getMessage());
        } finally {
            request.reset();
        }
    }

    /**
     * Cancelling first keeps at most one refresh pending; the new task receives the current time
     * and the token's expiration date.
     */
    private void scheduleRefresh(TokenDto token) {
        cancelRefresh();
        tokenRefreshTask = new TokenRefreshTask(new Date(), token.getExpirationDate(), scheduler, this::refreshToken);

        try {
            // If refresh throws RejectedExecutionException, for example from a shut-down
            // scheduler, only a log entry results, and the token stays usable until it expires.
            tokenRefreshTask.refresh();
        } catch (RejectedExecutionException error) {
            // Only done for logging purpose
            // If we don't refresh our tokens, once they are expired, the end-user will be no more authenticated and have to perform
            // authentication again
            LOGGER.error("Unable to schedule token refresh. You may have to reconnect once token is expired ({}).", token.getExpirationDate());
        }
    }

    /** Cancels the scheduled token refresh, if any */
    private void cancelRefresh() {
        if (tokenRefreshTask != null) {
            tokenRefreshTask.cancel();
        }
    }

    /**
     * Ensures the received parameter is valid, to make sure we work with valid data
     * @param jwt the token parameter to validate
     * @return true if token is valid, false otherwise
     */
    private static boolean isValid(TokenDto jwt) {
        // Every check runs, so each missing field gets its own log entry.
        boolean isValid = true;

        if (jwt.getAccessToken() == null) {
            LOGGER.error("Token is null");
            isValid = false;
        }

        if (jwt.getExpirationDate() == null) {
            LOGGER.error("Expiration date is null");
            isValid = false;
        }

        // The isValid guard also ensures the expiration date is non-null before after is called; a
        // token that expired a minute ago fails here.
        if (isValid && new Date().after(jwt.getExpirationDate())) {
            LOGGER.error("Token has expired");
            isValid = false;
        }

        return isValid;
    }

    /**
     * Valid only with all three fields set and an expiry strictly after the current clock; an
     * expiry equal to now counts as expired.
     */
    private static boolean isValid(DeviceCodeDto code) {
        if (code.getDeviceCode() == null || code.getValidationURL() == null || code.getExpiresAt() == null) {
            return false;
        }

        if (new Date().before(code.getExpiresAt())) {
            return true;
        } else {
            LOGGER.warn("Device Code is already expired. This could happen if your system clock is not up-to-date or the timezone is not " +
                            "correctly set.");
            return false;
        }
    }

    /**
     * These package-private setters let code in this package replace the scheduler and HTTP
     * client; a replaced client is not closed here.
     */
    void setScheduler(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    void setClient(HttpClient client) { this.client = client; }

    /**
     * Comes from the most recent requestDeviceCode result, or from an empty DeviceCodeDto if that
     * call failed or never ran.
     */
    public long getPollingInterval() {
        return this.deviceCodeDto.getPollingInterval();
    }

    /**
     * Returns the stored instance itself, so changes made through it affect what the next
     * authenticate sends.
     */
    public DeviceCodeDto getDeviceCodeDto() { return this.deviceCodeDto; }

}
