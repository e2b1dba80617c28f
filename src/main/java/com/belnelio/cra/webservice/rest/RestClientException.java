/*
 * Checked exception raised by the REST contexts and clients; API_GENERAL_ERROR is the GuiLabels
 * key for failures without a specific message.
 */
package com.belnelio.cra.webservice.rest;

public class RestClientException extends Exception {
    public static final String API_GENERAL_ERROR = "API_GENERAL_ERROR";

    public RestClientException(String message) {
        super(message);
    }

    public RestClientException(Throwable e) {
        super(e);
    }

    public RestClientException(String message, Throwable e) {
        super(message, e);
    }
}
