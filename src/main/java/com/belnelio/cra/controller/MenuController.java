/*
 * Turns menu button presses into GUI state changes and a confirmed logout. Every state switch and
 * the logout first pass through canChange, which only matters when the current state is
 * PREFERENCES: there, unsaved preference edits trigger a save-or-discard prompt before leaving.
 * Logout then asks its own confirmation and runs AuthenticationService.logout inside a
 * GuiCommandWorker bound to the worker status service, with a waiting label given to doIt.
 */
package com.belnelio.cra.controller;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.model.GuiStateModel;
import com.belnelio.cra.service.AuthenticationService;
import com.belnelio.cra.service.GuiStateService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.ConfirmFlatMessageDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Class call in menu and handle business action for logout and change state (Home, Logs, Preferences)
 * 
 */
public class MenuController {

    private static final Logger LOGGER = LoggerFactory.getLogger(MenuController.class);

    private final GuiStateService guiStateService;

    private final AuthenticationService authenticationService;
    
    private final WorkerStatusService workerService;

    /**
    *
    * Constructor.
    * 
    * @param guiStateService GuiStateService
    * @param authenticationService AuthenticationService
    * @param workerService WorkerService
    */
    public MenuController(final GuiStateService guiStateService,
                          final AuthenticationService authenticationService, 
                          final WorkerStatusService workerService) {
        this.guiStateService = guiStateService;
        this.authenticationService = authenticationService;
        this.workerService = workerService;
    }

    public void preferencesButtonPressed() {
        buttonPressed(GuiStateModel.GuiStateEnum.PREFERENCES);
    }

    public void homeButtonPressed() {
        buttonPressed(GuiStateModel.GuiStateEnum.URA);
    }

    public void logsButtonPressed() {
        buttonPressed(GuiStateModel.GuiStateEnum.LOGS);
    }

    /**
     * Switch to the help state when pressed
     */
    public void helpButtonPressed() {
        buttonPressed(GuiStateModel.GuiStateEnum.HELP);
    }

    /**
     * The unsaved-preferences prompt from canChange comes first, then the logout confirmation;
     * only a YES answer to the logout question creates and starts the worker.
     */
    public void logoutButtonPressed() {
        if (this.canChange()) {
            ConfirmFlatMessageDialog dialog = new ConfirmFlatMessageDialog(MainApp.getMainFrame(), GuiLabels.getInstance().getString("CONFIRMATION_LOGOUT_MESSAGE"));
            if (dialog.getResponse() == ConfirmFlatMessageDialog.UserResponseEnum.YES) {
                GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(workerService) {
                    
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
   * Apply click on button.
   * @param state the GUI state to switch to
   */
    private void buttonPressed(final GuiStateModel.GuiStateEnum state) {
        // Shared by all four navigation buttons, so leaving the preferences screen for any of them
        // runs the same save-or-discard prompt before the new state is set.
        if (canChange()) {
            guiStateService.setNewState(state);
        }
    }

    /**
     * Returns true in every path, because checkSavePreferences always returns true; what it adds
     * is the save-or-discard prompt shown when the current state is PREFERENCES.
     */
    public boolean canChange() {
        boolean canChange = true;
        if (guiStateService.getState().equals(GuiStateModel.GuiStateEnum.PREFERENCES)) {
            canChange = checkSavePreferences();
        }

        return canChange;
    }

    private boolean checkSavePreferences() {
        // Nothing happens when no preference was changed. On YES the save is fired and the changed
        // flag is left as it is here; on any other answer the edits are reset and the flag
        // cleared, so a later check does not prompt again.
        if (guiStateService.isPreferenceChanged()) {
            XmlLogParser.logMessage("C021M0005", LOGGER, new Object[] { });
            ConfirmFlatMessageDialog dialog = new ConfirmFlatMessageDialog(MainApp.getMainFrame(), GuiLabels.getInstance().getString("CONFIRMATION_SAVE_BEFORE_QUIT_PREFERENCES"));
            if (dialog.getResponse() == ConfirmFlatMessageDialog.UserResponseEnum.YES) {
                guiStateService.fireSavePreferences();
            } else {
                guiStateService.fireResetPreferences();
                guiStateService.setPreferenceChanged(false);
            }
        }
        return true;
    }
}
