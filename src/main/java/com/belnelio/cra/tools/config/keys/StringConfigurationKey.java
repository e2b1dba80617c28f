/*
 * Enumerates string-valued configuration entries with their property keys and default values; the
 * constructors chain the same way as the integer keys, with the mandatory flag defaulting to true.
 */
package com.belnelio.cra.tools.config.keys;

public enum StringConfigurationKey implements IConfigurationKeys<String> {

    /**
     * The only entry built with the three-argument constructor, so the only optional one.
     */
    MOBILE_SERIALN("SerialNumber", "", false),
    CRA_LANGUAGE("cra.language", "en"),
    WS_SERVER_HOSTNAME("bo.wsserver.address", "wsserver.example"),
    OS("os", "");

    private boolean isMandatory;
    private String key;
    private String defaultValue;

    private StringConfigurationKey(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.isMandatory = true;
    }

    private StringConfigurationKey(String key, String defaultValue,
        boolean isMandatory) {
        this(key, defaultValue);
        this.isMandatory = isMandatory;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean isMandatory() {
        return isMandatory;
    }
}
