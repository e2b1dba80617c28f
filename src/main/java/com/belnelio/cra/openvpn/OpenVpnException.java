package com.belnelio.cra.openvpn;

/**
 * OpenVpn connection Exception.
 * 
 * 
 */
public class OpenVpnException extends Exception {

	private static final long serialVersionUID = -6260656895375879616L;

	/**
	 * Default constructor.
	 */
    public OpenVpnException() {
    	super();
    }

    /**
     * @param message : exception message.
     * @param cause : exception cause.
     */
    public OpenVpnException(final String message, final Throwable cause) {
        // OpenVpnManager puts the GUI label text in the message and keeps the command or
        // certificate failure as the cause.
        super(message, cause);
    }

    /**
     * @param message : exception message.
     */
    public OpenVpnException(final String message) {
        super(message);
    }

    /**
     * @param cause : exception cause.
     */
    public OpenVpnException(final Throwable cause) {
        super(cause);
    }
}
