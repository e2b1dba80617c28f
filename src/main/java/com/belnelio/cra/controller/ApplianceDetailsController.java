package com.belnelio.cra.controller;

import com.belnelio.cra.controller.applauncher.AbstractAppLauncherController;
import com.belnelio.cra.tools.AppLauncher.DetailsAppLauncher;

/**
 * The Controller for the appliance details button.
 */
public class ApplianceDetailsController extends AbstractAppLauncherController {

	/**
	 * Construct a new instance and pass a DetailsAppLauncher to the AbstractAppLauncherController.
	 */
	public ApplianceDetailsController() {
		// Each controller instance gets its own DetailsAppLauncher, handed to the parent class.
		super(new DetailsAppLauncher());
	}
}
