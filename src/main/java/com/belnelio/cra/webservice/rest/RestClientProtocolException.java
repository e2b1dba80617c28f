/*
 * Carries a ready error message out of response handlers; HttpClient rethrows it as an
 * IOException.
 */
package com.belnelio.cra.webservice.rest;

import org.apache.hc.client5.http.ClientProtocolException;

public class RestClientProtocolException extends ClientProtocolException {

    public RestClientProtocolException(String message) {
        super(message);
    }
}
