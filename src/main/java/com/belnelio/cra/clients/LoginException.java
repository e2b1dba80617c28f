package com.belnelio.cra.clients;

/**
 * 
 * LoginException
 *
 */
public class LoginException extends Exception {

    /**
     * version UID
     */
    private static final long serialVersionUID = 1L;
}
