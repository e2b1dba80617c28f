/*
 * Enumerates string configuration keys with their defaults, read through
 * VpnConfiguration.getStringProperty. A mandatory key that is absent yields its default after a
 * logged message. The three keys built with false are optional, so when they are absent they yield
 * null rather than their empty default.
 */
package com.belnelio.cra.vpn.config.keys;

import com.belnelio.cra.vpn.stub.UraVpnImpl;

import java.nio.file.Paths;

/**
 * Enumerates the properties whose type is a String
 *
 */
public enum StringVpnConfigurationKey
		implements IVpnConfigurationKeys<String> {

	OPEN_VPN_MANAGEMENT_IP("openvpn.management.ip", "127.0.0.1"),
	CRA_LANGUAGE("cra.language", "en"),
	P12_FILE_PATH("p12.file.path", "") ,
	OPEN_VPN_INTERFACE("openvpn.local.interface", "", false),
	OPENVPN_SCRIPT_UP("openvpn.script.up", "", false),
	OPENVPN_SCRIPT_ROUTEUP("openvpn.script.routeup", "", false),
	OPENVPN_COMMAND("openvpn.command", "openvpn"),
	OPENVPN_VERSION_COMMAND("openvpn.version.command", "openvpn --version"),
	OPENVPN_LOGGING_TYPE("openvpn.logging.type", "file"),
	/**
	 * This default path is resolved once, when the enum class is initialised, from
	 * UraVpnImpl.PERSISTENT_FOLDER.
	 */
	OPENVPN_LOGGING_IDENTIFIER("openvpn.logging.identifier",
			Paths.get(UraVpnImpl.PERSISTENT_FOLDER,"logs/openvpn.log").toString()),;

	private boolean isMandatory;
	private String key;
	private String defaultValue;

	StringVpnConfigurationKey(String key, String defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
		this.isMandatory = true;
	}

	/**
	 * Delegates to the two-argument form, then overrides the mandatory flag it set.
	 */
	StringVpnConfigurationKey(String key, String defaultValue,
			boolean isMandatory) {
		this(key, defaultValue);
		this.isMandatory = isMandatory;
	}

	@Override
	public String getKey() {
		return this.key;
	}

	@Override
	public String getDefaultValue() {
		return this.defaultValue;
	}

	@Override
	public boolean isMandatory() {
		return this.isMandatory;
	}

}
