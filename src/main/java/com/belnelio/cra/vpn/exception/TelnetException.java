/*
 * Checked exception for failures in telnet communication, built like a plain Exception from an
 * optional message and cause.
 */
package com.belnelio.cra.vpn.exception;

/**
 * Exception generated with telnet during communication
 */
public class TelnetException extends Exception {

	/** Serial version UID */
	private static final long serialVersionUID = -6260656895375879616L;

	public TelnetException() {
		super();
	}

	public TelnetException(String message, Throwable cause) {
		super(message, cause);
	}

	public TelnetException(String message) {
		super(message);
	}

	public TelnetException(Throwable cause) {
		super(cause);
	}

}
