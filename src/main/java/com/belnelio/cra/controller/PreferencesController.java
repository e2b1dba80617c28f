/*
 * Bridges the preferences screen to the preference and upgrade services. Version checks and saves
 * run as GuiCommandWorker jobs on two separate worker status services, one for upgrades and one
 * for preference saves, each given its own waiting label. Saving stores the view description and
 * application command map in fields that the save worker reads, then clears the shared
 * preference-changed flag held by GuiStateService. The remaining methods pass reads of column,
 * panel, resolution, display and application command settings straight to PreferenceService.
 */
package com.belnelio.cra.controller;

import com.belnelio.cra.model.GuiStateModel;
import com.belnelio.cra.service.GuiStateService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.service.preferences.PreferenceService;
import com.belnelio.cra.service.preferences.UpgradeService;
import com.belnelio.cra.tools.preferences.application.ApplicationCommandDesc;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKey;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys;
import com.belnelio.cra.tools.preferences.view.ScreenResolution;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.tools.preferences.view.ViewPreferencesDesc;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;

import java.util.List;
import java.util.Map;

/*
 * Class to call the Preferences worker.
 * 
 */
public class PreferencesController {


    private final UpgradeService upgradeService;

    private final PreferenceService preferenceService;

    private final WorkerStatusService preferenceWorkerService;

    private final WorkerStatusService upgradeWorkerService;

    private final GuiStateService guiStateService;

    private ViewPreferencesDesc currentFilteringDesc;

    private Map<ApplicationPreferenceKey, ApplicationCommandDesc> currentApplicationDescMap;

    /**
     * The third argument becomes the preference-save worker service and the fourth the upgrade
     * worker service; passing them in the other order would route each job to the other's status
     * service.
     */
    public PreferencesController(UpgradeService upgradeService, PreferenceService preferenceService, WorkerStatusService workerService, WorkerStatusService upgradeWorker, GuiStateService guiStateService) {
        this.upgradeService = upgradeService;
        this.preferenceService = preferenceService;
        this.preferenceWorkerService = workerService;
        this.guiStateService =  guiStateService;
        this.upgradeWorkerService = upgradeWorker;
    }

    public void checkAvailableButtonPressed() {
        checkAvailableVersion();
    }

    /**
     * Check available version
     */
    private void checkAvailableVersion() {
        GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(upgradeWorkerService) {

            @Override
            protected Void doInBackground() throws Exception {
                upgradeService.checkAvailableVersion();
                return null;
            }

        };
        worker.doIt(GuiLabels.getInstance().getString("WAITING_CHECK_VERSION"));
    }

    /**
     * Launch save preferences
     * @param filteringDesc object to save
     * @param applicationDescMap  link to keys and action desc
     */
    public void buttonSavePressed(ViewPreferencesDesc filteringDesc, Map<ApplicationPreferenceKey, ApplicationCommandDesc> applicationDescMap) {
        // The save worker reads these two fields when it runs rather than capturing them at
        // creation, so whatever was stored last is what gets saved.
        this.currentFilteringDesc = filteringDesc;
        this.currentApplicationDescMap = applicationDescMap;
        // The changed flag is cleared right after the save job is handed to doIt, without waiting
        // for its outcome, so the leave prompt in MenuController no longer fires for these edits.
        launchSave();
        // Reset flag
        setPreferenceChanged(false);
    }

    private void launchSave() {
        GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(preferenceWorkerService) {

            @Override
            protected Void doInBackground() throws Exception {
                preferenceService.save(currentFilteringDesc, currentApplicationDescMap);
                return null;
            }

        };
        worker.doIt(GuiLabels.getInstance().getString("WAITING_SAVE_PREFERENCES"));
    }

    /**
     * Goes straight to GuiStateService, with none of the save-or-discard prompt that
     * MenuController runs before a switch.
     */
    public void setNewState(final GuiStateModel.GuiStateEnum state) {
        guiStateService.setNewState(state);
    }

    public boolean displayColumn(ViewPreferenceKeysEnum column) {
       return preferenceService.isColumnDisplayed(column);
    }

    public boolean displayNetworkPanel(ViewPreferenceKeysEnum panel) {
        return preferenceService.isNetworkPanelDisplayed(panel);
    }
   
    public ScreenResolution getResolution() {
        return preferenceService.getResolution();
    }
    
    public boolean getShowAll() {
    	return preferenceService.getShowAll();
    }
    
    public boolean getDarkMode() {
        return preferenceService.getDarkMode();
    }

    public List<ApplicationCommandDesc> getApplicationsCommandsDesc(ApplicationPreferenceKeys.Type appType) {
        return preferenceService.getApplicationsCommandsDesc(appType);
    }

    /**
     * Both flag methods use the flag held by GuiStateService, the same one MenuController checks
     * before leaving the preferences screen.
     */
    public boolean isPreferenceChanged() {
        return guiStateService.isPreferenceChanged();
    }

    public void setPreferenceChanged(boolean preferenceChanged) {
        guiStateService.setPreferenceChanged(preferenceChanged);
    }

    /**
     * Generic boolean lookup for any view key, the same call RemotePropertiesController makes for
     * its own preferences.
     */
    public boolean is(ViewPreferenceKeysEnum key) {
        return preferenceService.is(key);
    }
}
