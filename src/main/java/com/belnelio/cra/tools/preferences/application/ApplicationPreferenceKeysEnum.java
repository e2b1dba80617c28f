package com.belnelio.cra.tools.preferences.application;

/**
 * Here we list all launcher options stored in the launcher file
 */
public enum ApplicationPreferenceKeysEnum
{
    // Details options
    APP_DETAILS_DEFAULT ("app.details.default", "cmd /C start https://[%CONTEXT_IP%]:6443" ),

    /**
     * An empty default means the slot is left out of the app list unless the launcher file sets
     * it.
     */
    APP_DETAILS_TOOL_1("app.details.tool_1", ""),

    APP_DETAILS_TOOL_2("app.details.tool_2", ""),

    APP_DETAILS_TOOL_3("app.details.tool_3", ""),
    
    APP_DETAILS_TOOL_4("app.details.tool_4", ""),

    // Neighbour Properties options
    APP_NEIGHBOR_DEFAULT("app.neighbor.default", ""),

    APP_NEIGHBOR_TOOL_1("app.neighbor.tool_1", ""),

    APP_NEIGHBOR_TOOL_2("app.neighbor.tool_2", ""),

    APP_NEIGHBOR_TOOL_3("app.neighbor.tool_3", ""),
    
    APP_NEIGHBOR_TOOL_4("app.neighbor.tool_4", "");


    /**
     * The property name as written in launcher.cfg.
     */
    private String key;
    private String defaultValue;

    /**
     * Default constructor.
     * @param key Property name in preference file.
     * @param defaultValue Default value for the preference
     */
    ApplicationPreferenceKeysEnum(String key, String defaultValue)
    {
        // getProperty returns a default exactly as given here. It does not go through
        // properties-file unescaping, so "\\:" reaches callers as "\:".
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Return the preference name in preference file.
     * @return the key name.
     */
    public String getKey()
    {
        return key;
    }

    /**
     * Return the default value for the preference.
     * @return the default value.
     */
    public String getDefaultValue()
    {
        return defaultValue;
    }
}
