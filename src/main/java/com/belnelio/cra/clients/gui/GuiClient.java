/*
 * Sets up and starts the graphical client. The constructor applies the light or dark theme from
 * the view preferences, claims the single-instance barrier, records GUI as the start mode and
 * builds the command manager. start() then builds and shows the main window and logs the startup
 * message and software version. If the barrier cannot be acquired, a message dialog is shown and
 * construction fails with an IsNotSingleInstanceException, so start() is never reachable on such
 * an object.
 */
package com.belnelio.cra.clients.gui;

import com.belnelio.cra.URA;
import com.belnelio.cra.clients.IUraClient;
import com.belnelio.cra.clients.IsNotSingleInstanceException;
import com.belnelio.cra.commands.CommandManager;
import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.service.UserMetadataService;
import com.belnelio.cra.tools.SingleInstanceBarrier;
import com.belnelio.cra.tools.config.UserPreferences;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.tools.preferences.view.ViewPreferences;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.SingleInstanceFlatMessageDialog;
import com.belnelio.cra.view.theme.Theme;
import com.belnelio.cra.webservice.rest.portal.PortalRestClient;
import com.belnelio.cra.webservice.rest.token.InMemoryTokenStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client pour l'IHM
 */
public class GuiClient implements IUraClient {

    /**
     * One metadata service shared by every PortalRestClient the command manager's factory creates.
     */
    private final UserMetadataService userMetadataService = new UserMetadataService();
    private ICommandManager commandManager;

    /** logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(GuiClient.class);

    /**
     * The theme is applied before the barrier is tried, so it is already in place when the failure
     * dialog is created.
     */
    public GuiClient() throws IsNotSingleInstanceException {
        if (ViewPreferences.getInstance().darkMode()) {
            Theme.dark(null);
        } else {
            Theme.light(null);
        }

        try {
            // Instance unique des exécutables URA
            SingleInstanceBarrier.acquire();
            UserPreferences.getPreferences().setStartMode(UserPreferences.StartMode.GUI);
            // The factory builds a new PortalRestClient with its own fresh InMemoryTokenStore for
            // each authentication model it is given, while all of them share userMetadataService.
            commandManager = new CommandManager(
                    authenticationModel -> new PortalRestClient(authenticationModel, new InMemoryTokenStore(), userMetadataService)
            );
        } catch (IsNotSingleInstanceException e) {
            // The caught exception's message is used as a label key for the dialog text; the
            // rethrown exception carries a fixed key rather than the original message.
            new SingleInstanceFlatMessageDialog(null, GuiLabels.getInstance().getString(e.getMessage()));
            throw new IsNotSingleInstanceException("ERROR_IS_NOT_SINGLE_INSTANCE");
        }
    }

    @Override
    public ICommandManager getCommandManager() {
        return this.commandManager;
    }

    @Override
    public void start() {
        // Uses the command manager built in the constructor; MainApp builds every view and the
        // main frame before display() makes it visible.
        MainApp mainApp = new MainApp(this.commandManager);
        mainApp.display();
        XmlLogParser.logMessage("C011M0000", LOGGER);
        LOGGER.info("Software version : " + GuiLabels.getInstance().getString("SOFTWARE_VERSION") + URA.VERSION);
    }

}
