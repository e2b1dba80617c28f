/*
 * Fills the launcher's default and four tool command slots from the details preference keys, with
 * the same flow as the neighbor launcher. getApps refreshes the slots on each call, so a change
 * made through updateProperties shows on the next listing without a new launcher.
 */
package com.belnelio.cra.tools.AppLauncher;

import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeysEnum;

/**
 * launcher for the list of details apps
 */
public class DetailsAppLauncher extends AbstractAppLauncher {

	public DetailsAppLauncher() {
		super(DetailsAppLauncher.class);
	}

	/**
	 * @see com.belnelio.cra.tools.AppLauncher.AbstractAppLauncher#initAppList()
	 */
	@Override
	protected void initAppList() {

		// If the file lacks this key, the enum default, a browser command on the context IP at
		// port 6443, is used, so getApps always lists a default.
		this.appDefault = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_DETAILS_DEFAULT);
		this.app1 = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_1);
		this.app2 = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_2);
		this.app3 = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_3);
		this.app4 = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_4);

	}

}
