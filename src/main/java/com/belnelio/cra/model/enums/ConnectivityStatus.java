package com.belnelio.cra.model.enums;

/**
 * Each status carries the level it should be logged at. Partial reachability is only WARN, while
 * no reachable VPN is ERROR.
 */
public enum ConnectivityStatus {

	/**
	 * RESET is the initial value.
	 */
	RESET(LogLevel.DEBUG),

	/**
	 * Internal error while checking connectivity.
	 */
	INTERNAL_ERROR(LogLevel.ERROR),

	/**
	 * No BO available to get IP adresses ranges.
	 */
	BO_NOT_AVAILABLE(LogLevel.ERROR),

	/**
	 * No VPN configured for the appliance.
	 */
	NO_VPN_AVAILABLE(LogLevel.ERROR),

	/**
	 * No VPN is reachable.
	 */
	NO_VPN_REACHABLE(LogLevel.ERROR),

	/**
	 * One or more (but not all) VPN are reachable.
	 */
	ONE_VPN_REACHABLE(LogLevel.WARN),

	/**
	 * All VPN are reachable.
	 */
	ALL_VPN_REACHABLE(LogLevel.INFO);

	/**
	 * logLevel.
	 */
	private final LogLevel level;

	/**
	 * @param logLevel
	 */
	ConnectivityStatus(final LogLevel logLevel) {
		this.level = logLevel;

	}

	/**
	 * @return the level
	 */
	public LogLevel getLogLevel() {
		return level;
	}
}
