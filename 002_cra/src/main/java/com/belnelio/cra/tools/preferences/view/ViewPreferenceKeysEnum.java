package com.belnelio.cra.tools.preferences.view;

/**
 * Available GUI preference properties with their default value
 * 
 */
public enum ViewPreferenceKeysEnum {
	/** View preference keys */
	RESOLUTION_KEY("resolution", "1280x1024"), FLEET_TABLE_COLUMN_SITE_DISPLAY_KEY("fleet.table.column.site", "true"),
	FLEET_TABLE_COLUMN_HWD_ID_DISPLAY_KEY("fleet.table.column.hardware.id", "true"),
	FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY("fleet.table.column.type", "false"),
	FLEET_TABLE_COLUMN_SERVICE_PROVIDER_DISPLAY_KEY("fleet.table.column.service.provider", "false"),
	FLEET_TABLE_COLUMN_SHIPPING_COMPANY_DISPLAY_KEY("fleet.table.column.shipping.company", "false"),
	FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY("fleet.table.column.status", "true"),
	SHOW_ALL_KEY("show.all", "true"), REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY("remote.network.panel.device.status",
			"true"), REMOTE_NETWORK_PANEL_NETWORK_KEY("remote.network.panel.network",
					"true"), REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY("remote.network.panel.network.clients",
							"true"), REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY("remote.network.panel.online.users",
									"true"), REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY(
											"remote.network.panel.active.channels", "true");

	/**
	 * Preference key
	 */
	private String key;

	/**
	 * Default value
	 */
	private String defaultValue;

	/**
	 * Constructor
	 * 
	 * @param key          Preference key
	 * @param defaultValue Default value
	 */
	private ViewPreferenceKeysEnum(String key, String defaultValue) {
		// Keys are the names stored in the preference file, so renaming one makes saved values
		// unreadable and the default applies instead. Defaults are kept as strings: boolean ones
		// are read with Boolean.parseBoolean, and the resolution default must equal a
		// ScreenResolution literal.
		this.key = key;
		this.defaultValue = defaultValue;
	}

	/**
	 * Preference key getter
	 * 
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Default value getter
	 * 
	 * @return the defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

}
