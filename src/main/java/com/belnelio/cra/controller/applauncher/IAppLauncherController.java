package com.belnelio.cra.controller.applauncher;

import java.io.IOException;
import java.util.HashMap;

/**
 * Gestion du lancement de commandes d'applications.
 */
public interface IAppLauncherController {

    /**
     * Accesseur au mapping des applications lançables.
     * @return Liste des applications
     */
    HashMap<String, String> getAppLauncherMapping();

    /**
     * Lancement de l'application passée via command lines.
     * @param ip IP de l'appareil
     * @param app application
     * @throws IOException I/O exception
     */
    void launchApp(final String ip, final String app) throws IOException;

    /**
     * Lance l'application par défaut passée via command lines.
     * @param ip IP de l'appareil
     * @throws IOException Signal if an I/O exception has occurred.
     */
    void launchDefaultApp(final String ip) throws IOException;
}
