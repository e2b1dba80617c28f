/*
 * Unchecked exception carrying only a message; throwers need not declare it.
 */
package com.belnelio.cra.tools;

public class HyperLinkException extends RuntimeException {
	public HyperLinkException(String message) {
		super(message);
	}
}
