/*
 * Fetches appliances and group owners through the command manager, stores them in a FleetModel and
 * a FleetTreeModel created here, and fires model events to listeners registered through this
 * service. Each refresh logs a start message, then either updates the model and logs success, or
 * stores the UraCommandException on the matching model and fires its error event instead of
 * throwing. The active appliance lives in the FleetModel, and each change to it is followed by its
 * own event.
 */
package com.belnelio.cra.service;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.FleetModel;
import com.belnelio.cra.model.domain.GroupOwner;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.model.listener.fleet.FleetTreeModelListener;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.panel.content.fleet.FleetTreeModel;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultMutableTreeNode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FleetService {

  private static final Logger LOGGER = LoggerFactory.getLogger(FleetService.class);

  private ICommandManager commandManager;
  private FleetModel model;
  private FleetTreeModel treeModel;

  // CONSTRUCTOR
  public FleetService(ICommandManager commandManager) {
    this.commandManager = commandManager;
    this.model = new FleetModel();
    this.treeModel = new FleetTreeModel(new DefaultMutableTreeNode("Root"));
  }

  // SERVICES
  public void addListener(FleetListener listener) {
    model.addListener(listener);
  }

  public void addFleeTreeListener(FleetTreeModelListener listener) {
    treeModel.addListener(listener);
  }

  public List<ApplianceDto> refreshFleetInfo() {
    XmlLogParser.logMessage("C010M0008", LOGGER);
    try {
      List<ApplianceDto> newFleet = commandManager.listAppliance();
      // Keys the fleet by common name; Collectors.toMap throws IllegalStateException when two
      // appliances share a common name, and that exception is not caught here.
      model.setFleet(newFleet.stream().collect(Collectors.toMap(ApplianceDto::getCommonName, Function.identity())));
      XmlLogParser.logMessage("C010M0000", LOGGER);
      return newFleet;

    } catch (UraCommandException e) {
      XmlLogParser.logMessage("C010M0001", LOGGER);
      model.setError(e);
      model.fireModelChanged(FleetModel.FleetModelEventsEnum.UPDATE_FLEET_ERROR);
      // On failure the stored fleet stays unchanged and callers get a fresh empty list, so an
      // empty result alone does not tell failure from an empty fleet.
      return new ArrayList<>();

    }
  }
  
  public void refreshAppliance(String commonName) {
	  XmlLogParser.logMessage("C010M0015", LOGGER);
	  try {
		  // A null or empty name skips the lookup but still logs the success message.
		  if(commonName != null && !commonName.isEmpty()) {
			  ApplianceDto appliance = commandManager.getAppliance(commonName);
			  if(appliance != null) {
				 model.refreshAppliance(appliance);
			  } else {
				 // A null answer removes the appliance with that name from the model instead of
				 // refreshing it.
				 model.removeAppliance(commonName);
			  }
		  }
	      XmlLogParser.logMessage("C010M0016", LOGGER);

	    } catch (UraCommandException e) {
	      XmlLogParser.logMessage("C010M0017", LOGGER);
	      model.setError(e);
	      model.fireModelChanged(FleetModel.FleetModelEventsEnum.UPDATE_FLEET_ERROR);
	    }
  }

  public Collection<GroupOwner> refreshFleetTreeInfo() {
    XmlLogParser.logMessage("C010M0010", LOGGER);

    Collection<GroupOwner> newOwners = new ArrayList<>();
    try {
      newOwners = commandManager.listGroupOwners();
      // Owners are cleared only after listGroupOwners returns, so a failing call keeps the
      // previous owners; a null answer leaves the collection empty.
      treeModel.getOwners().clear();

      if (newOwners != null) {
        treeModel.getOwners().addAll(newOwners);
      }

      if (treeModel.hasChild()) {
        treeModel.fireTreeModelChanged(FleetTreeModel.FleetTreeModelEventsEnum.FLEET_TREE_CHANGED);
      } else {
        treeModel.fireTreeModelChanged(FleetTreeModel.FleetTreeModelEventsEnum.FLEET_TREE_NO_CHILD);
      }

      XmlLogParser.logMessage("C010M0005", LOGGER);

    } catch (UraCommandException e) {
      XmlLogParser.logMessage("C010M0006", LOGGER);
      this.treeModel.setError(e);
      this.treeModel.fireTreeModelChanged(FleetTreeModel.FleetTreeModelEventsEnum.UPDATE_FLEET_TREE_ERROR);
    }

    // Returns whatever the manager returned, possibly null, or the initial empty list when the
    // call threw.
    return newOwners;

  }

  public String getActiveApplianceCommonName() {
    return this.model.getActiveApplianceCommonName();
  }

  public ApplianceDto getActiveAppliance() {
    return this.model.getActiveAppliance();
  }

  public void setActiveAppliance(ApplianceDto activeAppliance) {
    this.model.setActiveAppliance(activeAppliance);
    this.model.fireModelChanged(FleetModel.FleetModelEventsEnum.NEW_ACTIVE_APPLIANCE);
  }

  /**
   * Differs from setActiveAppliance(null), which would fire NEW_ACTIVE_APPLIANCE instead of
   * ACTIVE_APPLIANCE_REMOVED.
   */
  public void noActiveAppliance() {
    this.model.setActiveAppliance(null);
    this.model.fireModelChanged(FleetModel.FleetModelEventsEnum.ACTIVE_APPLIANCE_REMOVED);
  }

  public void modifyActiveApplianceStatus(ApplianceStatus newStatus) {
    if (this.model.getActiveAppliance() != null) {
      // Mutates the active ApplianceDto in place, so other holders of the same instance see the
      // new status; with no active appliance no event fires.
      this.model.getActiveAppliance().setConnectionStatus(newStatus);
      this.model.fireModelChanged(FleetModel.FleetModelEventsEnum.ACTIVE_APPLIANCE_UPDATED);
    }
  }

  /**
   * @param model the model to set
   */
  void setModel(FleetModel model) {
    // Listeners registered before the swap stay on the replaced model and no longer receive its
    // events through this service.
    this.model = model;
  }
}
