/*
 * Wraps IOExceptions from portal calls in a checked RestClientException whose message suits
 * display.
 */
package com.belnelio.cra.webservice.rest.portal;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.webservice.rest.RestClientException;
import com.belnelio.cra.webservice.rest.RestClientProtocolException;

import java.io.IOException;

public class PortalClientException extends RestClientException {

    public PortalClientException(String message) {
        super(message);
    }

    public PortalClientException(String message, Throwable e) {
        super(message, e);
    }

    /**
     * A RestClientProtocolException's message, already a label or server text, passes through
     * unchanged. Any other IOException, such as a timeout, gets the generic API_GENERAL_ERROR
     * label. The cause is kept in both cases.
     */
    public static PortalClientException from(IOException e) {
        String message = e instanceof RestClientProtocolException ? e.getMessage() : GuiLabels.getInstance().getString(API_GENERAL_ERROR);

        return new PortalClientException(message, e);
    }
}
