/*
 * Checked exception declared by the command-line client methods. It adds no fields and offers only
 * a constructor with no message and one with a message.
 */
package com.belnelio.cra.clients;

/**
 * 
 * IsNotSingleInstanceException
 *
 */
public class IsNotSingleInstanceException extends Exception {

    /*
     * Fields
     */

    /**
     * version UID
     */
    private static final long serialVersionUID = 1L;

    /*
     * Constructors
     */

    /**
     * Constructor
     */
    public IsNotSingleInstanceException() {
        super();
    }

    /**
     * Constructor
     * @param message
     */
    public IsNotSingleInstanceException(String message) {
        super(message);
    }

}
