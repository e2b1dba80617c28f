package com.belnelio.cra.controller;

import com.belnelio.cra.model.GuiStateModel;
import com.belnelio.cra.service.GuiStateService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.service.preferences.PreferenceService;
import com.belnelio.cra.service.preferences.UpgradeService;
import com.belnelio.cra.tools.preferences.application.ApplicationCommandDesc;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeysEnum;
import com.belnelio.cra.tools.preferences.view.ScreenResolution;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.tools.preferences.view.ViewPreferencesDesc;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;

import java.util.Map;

/**
 * Contrôleur lié au composant ApplicationsPreferencesPanel.
 */
public class PreferencesController {

    /** Service pré-vérification de la présence de mises à jour */
    private final UpgradeService upgradeService;

    /** Service des préférences */
    private final PreferenceService preferenceService;

    /** Service de statut de lancement */
    private final WorkerStatusService preferenceWorkerService;

    /** Service de statut de lancement */
    private final WorkerStatusService upgradeWorkerService;

    /** Service d'état de l'IHM */
    private final GuiStateService guiStateService;

    /** Affichage courant des préférences de colonne */
    private ViewPreferencesDesc currentFilteringDesc;

    /** Change les préférences d'affichage courantes des applications */
    private Map<ApplicationPreferenceKeysEnum, ApplicationCommandDesc> currentApplicationDescMap;

    /**
     * Constructeur de PreferencesController.
     * @param upgradeService Service chargé de vérifier si de nouvelles mises à jour sont
     *            disponibles
     * @param preferenceService Service chargé de la persistance des préférences
     * @param workerService Service de statut utilisé lorsque des
     *            préférences sont sauvegardées.
     * @param upgradeWorker Service de statut utilisé lorsque des
     *            mises à jour sont vérifiées
     * @param guiStateService Service chargé de maintenir l'état courant de la CRA
     */
    public PreferencesController(final UpgradeService upgradeService, final PreferenceService preferenceService,
            final WorkerStatusService workerService, final WorkerStatusService upgradeWorker,
            final GuiStateService guiStateService) {
        // The two worker services have separate roles. The third argument serves saves and the
        // fourth serves version checks, so swapping them changes which status is shown for each
        // action.
        this.upgradeService = upgradeService;
        this.preferenceService = preferenceService;
        this.preferenceWorkerService = workerService;
        this.guiStateService = guiStateService;
        this.upgradeWorkerService = upgradeWorker;
    }

    /**
     * Check available button pressed.
     */
    public void checkAvailableButtonPressed() {
        this.checkAvailableVersion();
    }

    /**
     * Launch check version.
     */
    private void checkAvailableVersion() {
        // The version check is reported through the upgrade worker service, not the preference
        // one.
        final GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(this.upgradeWorkerService) {
            @Override
            protected Void doInBackground() throws Exception {
                PreferencesController.this.upgradeService.checkAvailableVersion();
                return null;
            }
        };
        worker.doIt(GuiLabels.getInstance().getString("WAITING_CHECK_VERSION"));
    }

    /**
     * Button save pressed.
     * @param filteringDesc the filtering desc
     * @param applicationDescMap the application desc map
     */
    public void buttonSavePressed(final ViewPreferencesDesc filteringDesc,
            final Map<ApplicationPreferenceKeysEnum, ApplicationCommandDesc> applicationDescMap) {
        // The save worker reads these two fields rather than captured arguments. They must
        // therefore still hold the values to save when the worker runs, and a later call replaces
        // what a still pending save would write.
        this.currentFilteringDesc = filteringDesc;
        this.currentApplicationDescMap = applicationDescMap;
        this.launchSave();
        // The changed flag is cleared as soon as the save is launched, before the worker's outcome
        // is known.
        this.setPreferenceChanged(false);
    }

    /**
     * Launch save.
     */
    private void launchSave() {
        final GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(this.preferenceWorkerService) {
            @Override
            protected Void doInBackground() throws Exception {

                // Both values come from the fields set in buttonSavePressed. Calling launchSave
                // before any save press passes nulls to the service.
                PreferencesController.this.preferenceService.save(PreferencesController.this.currentFilteringDesc,
                        PreferencesController.this.currentApplicationDescMap);
                return null;
            }
        };
        worker.doIt(GuiLabels.getInstance().getString("WAITING_SAVE_PREFERENCES"));
    }

    /**
     * Requête un changement d'état de l'écran.
     * @param state 'état vers lequel s'orienter
     */
    public void setNewState(final GuiStateModel.GuiStateEnum state) {
        // The state is set directly, without the unsaved preference check that MenuController
        // applies.
        this.guiStateService.setNewState(state);
    }

    /**
     * Permet de connaître le résultat du filtrage d'une colonne particulière (date, nom,
     * ref).
     * @param column Colonne dont on veut connaître l'état du filtrage
     * @return Retourne TRUE si la colonne doit être affichée
     */
    public boolean displayColumn(final ViewPreferenceKeysEnum column) {
        return this.preferenceService.isColumnDisplayed(column);
    }

    /**
     * Permet de connaître le résultat du filtrage d'un panneau particulier (hors
     * connectivité, connectivité faible, etc.).
     * @param panel Panneau dont on veut connaître l'état du filtrage
     * @return Retourne TRUE si le panneau doit être affiché
     */
    public boolean displayNetworkPanel(final ViewPreferenceKeysEnum panel) {
        return this.preferenceService.isNetworkPanelDisplayed(panel);
    }

    /**
     * Permet d'obtenir la résolution courante de l'affichage de la CRA.
     * @return La résolution courante
     */
    public ScreenResolution getResolution() {
        return this.preferenceService.getResolution();
    }

    /**
     * Permet de savoir, si dans le cadre de préférences, la case 'Afficher toutes les
     * applications' est cochée.
     * @return TRUE si la case 'Afficher toutes les applications' est cochée
     */
    public boolean getShowAll() {
        return this.preferenceService.getShowAll();
    }

    /**
     * Retourne les préférences d'une application particulière.
     * @param appKey Préférence demandée
     * @return Description de la commande de l'application
     */
    public ApplicationCommandDesc getApplicationCommandDesc(final ApplicationPreferenceKeysEnum appKey) {
        return this.preferenceService.getApplicationCommandDesc(appKey);
    }

    /**
     * Specifies if the preferences have been changed.
     * @return true, if is preference changed
     */
    public boolean isPreferenceChanged() {
        // The flag lives in GuiStateService, the same one MenuController reads before letting the
        // user leave the preferences tab.
        return this.guiStateService.isPreferenceChanged();
    }

    /**
     * Sets the preference changed.
     * @param preferenceChanged the new preference changed
     */
    public void setPreferenceChanged(final boolean preferenceChanged) {
        // Setting true here makes MenuController ask for confirmation on the next tab change or
        // logout.
        this.guiStateService.setPreferenceChanged(preferenceChanged);
    }
}
