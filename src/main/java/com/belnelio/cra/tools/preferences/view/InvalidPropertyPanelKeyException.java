package com.belnelio.cra.tools.preferences.view;

/**
 * Raised when an invalid panel key value is provided as parameter
 * */
public class InvalidPropertyPanelKeyException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The message shows the enum constant name, e.g. "Key RESOLUTION_KEY is not a valid property
	 * panel key".
	 */
	public InvalidPropertyPanelKeyException(ViewPreferenceKeysEnum key) {
		super("Key " + key + " is not a valid property panel key");
	}

}
