package com.belnelio.cra.controller.applauncher;

import com.belnelio.cra.tools.AppLauncher.AbstractAppLauncher;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferences;

import java.io.IOException;
import java.util.HashMap;

/**
 * The Class AbstractAppLauncherController.
 */
public abstract class AbstractAppLauncherController implements IAppLauncherController {

    /** The app launcher. */
    protected AbstractAppLauncher appLauncher;

    /**
     * Instantiates a new abstract app launcher controller.
     * @param launcher the launcher
     */
    public AbstractAppLauncherController(final AbstractAppLauncher launcher) {
        this.appLauncher = launcher;
    }

    /**
     * Accesseur au mapping des applications lançables.
     * @return Liste des applications
     */
    @Override
    public HashMap<String, String> getAppLauncherMapping() {
        // A new map is built on each call, keyed by display name with the command as value. If two
        // commands share a display name, the one returned later by getApps replaces the earlier
        // one.
        final HashMap<String, String> appMapping = new HashMap<>();
        for (final String appCmd : this.appLauncher.getApps()) {
            appMapping.put(ApplicationPreferences.getInstance().getAppName(appCmd), appCmd);
        }
        return appMapping;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.belnelio.cra.controller.applauncher.IAppLauncherController#launchApp(java.lang.
     * String, java.lang.String)
     */
    @Override
    public void launchApp(final String ipAddress, final String commandline) throws IOException {
        // Any IOException from the launcher reaches the caller unchanged.
        this.appLauncher.executeCommand(ipAddress, commandline);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.belnelio.cra.controller.applauncher.IAppLauncherController#launchDefaultApp(
     * java.lang.String)
     */
    @Override
    public void launchDefaultApp(final String ipAddress) throws IOException {
        this.appLauncher.executeDefaultCommand(ipAddress);
    }

}
