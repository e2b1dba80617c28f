/*
 * Checked exception for failures while creating a certificate; each constructor hands its
 * arguments unchanged to Exception.
 */
package com.belnelio.cra.vpn.exception;

/**
 * Exception generated when creating a certificate
 *
 */
public class CreateCertificateException extends Exception {

	/** Serial version UID */
	private static final long serialVersionUID = -6260656895375879616L;

        public CreateCertificateException() {
	    super();
	}
	
	public CreateCertificateException(String message, Throwable cause) {
        super(message, cause);
	}
	
	public CreateCertificateException(String message) {
		super(message);
	}

	/**
	 * Wraps a lower-level cause; the message then comes from the cause's toString.
	 */
	public CreateCertificateException(Throwable cause) {
		super(cause);
	}

}
