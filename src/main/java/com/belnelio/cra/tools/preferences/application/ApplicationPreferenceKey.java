/*
 * Pairs a preference key name with the default value that AbstractPreferences.getProperty returns
 * when that key is unset.
 */
package com.belnelio.cra.tools.preferences.application;

import com.belnelio.cra.tools.preferences.AbstractPreferences;

public class ApplicationPreferenceKey implements AbstractPreferences.PreferenceKey {
	private String key;
	private String defaultValue;

	public ApplicationPreferenceKey(String key, String defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	/**
	 * With an empty default, an unset key reads back as "" rather than null.
	 */
	public ApplicationPreferenceKey(String key) {
		this(key, "");
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

}
