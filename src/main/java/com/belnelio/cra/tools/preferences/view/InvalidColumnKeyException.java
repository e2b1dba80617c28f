package com.belnelio.cra.tools.preferences.view;

/**
 * Raised when an invalid column key value is provided as parameter
 *
 */
public class InvalidColumnKeyException extends RuntimeException {

    /**
     * The message shows the enum constant name, not its preference key string.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Example: passing SHOW_ALL_KEY gives "Key SHOW_ALL_KEY is not a valid column key".
     */
    public InvalidColumnKeyException(ViewPreferenceKeysEnum key) {
        super("Key " + key + " is not a valid column key");
    }

}
