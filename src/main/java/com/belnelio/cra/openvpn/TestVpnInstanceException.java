package com.belnelio.cra.openvpn;

/**
 * Test VPN instance Exception.
 *
 */
public class TestVpnInstanceException extends Exception {

	private static final long serialVersionUID = -6260656895375879616L;

	/**
	 * Default constructor.
	 */
    public TestVpnInstanceException() {
    	super();
    }

    /**
     * @param message : exception message.
     * @param cause : exception cause.
     */
    public TestVpnInstanceException(final String message, final Throwable cause) {
        // Use this form when wrapping a failure, so the cause and its stack trace are kept.
        super(message, cause);
    }

    /**
     * @param message : exception message.
     */
    public TestVpnInstanceException(final String message) {
        super(message);
    }

    /**
     * @param cause : exception cause.
     */
    public TestVpnInstanceException(final Throwable cause) {
        super(cause);
    }
}
