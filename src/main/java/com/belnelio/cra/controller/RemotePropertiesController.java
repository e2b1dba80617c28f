/*
 * Keeps the remote properties panel up to date and answers its boolean view preferences, on top of
 * an app launcher base built with a BoxPropertiesAppLauncher. A refresh reads the active appliance
 * from FleetService and, only when one exists with remote properties present, runs
 * ApplianceService.getApplianceInfo(false) in a GuiCommandWorker bound to the worker status
 * service.
 */
package com.belnelio.cra.controller;

import com.belnelio.cra.controller.applauncher.AbstractAppLauncherController;
import com.belnelio.cra.service.ApplianceService;
import com.belnelio.cra.service.FleetService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.service.preferences.PreferenceService;
import com.belnelio.cra.tools.AppLauncher.BoxPropertiesAppLauncher;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

/**
 * Controller applied to handle remote properties actions.
 *
 */
public class RemotePropertiesController extends AbstractAppLauncherController {

    private final ApplianceService applianceService;

    private final WorkerStatusService workerService;

    private final PreferenceService preferenceService;

    private final FleetService fleetService;

    public RemotePropertiesController(final ApplianceService applianceService,
            final PreferenceService preferenceService, final WorkerStatusService workerService, final FleetService fleetService) {

        super(new BoxPropertiesAppLauncher());
        this.applianceService = applianceService;
        this.workerService = workerService;
        this.preferenceService = preferenceService;
        this.fleetService = fleetService;
    }

    public void refreshPanelContent() {
        // The appliance check happens on the calling thread before any worker is created; with no
        // active appliance, or one without remote properties, the call does nothing and shows no
        // waiting label.
        ApplianceDto appliance = fleetService.getActiveAppliance();
        if (appliance != null && appliance.isRemotePropertiesPresent()) {
            GuiCommandWorker<Void> cmd = new GuiCommandWorker<Void>(workerService) {
                @Override
                protected Void doInBackground() throws Exception {
                    // The false argument requests appliance info with the refresh flag off.
                    applianceService.getApplianceInfo(false);
                    return null;
                }
            };
            cmd.doIt(GuiLabels.getInstance().getString("WAITING_BOX_PROPERTIES"));
        }
    }

    public boolean getBooleanPreference(ViewPreferenceKeysEnum key) {
        return preferenceService.is(key);
    }

}
