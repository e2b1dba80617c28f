/*
 * Builds HTTP requests from a host prefix and a resource path, attaches the caller's headers and,
 * for GET and DELETE, a query string, then hands them to the context's exchange, which adds its
 * own headers and runs them. The shared handler in execute works in three steps. A 401 calls the
 * onTokenExpiration hook and throws a session-expired error. Any other non-200 status throws the
 * message decoded from the error body. A 200 is decoded by Jackson into the requested class.
 * createHttpClient builds the pooled client with the fixed timeouts that contexts use.
 */
package com.belnelio.cra.webservice.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belnelio.cra.service.UserMetadataService;
import com.belnelio.cra.view.common.GuiLabels;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.hc.client5.http.classic.methods.HttpDelete;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpPut;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.config.ConnectionConfig;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.util.Timeout;

public class RestClient<C extends RestContext> {

	private static final int CONNECT_TIMEOUT =  30 * 1000;   // 30 seconds
	/**
	 * Used twice in createHttpClient: as the wait for a pooled connection and as the socket read
	 * timeout.
	 */
	private static final int REQUEST_TIMEOUT = 3 * CONNECT_TIMEOUT; // 90 seconds

	/**
	 * GuiLabels key for the message raised when the server answers 401.
	 */
	private static final String SESSION_EXPIRED = "SESSION_EXPIRED";

	protected C context;

	protected String host;

	protected GuiLabels guiLabels;

	protected UserMetadataService userMetadataService;

	public RestClient(C context, String host) {
		this.context = context;
		this.host = host;
		this.guiLabels = GuiLabels.getInstance();
	}

	/**
	 * host and resource are joined as plain strings, so host must already hold the scheme and any
	 * base path. A null content sends no body; otherwise the text is sent as UTF-8.
	 */
	public <T> T put(String resource, String content, Map<String, String> headers, Class<T> clazz) throws RestClientException {
		HttpPut request = new HttpPut(host + resource);
		setHeaders(headers, request);
		if(content != null) {
			request.setEntity(new StringEntity(content, StandardCharsets.UTF_8));
		}
		return execute(request, clazz);
	}

	public <T> T post(String resource, String content, Map<String, String> headers, Class<T> clazz) throws RestClientException {
		HttpPost request = new HttpPost(host + resource);
		setHeaders(headers, request);
		if(content != null) {
			request.setEntity(new StringEntity(content, StandardCharsets.UTF_8));
		}
		return execute(request, clazz);
	}

	/**
	 * A null or empty parameter map adds nothing to the URL.
	 */
	public <T> T get(String resource, Map<String, String> headers, Map<String, String> parameters, Class<T> clazz) throws RestClientException {
		HttpGet request = new HttpGet(host + resource + convertToRequestParameters(parameters));
		setHeaders(headers, request);
		return execute(request, clazz);
	}

	public <T> T delete(String resource, Map<String, String> headers, Map<String, String> parameters, Class<T> clazz) throws RestClientException {
		HttpDelete request = new HttpDelete(host + resource + convertToRequestParameters(parameters));
		setHeaders(headers, request);
		return execute(request, clazz);
	}

	/**
	 * Called inside the response handler just before the 401 error is thrown; the default does
	 * nothing.
	 */
	protected void onTokenExpiration() {
		// Overriding class can do some additional processing
	}

	private <T> T execute(HttpUriRequestBase request, Class<T> clazz) throws RestClientException {

		// RestClientProtocolException is a ClientProtocolException, hence an IOException, so
		// throwing it from the handler lets it leave the client execution for the context to
		// convert.
		return context.exchange(request, response -> {
			ObjectMapper mapper = new ObjectMapper();
			int statusCode = response.getCode();

			// Handle if token is expired.
			if(statusCode == 401) {
				onTokenExpiration();
				throw new RestClientProtocolException(guiLabels.getString(SESSION_EXPIRED));
			}

			// Only 200 counts as success; a 201 or 204 also lands here and its body is decoded as
			// an error.
			if(statusCode != 200) {
				throw new RestClientProtocolException(GenericApiError.extractErrorMessage(response));
			}

			// Passing Void.class skips reading the body and yields null.
			return Void.class.equals(clazz) ? null : mapper.readValue(response.getEntity().getContent(), clazz);
		});

	}

	/**
	 * setHeader replaces an earlier value of the same name, and PortalAuthContext.exchange sets
	 * Content-Type after these, so a caller's Content-Type is overwritten there.
	 */
	private void setHeaders(Map<String, String> headers, HttpRequest request) {
		if(headers == null) {
			return;
		}

		for(Map.Entry<String, String> entry : headers.entrySet()) {
			request.setHeader(entry.getKey(), entry.getValue());
		}
	}

	private String convertToRequestParameters(Map<String, String> parameters) {
		if(parameters == null || parameters.isEmpty()) {
			return "";
		}

		boolean firstEntry = true;

		// For the entries a=1 and b=2 this yields "?a=1&b=2", in the map's iteration order; keys
		// and values are appended as given.
		StringBuilder builder = new StringBuilder("?");

		for(Map.Entry<String, String> entry : parameters.entrySet()) {

			if(!firstEntry) {
				builder.append("&");
			} else {
				firstEntry = false;
			}

			builder.append(entry.getKey()).append("=").append(entry.getValue());
		}

		return builder.toString();

	}

	/**
	 * Create a HTTP Client with connection and request timeouts.
	 * @return the created HTTP client
	 * @throws RestClientException if the client cannot be created
	 */
	public static CloseableHttpClient createHttpClient() throws RestClientException {

		// Set a timeout to prevent waiting indefinitely if WS server doesn't respond
		RequestConfig requestConfig = RequestConfig
				.custom().setConnectionRequestTimeout(Timeout.ofMilliseconds(REQUEST_TIMEOUT))
				.setConnectTimeout(Timeout.ofMilliseconds(CONNECT_TIMEOUT)).build();

		// Build connection configuration with a specified timeout
		ConnectionConfig connConfig = ConnectionConfig.custom()
				.setConnectTimeout(Timeout.ofMilliseconds(CONNECT_TIMEOUT))
				.setSocketTimeout(Timeout.ofMilliseconds(REQUEST_TIMEOUT))
				.build();

		PoolingHttpClientConnectionManager connectionManager = PoolingHttpClientConnectionManagerBuilder
				.create()
				.setDefaultConnectionConfig(connConfig)
				.build();

		// The connection manager carries the connect and socket timeouts, the request config the
		// pool wait and connect timeout; both apply to every request of this client.
		return HttpClients.custom().setConnectionManager(connectionManager).setDefaultRequestConfig(requestConfig).build();
	}

}
