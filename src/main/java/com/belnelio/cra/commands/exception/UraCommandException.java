/*
 * Checked exception for failed commands, with constructors for no detail, a message, a cause, or
 * both a message and a cause.
 */
package com.belnelio.cra.commands.exception;

/**
 * Exception for client components
 *
 */
public class UraCommandException extends Exception {
    /**
     * Generated ID
     */
    private static final long serialVersionUID = 3719107219376062163L;

    public UraCommandException() {
        super();
    }

    public UraCommandException(String message) {
        super(message);
    }

    public UraCommandException(Throwable throwable) {
        // The cause's message becomes this exception's message, and a cause without a message
        // leaves it null. A null cause throws a NullPointerException here.
        super(throwable.getMessage(), throwable);
    }

    public UraCommandException(String message, Throwable throwable) {
        super(message,throwable);
    }

}
