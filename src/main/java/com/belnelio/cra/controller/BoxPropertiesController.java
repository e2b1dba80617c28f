/*
 * Drives the box properties panel. The constructor hands a BoxPropertiesAppLauncher to the shared
 * launcher controller. refreshPanelContent reads the active appliance from FleetService and, only
 * for a box, runs BoxService.getBoxInfo on a GuiCommandWorker that reports progress through
 * WorkerStatusService. Panel visibility is answered by PreferenceService.
 */
package com.belnelio.cra.controller;

import com.belnelio.cra.controller.applauncher.AbstractAppLauncherController;
import com.belnelio.cra.service.BoxService;
import com.belnelio.cra.service.FleetService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.service.preferences.PreferenceService;
import com.belnelio.cra.tools.AppLauncher.BoxPropertiesAppLauncher;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

/**
 * The Controller for the box properties panel.
 */
public class BoxPropertiesController extends AbstractAppLauncherController {

  private final BoxService boxService;
  private final WorkerStatusService workerService;
  private final PreferenceService preferenceService;
  private final FleetService fleetService;

  /**
   * Construct a new instance and pass a BoxPropertiesAppLauncher to the AbstractAppLauncherController.
   *
   * @param boxService
   *            BoxService object
   * @param preferenceService
   *            PreferenceService object
   * @param workerService
   * @param fleetService
   */
  public BoxPropertiesController(final BoxService boxService, final PreferenceService preferenceService,
      final WorkerStatusService workerService, final FleetService fleetService) {
    super(new BoxPropertiesAppLauncher());
    this.boxService = boxService;
    this.workerService = workerService;
    this.preferenceService = preferenceService;
    this.fleetService = fleetService;
  }

  public void refreshPanelContent() {
    final ApplianceDto appliance = fleetService.getActiveAppliance();
    // With no active appliance, or one that is not a box, no worker is started and the panel
    // content is left as it is.
    if (appliance != null && appliance.isBox()) {
      GuiCommandWorker<Void> cmd = new GuiCommandWorker<Void>(workerService) {
        @Override
        protected Void doInBackground() throws Exception {
          // False asks for info without forcing a refresh, unlike BoxController's refresh button,
          // which passes true. The return value is not used here.
          boxService.getBoxInfo(false);
          return null;
        }
      };
      // The waiting label is looked up on each call and shown while the worker runs.
      cmd.doIt(GuiLabels.getInstance().getString("WAITING_BOX_PROPERTIES"));
    }
  }

  public boolean isPropertiesPanelVisible(final ViewPreferenceKeysEnum panel) {
    // Visibility is read from preferences on every call, so a changed preference takes effect at
    // the next check.
    return preferenceService.isNetworkPanelDisplayed(panel);
  }
}
