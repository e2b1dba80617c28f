package com.belnelio.cra.vpn.exception;

/**
 * Exception generated when a command can't be executed
 *
 */
public class ExecuteCommandException extends Exception {

	/** Serial version UID */
	private static final long serialVersionUID = 1L;

	public ExecuteCommandException(Throwable cause) {
		super(cause);
	}

}
