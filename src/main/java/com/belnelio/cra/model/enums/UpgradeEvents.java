package com.belnelio.cra.model.enums;

/**
 * Type of messages relatives to upgrades.
 *
 */
public enum UpgradeEvents {
	/**
	 * This ERROR is a separate constant from LogLevel.ERROR; the two only share a name.
	 */
	VERSION_CHANGED, UP_TO_DATE, ERROR
}
