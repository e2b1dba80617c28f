package com.belnelio.cra.openvpn;

/**
 * Connection status Exception.
 * 
 */
public class ConnectionStatusException extends Exception {

	private static final long serialVersionUID = -122180159936764248L;

	/**
	 * Default constructor.
	 */
    public ConnectionStatusException() {
    	super();
    }

    /**
     * @param message : exception message.
     * @param cause : exception cause.
     */
    public ConnectionStatusException(final String message, final Throwable cause) {
        // Use this form when wrapping a lower-level failure, so the cause and its stack trace are
        // kept.
        super(message, cause);
    }

    /**
     * @param message : exception message.
     */
    public ConnectionStatusException(final String message) {
        super(message);
    }

    /**
     * @param cause : exception cause.
     */
    public ConnectionStatusException(final Throwable cause) {
        super(cause);
    }
}
