package com.belnelio.cra.controller;

import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.service.AuthenticationService;
import com.belnelio.cra.service.FleetService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.service.preferences.PreferenceService;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.fleet.TableColumnsEnum;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Business logic for all actions that can be done from Fleet panel.
 * 
 */
public class FleetController {

  // Data
  private final FleetService fleetService;
  private final WorkerStatusService workerService;
  private final PreferenceService preferencesService;
  private final AuthenticationService authenticationService;

  // Status label
  static final String WAITING_REFRESH = "WAITING_REFRESH";

  /**
   * Only the six columns put in initColumnMapping have an entry. Any other column maps to null.
   */
  private Map<TableColumnsEnum, ViewPreferenceKeysEnum> columnMapping;

  public FleetController(final FleetService fleetService, final WorkerStatusService workerService,
      final PreferenceService preferencesService, final AuthenticationService authenticationService) {
    this.fleetService = fleetService;
    this.workerService = workerService;
    this.preferencesService = preferencesService;
    this.authenticationService = authenticationService;

    initColumnMapping();
  }

  /**
   * When an appliance is selected, set it to the model as active appliance.
   * 
   * @param selectedAppliance
   *          the appliance selected by the user
   */
  public void applianceSelected(final ApplianceDto selectedAppliance) {
    fleetService.setActiveAppliance(selectedAppliance);
  }

  /**
   * Called after a context menu was executed in the fleet panel.
   * 
   * @param newStatus
   *          - the new status to set on the active appliance
   */
  public void modifyActiveApplianceStatus(ApplianceStatus newStatus) {
    fleetService.modifyActiveApplianceStatus(newStatus);
  }

  /**
   * Action called by the refresh fleet button. Launch with worker fleet refresh and new fleet tree get.
   */
  public void refreshFleet() {
    GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(workerService) {
      @Override
      protected Void doInBackground() throws Exception {
        // The tree is refreshed before the flat fleet information.
        fleetService.refreshFleetTreeInfo();
        fleetService.refreshFleetInfo();
        return null;
      }
    };
    worker.doIt(GuiLabels.getInstance().getString(WAITING_REFRESH));
  }

  /**
   * Action called by the refresh node button. Launch with worker a refresh of the active appliance after the given
   * delay.
   * 
   * @param delay
   */
  public void refreshActiveAppliance(final long delay) {
    // The name is read on the caller's thread, so a selection change during the delay does not
    // change which appliance is refreshed.
    String commonName = fleetService.getActiveApplianceCommonName();

    GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(workerService) {
      @Override
      protected Void doInBackground() throws Exception {
        // The delay is in milliseconds. Zero or a negative value means no wait.
        waitFor(delay);
        fleetService.refreshAppliance(commonName);
        return null;
      }
    };
    worker.doIt(GuiLabels.getInstance().getString(WAITING_REFRESH));
  }

  /**
   * Indicate if a certain column is to be displayed in the Fleet panel.
   * 
   * @param column
   *          the column identifier
   * @return true if the column is to be displayed, false otherwise
   */
  public boolean isColumnDisplayed(final TableColumnsEnum column) {
    // For an unmapped column, a null key is passed to the preference service.
    return preferencesService.isColumnDisplayed(columnMapping.get(column));
  }

  public boolean isShowAllEnabled() {
    return preferencesService.getShowAll();
  }

  private void initColumnMapping() {
    columnMapping = new HashMap<>();

    columnMapping.put(TableColumnsEnum.SITE_COLUMN, ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SITE_DISPLAY_KEY);
    columnMapping.put(TableColumnsEnum.HARDWARE_ID_COLUMN,
        ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_HWD_ID_DISPLAY_KEY);
    columnMapping.put(TableColumnsEnum.TYPE_COLUMN, ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY);
    columnMapping.put(TableColumnsEnum.SERVICE_PROVIDER_COLUMN,
        ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SERVICE_PROVIDER_DISPLAY_KEY);
    columnMapping.put(TableColumnsEnum.SHIPPING_COMPANY_COLUMN,
        ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SHIPPING_COMPANY_DISPLAY_KEY);
    columnMapping.put(TableColumnsEnum.STATUS_COLUMN, ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY);
  }

  public boolean isUserLogin() {
    // Only the AUTHENTICATED state counts as logged in.
    return authenticationService.getAuthentication() == AuthenticationModel.State.AUTHENTICATED;
  }

  private static void waitFor(final long delay) {
    if (delay > 0) {
      try {
        Thread.sleep(delay);
      } catch (InterruptedException e) {
        // The interrupt flag is restored, and the refresh still runs after the shortened wait.
        Thread.currentThread().interrupt();
      }
    }
  }
}
