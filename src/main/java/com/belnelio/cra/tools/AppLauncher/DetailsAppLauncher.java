package com.belnelio.cra.tools.AppLauncher;

import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys;

import java.util.ArrayList;

/**
 * Manage Application Launch for the details applications.
 *
 */
public class DetailsAppLauncher extends AbstractAppLauncher{

	/**
	 * Default Constructor.
	 */
	public DetailsAppLauncher() {
		super(DetailsAppLauncher.class);
	}

	/**
	 * Define list of applications which can be used.
	 */
	@Override
	protected void initAppList() {
		// Values follow the group's key order, with the details default command first.
		apps = new ArrayList<>(
				appPreferences.getPropertiesByGroup(ApplicationPreferenceKeys.Type.DETAILS).values());
	}
}
