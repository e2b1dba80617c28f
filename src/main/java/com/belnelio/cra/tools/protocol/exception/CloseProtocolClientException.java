package com.belnelio.cra.tools.protocol.exception;

/**
 * Exception thrown when something wrong happens during
 * an underlying connection closure
 * 
 *
 */
public class CloseProtocolClientException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Constructors mirror Exception's: no detail, a message, or a wrapped cause.
     */
    public CloseProtocolClientException() {
        super();
    }

    public CloseProtocolClientException(String message) {
        super(message);
    }
    

    public CloseProtocolClientException(Throwable cause) {
        super(cause);
    }

}
