package com.belnelio.cra.webservice.rest;

import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;

/**
 * Holds the HTTP client and the authentication state. RestClient routes every request through
 * exchange, so subclasses decide headers and error mapping.
 */
public abstract class RestContext {
    /**
     * Not final, so subclasses may swap the client, as a logout does.
     */
    protected HttpClient client;

    protected RestContext(HttpClient client) {
        this.client = client;
    }

    /**
     * Performs an exchange with URA
     * @param request the request to execute
     * @param responseHandler Custom response handler to decode response.
     * @return the result of the response handling
     * @param <T> T type de la réponse
     */
    public abstract <T> T exchange(HttpUriRequestBase request, HttpClientResponseHandler<? extends T> responseHandler) throws RestClientException;

    /**
     * Authenticate the WS from URA, and store the Token locally.
     * @throws RestClientException exception si problème lors de l'authentification
     */
    public abstract void authenticate() throws RestClientException;

    /**
     * @return true if logged in URA, false otherwise
     */
    public abstract boolean isAuthenticated();

    /**
     * Logout from URA
     */
    public abstract void logout() throws RestClientException;
}
