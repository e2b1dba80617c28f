/*
 * Enumerates integer-valued configuration entries, each pairing a property key with a default
 * value; every constant here is mandatory because each one uses the two-argument constructor.
 */
package com.belnelio.cra.tools.config.keys;

public enum IntegerConfigurationKey implements IConfigurationKeys<Integer> {

	MONITORING_PERIOD("monitoring.period", 5000),
    MONITORING_DELAY("monitoring.delay", 5000),
    CONNECTION_WINDOW("connection.window", 8),
    ERROR_WINDOW("error.window", 3),
    CONNECTIVITY_TEST_GLOBAL_PERIOD("connectivity.test.global.period", 300000),
    CONNECTIVITY_TEST_GLOBAL_TIMEOUT("connectivity.test.global.timeout", 60000),
    CONNECTIVITY_TEST_VPN_TIMEOUT("connectivity.test.vpn.timeout", 5000),
    CONNECTIVITY_TEST_VPN_MAX_RETRY("connectivity.test.vpn.max.retry", 10),
    SINGLE_INSTANCE_PORT("single.instance.port", 8888),
    SINGLE_INSTANCE_MAX_RETRY("single.instance.max.retry", 4),
    SINGLE_INSTANCE_RETRY_DELAY("single.instance.retry.delay", 250);

    private String key;
    private int defaultValue;
    private boolean isMandatory;

    private IntegerConfigurationKey(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        // Entries are mandatory unless the three-argument constructor changes this flag
        // afterwards.
        this.isMandatory = true;
    }

    private IntegerConfigurationKey(String key, int defaultValue,
        boolean isMandatory) {
        // Delegating sets the key, default and a true flag first, so the assignment below must
        // follow it for the caller's flag to win.
        this(key, defaultValue);
        this.isMandatory = isMandatory;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Integer getDefaultValue() {
        // The default is stored as a primitive int and boxed on each call to match the Integer
        // type parameter.
        return Integer.valueOf(defaultValue);
    }

    @Override
    public boolean isMandatory() {
        return isMandatory;
    }
}
