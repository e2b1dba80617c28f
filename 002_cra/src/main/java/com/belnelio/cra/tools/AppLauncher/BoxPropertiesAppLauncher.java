/*
 * Fills the launcher's default and four tool command slots from the neighbor preference keys.
 * getApps then lists the non-empty ones and executeCommand runs one. The slots stay null until
 * getApps has called initAppList at least once, so executeDefaultCommand needs getApps to run
 * first.
 */
package com.belnelio.cra.tools.AppLauncher;

import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeysEnum;

/**
 * launcher for the list of neighbor apps
 */
public class BoxPropertiesAppLauncher extends AbstractAppLauncher{

	public BoxPropertiesAppLauncher() {
		super(BoxPropertiesAppLauncher.class);
	}
	
	/**
	 * @see com.belnelio.cra.tools.AppLauncher.AbstractAppLauncher#initAppList()
	 */
	@Override
	protected void initAppList() {
		
		// A key missing from the launcher file falls back to its enum default, which is empty for
		// every neighbor key, so getApps then leaves that slot out.
		this.appDefault = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_DEFAULT);
		this.app1 = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_1);
		this.app2 = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_2);
		this.app3 = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_3);
		this.app4 = this.appPreferences
				.getProperty(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_4);
	}

}
