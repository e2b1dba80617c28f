/*
 * Fetches information for the fleet's active appliance through the command manager, stores its
 * properties in a private ApplianceModel, and notifies that model's BoxListeners. Any
 * UraCommandException, including ones it throws itself when no appliance is active or the
 * concentrator changed during a refresh, goes to one catch path. That path disconnects through
 * StatusService, records the error on the model and fires an error event instead of the change
 * event.
 */
package com.belnelio.cra.service;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.ApplianceModel;
import com.belnelio.cra.model.listener.BoxListener;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v2.ApplianceInformationDtoV2;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplianceService {
  private static final Logger LOGGER = LoggerFactory.getLogger(ApplianceService.class);

  static protected final String ERROR_NO_ACTIVE_NODE = "ERROR_NO_ACTIVE_NODE";
  static protected final String ERROR_LIST_BOX_RECONNECTION = "ERROR_LIST_BOX_RECONNECTION";

  private ICommandManager commandManager;
  private ApplianceModel applianceModel;
  private FleetService fleetService;
  private StatusService statusService;
  private GuiLabels guiLabels;

  public ApplianceService(ICommandManager commandManager, FleetService fleetService, StatusService statusService) {
    this.fleetService = fleetService;
    this.commandManager = commandManager;
    this.applianceModel = new ApplianceModel();
    this.statusService = statusService;
    this.guiLabels = GuiLabels.getInstance();
  }

  /**
   * Add listener to appliance model
   *
   * @param listener : listener to appliance model
   */
  public void addListener(BoxListener listener) {
    this.applianceModel.addListener(listener);
  }


  /**
   * Return appliance information
   *
   * @return appliance information
   */
  public ApplianceInformationDtoV2 getApplianceInfo(boolean refresh) {
    XmlLogParser.logMessage("C007M0000", LOGGER, refresh);

    try {
      ApplianceDto activeAppliance = fleetService.getActiveAppliance();
      // Throwing here, rather than returning, sends the no-active-appliance case through the
      // shared catch path, so it also disconnects and reports the error.
      if (activeAppliance == null) {
        XmlLogParser.logMessage("C007M0003", LOGGER);
        throw new UraCommandException(guiLabels.getString(ERROR_NO_ACTIVE_NODE));
      }

      ApplianceInformationDtoV2 newApplianceInfo = commandManager.getInfo(activeAppliance.getCommonName());

      // On refresh, the concentrator stored on the cached fleet DTO must match the one reported
      // now; Objects.equals treats two nulls as equal and one null as a mismatch.
      if (refresh) {
        String pConnectedConc = activeAppliance.getConcentratorName();
        String pCurrentConc = newApplianceInfo.getConcentratorName();
        XmlLogParser.logMessage("C007M0005", LOGGER, pCurrentConc, pConnectedConc);
        if (!Objects.equals(pConnectedConc, pCurrentConc)) {
          XmlLogParser.logMessage("C007M0006", LOGGER, pConnectedConc);
          throw new UraCommandException(guiLabels.getString(ERROR_LIST_BOX_RECONNECTION));
        }
      }


      // Properties are stored before the change event is fired, so listeners read the new values.
      applianceModel.setProperties(newApplianceInfo.getProperties());
      XmlLogParser.logMessage("C007M0002", LOGGER);
      applianceModel.fireModelChanged(ApplianceModel.ApplianceModelEventsEnum.APPLIANCE_MODEL_CHANGED);
      return newApplianceInfo;
    } catch (UraCommandException e) {
      XmlLogParser.logMessage("C007M0004", LOGGER);
      statusService.disconnect(true);
      XmlLogParser.logMessage("C007M0001", LOGGER);
      applianceModel.setError(e);
      applianceModel.fireModelChanged(ApplianceModel.ApplianceModelEventsEnum.UPDATE_APPLIANCE_MODEL_ERROR);
    }

    // Reached only after the catch block; null tells the caller that the fetch failed.
    return null;
  }


  protected ApplianceModel getApplianceModel() {
    return applianceModel;
  }

  /**
   * A null list and an empty list are treated the same.
   */
  private static <T> boolean isEmpty(List<T> list) {
    return list == null || list.isEmpty();
  }

  /**
   * Compare Ip addresses ip1 and ip2
   *
   * @param ip1
   * @param ip2
   * @return 0 if equivalents, a negative value if ip1 < ip2, a positive value if ip1 > ip2
   */
  private int compareIpAddresses(String ip1, String ip2) {

    int result = 0;

    // A null address sorts before any non-null one, and two nulls are equal.
    if (ip1 == null) {
      if (ip2 == null) {
        result = 0;
      } else {
        result = -1;
      }
    } else if (ip2 == null) {
      result = 1;
    } else {
      String[] ips1 = ip1.split("\\.");
      String updatedIp1 = String.format("%3s.%3s.%3s.%3s", ips1[0], ips1[1], ips1[2], ips1[3]);

      String[] ips2 = ip2.split("\\.");
      String updatedIp2 = String.format("%3s.%3s.%3s.%3s", ips2[0], ips2[1], ips2[2], ips2[3]);
      result = updatedIp1.compareTo(updatedIp2);
    }

    return result;

  }
}
