/*
 * Lists the view-related preference keys, each pairing the dotted key used in the preferences file
 * with a default value held as text. The enum implements the preference-key interface of
 * AbstractPreferences, so its constants can be passed to the typed getters that ViewPreferences
 * inherits, as it does for resolution, show-all and dark mode. Boolean settings are stored as
 * "true" or "false" strings, and the resolution as a ScreenResolution value string.
 */
package com.belnelio.cra.tools.preferences.view;

import com.belnelio.cra.tools.preferences.AbstractPreferences;

public enum ViewPreferenceKeysEnum implements AbstractPreferences.PreferenceKey {

    /**
     * The default "1280x1024" equals the value string of ScreenResolution.MEDIUM, so an untouched
     * setting resolves to MEDIUM rather than to the fallback.
     */
    RESOLUTION_KEY("resolution", "1280x1024"),
    FLEET_TABLE_COLUMN_SITE_DISPLAY_KEY("fleet.table.column.site", "true"),
    FLEET_TABLE_COLUMN_HWD_ID_DISPLAY_KEY("fleet.table.column.hardware.id", "true"),
    FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY("fleet.table.column.type", "false"),
    FLEET_TABLE_COLUMN_SERVICE_PROVIDER_DISPLAY_KEY("fleet.table.column.service.provider", "false"),
    FLEET_TABLE_COLUMN_SHIPPING_COMPANY_DISPLAY_KEY("fleet.table.column.shipping.company", "false"),
    FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY("fleet.table.column.status", "true"),
    SHOW_ALL_KEY("show.all.appliances", "false"),
    DARK_MODE_KEY("dark.mode", "false"),
    REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY("remote.network.panel.device.status", "true"),
    REMOTE_NETWORK_PANEL_NETWORK_KEY("remote.network.panel.network", "true"),
    REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY("remote.network.panel.network.clients", "true"),
    REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY("remote.network.panel.online.users", "true"),
    REMOTE_NETWORK_PANEL_SYSTEM_USERS_KEY("remote.network.panel.online.users.system", "false"),
    REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY("remote.network.panel.active.channels", "true");

    /**
     * Dotted name in the preferences file; every constant here has a different one.
     */
    private final String key;
    /**
     * Default kept as a string whatever the setting's type, so the caller parses it.
     */
    private final String defaultValue;

    ViewPreferenceKeysEnum(final String key, final String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * @return the key
     */
    @Override
    public String getKey() {
        return key;
    }

    /**
     * @return the defaultValue
     */
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

}
