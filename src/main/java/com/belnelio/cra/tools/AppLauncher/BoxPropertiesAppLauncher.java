package com.belnelio.cra.tools.AppLauncher;

import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys;

import java.util.ArrayList;

/**
 * Manage Application Launch for the neighbor applications.
 *
 */
public class BoxPropertiesAppLauncher extends AbstractAppLauncher{

	/**
	 * Default Constructor.
	 */
	public BoxPropertiesAppLauncher() {
		super(BoxPropertiesAppLauncher.class);
	}

	/**
	 * Define list of applications which can be used.
	 */
	@Override
	protected void initAppList() {
		// Values follow the group's key order, with the neighbor default command first.
		apps = new ArrayList<>(
				appPreferences.getPropertiesByGroup(ApplicationPreferenceKeys.Type.NEIGHBOR).values());
	}
}
