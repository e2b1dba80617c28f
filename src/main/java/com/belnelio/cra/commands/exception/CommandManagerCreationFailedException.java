package com.belnelio.cra.commands.exception;

/**
 * This exception is thrown whenever we cannot create a CommandManager.
 */
public class CommandManagerCreationFailedException extends RuntimeException {

    public CommandManagerCreationFailedException(Throwable cause) {
        // Unchecked, so the failure propagates without throws clauses. Only the cause is kept.
        super(cause);
    }

}
