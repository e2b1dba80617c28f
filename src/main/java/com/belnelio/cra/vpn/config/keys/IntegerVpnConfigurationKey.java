/*
 * Enumerates integer configuration keys, each pairing a property name with a default that
 * VpnConfiguration.getIntegerPropertie returns when the value is missing or is not a valid
 * integer. Every constant here uses the two-argument constructor, so each one is mandatory, and an
 * absent value is logged before its default is used.
 */
package com.belnelio.cra.vpn.config.keys;

/**
 * Gathers properties whose type is an integer
 *
 */
public enum IntegerVpnConfigurationKey
		implements IVpnConfigurationKeys<Integer> {

    /** VPN configuration keys
     * Format: KEY("CFG_KEY", default_value) */
    OPEN_VPN_MANAGEMENT_PORT("openvpn.management.port", 2194),
    MONITORING_PERIOD("monitoring.period", 5000), /* in ms */
    MONITORING_DELAY("monitoring.delay", 5000), /* in ms */
    CONNECTION_WINDOW("connection.window", 8),
    CONNECTION_AUTH_MAX_COUNT("connection.auth.max.count", 5), /* retry count */

    ERROR_WINDOW("error.window", 3),
    VPN_RECONNECTION_DELAY("vpn.reconnection.delay", 5000),
    VPN_RECONNECTION_PERIOD("vpn.reconnection.period", 10000),
    VPN_RECONNECTION_MAX_RETRIES("vpn.reconnection.max.retries", 3),
    ;

	private String key;
	private int defaultValue;
	private boolean isMandatory;

	/**
	 * Keys built this way are mandatory; the three-argument form below delegates here first and
	 * then replaces the flag.
	 */
	IntegerVpnConfigurationKey(String key, int defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
		this.isMandatory = true;
	}

	IntegerVpnConfigurationKey(String key, int defaultValue,
			boolean isMandatory) {
		this(key, defaultValue);
		this.isMandatory = isMandatory;
	}

	@Override
	public String getKey() {
		return this.key;
	}

	@Override
	public Integer getDefaultValue() {
		return this.defaultValue;
	}

	@Override
	public boolean isMandatory() {
		return this.isMandatory;
	}

}
