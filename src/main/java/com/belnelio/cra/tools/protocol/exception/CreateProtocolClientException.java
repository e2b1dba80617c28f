package com.belnelio.cra.tools.protocol.exception;

/**
 * Exception thrown when a problem occurs during
 * an underlying connection open
 * 
 *
 */
public class CreateProtocolClientException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Constructors mirror Exception's: no detail, a message, or a wrapped cause.
     */
    public CreateProtocolClientException() {
        super();
    }

    public CreateProtocolClientException(String message) {
        super(message);
    }

    public CreateProtocolClientException(Throwable cause) {
        super(cause);
    }

}
