/*
 * Unchecked wrapper for an authentication failure, keeping the original cause.
 */
package com.belnelio.cra.service;

public class AuthenticationException extends RuntimeException {

    public AuthenticationException(Throwable cause) {
        super(cause);
    }

}
