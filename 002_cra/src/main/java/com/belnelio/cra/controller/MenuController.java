package com.belnelio.cra.controller;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.model.GuiStateModel.GuiStateEnum;
import com.belnelio.cra.service.AuthenticationService;
import com.belnelio.cra.service.GuiStateService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.ConfirmFlatMessageDialog;
import com.belnelio.cra.view.common.dialogs.ConfirmFlatMessageDialog.UserResponseEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contrôleur lié au composant MenuPanel.
 *
 */
public class MenuController {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(MenuController.class);

    /** The gui state service. */
    private final GuiStateService guiStateService;

    /** The authentication service. */
    private final AuthenticationService authenticationService;

    /** Service de statut de lancement */
    private final WorkerStatusService workerService;

    /**
     * Constructeur.
     * @param guiStateService Service chargé de maintenir l'état courant de la CRA
     * @param authenticationService Service chargé de l'authentification
     * @param workerService worker service
     */
    public MenuController(final GuiStateService guiStateService, final AuthenticationService authenticationService,
            final WorkerStatusService workerService) {

        // No argument is checked for null here. A null service fails only when the first button
        // press, state check or logout uses it.
        this.guiStateService = guiStateService;
        this.authenticationService = authenticationService;
        this.workerService = workerService;
    }

    /**
     * Preferences button pressed.
     */
    public void preferencesButtonPressed() {
        this.buttonPressed(GuiStateEnum.PREFERENCES);
    }

    /**
     * Home button pressed.
     */
    public void homeButtonPressed() {
        this.buttonPressed(GuiStateEnum.URA);
    }

    /**
     * Logs button pressed.
     */
    public void logsButtonPressed() {
        this.buttonPressed(GuiStateEnum.LOGS);
    }

    /**
     * Help button pressed.
     */
    public void helpButtonPressed() {
        this.buttonPressed(GuiStateEnum.HELP);
    }

    /**
     * Logout button pressed.
     */
    public void logoutButtonPressed() {
        // Logout goes through the same leave check as the tab buttons. If the preferences tab has
        // unsaved changes and the user refuses to discard them, the logout confirmation is never
        // shown.
        if (this.canChange()) {
            final ConfirmFlatMessageDialog dialog = new ConfirmFlatMessageDialog(MainApp.getMainFrame(), GuiLabels
                    .getInstance().getString("CONFIRMATION_LOGOUT_MESSAGE"));
            if (dialog.getResponse() == UserResponseEnum.YES) {

                // The logout call is wrapped in a GuiCommandWorker bound to workerService and
                // started by doIt with the waiting label.
                final GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(this.workerService) {
                    @Override
                    protected Void doInBackground() throws Exception {
                        MenuController.this.authenticationService.logout();
                        return null;
                    }
                };
                worker.doIt(GuiLabels.getInstance().getString("WAITING_LOGOUT"));
            }
        }
    }

    /**
     * Button pressed.
     * @param state The new gui state
     */
    private void buttonPressed(final GuiStateEnum state) {
        // The new state is requested only when the leave check passes. Otherwise the current tab
        // stays as it is.
        if (this.canChange()) {
            this.guiStateService.setNewState(state);
        }
    }

    /**
     * Can change.
     * @return true, if we can change the gui state.
     */
    public boolean canChange() {
        boolean canChange = true;
        // Si l'onglet courant est celui des préférences, on vérifie que l'utilisateur peut le quitter.

        if (this.guiStateService.getState().equals(GuiStateEnum.PREFERENCES)) {
            canChange = this.checkUserCanLeave();
        }
        return canChange;
    }

    /**
     * Permet de s'assurer que l'utilisateur souhaite ou non quitter l'onglet préférences.
     * @return Retourne TRUE si l'onglet doit être changé.
     */
    private boolean checkUserCanLeave() {

        // With no pending preference changes, no dialog is shown and the tab may change.
        boolean changeTab = true;
        // Si les préférences sont sauvegardables,
        // On demande à l'utilisateur de confirmer le changement de sa part
        if (this.guiStateService.isPreferenceChanged()) {
            // log C021M0005
            XmlLogParser.logMessage("C021M0005", MenuController.LOGGER);

            final ConfirmFlatMessageDialog dialog = new ConfirmFlatMessageDialog(MainApp.getMainFrame(),
                    GuiLabels.getInstance().getString("CONFIRMATION_QUIT_UNSAVED_PREFERENCES"));
            if (dialog.getResponse() == UserResponseEnum.YES) {
                // L'utilisateur réponds oui,
                // On recharge les préférences
                this.guiStateService.fireResetPreferences();
                this.guiStateService.setPreferenceChanged(false);
            } else {
                // On ne change pas l'onglet,
                changeTab = false;
            }
        }

        return changeTab;
    }
}
