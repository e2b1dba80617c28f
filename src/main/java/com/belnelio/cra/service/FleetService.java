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

/**
 * Service related to all fleet operation and tree creation, linking {@link ICommandManager} and
 * {@link FleetModel}, {@link FleetTreeModel}
 *
 */
public class FleetService {

  private static final Logger LOGGER = LoggerFactory.getLogger(FleetService.class);

  private ICommandManager commandManager;

  private FleetModel model;

  private FleetTreeModel treeModel;


  public FleetService(ICommandManager commandManager) {
    this.commandManager = commandManager;
    this.model = new FleetModel();
    // The tree always starts from a fresh root node labelled "Root".
    this.treeModel = new FleetTreeModel(new DefaultMutableTreeNode("Root"));
  }

  /**
   * Add listener to fleet model
   *
   * @param listener
   */
  public void addListener(FleetListener listener) {
    this.model.addListener(listener);
  }

  /**
   * Add listener to fleet tree model
   *
   * @param listener
   */
  public void addFleeTreeListener(FleetTreeModelListener listener) {
    this.treeModel.addListener(listener);
  }

  /**
   * Return the list of appliance hosted by the currently connected concentrator and set list to
   * model
   *
   * @return the list of appliance hosted by the currently connected concentrator
   */
  public List<ApplianceDto> refreshFleetInfo() {
    XmlLogParser.logMessage("C010M0008", LOGGER);

    try {
      List<ApplianceDto> newFleet = commandManager.listAppliance();
      // Collectors.toMap throws IllegalStateException on duplicate common names, which the handler
      // below does not catch.
      this.model.setFleet(newFleet.stream().collect(Collectors.toMap(ApplianceDto::getCommonName, Function.identity())));
      XmlLogParser.logMessage("C010M0000", LOGGER);
      return newFleet;
    } catch (UraCommandException e) {
      XmlLogParser.logMessage("C010M0001", LOGGER);
      this.model.setError(e);
      this.model.fireModelChanged(FleetModel.FleetModelEventsEnum.UPDATE_FLEET_ERROR);
    }
    // Failure returns a new empty list, the same as an empty fleet; listeners get
    // UPDATE_FLEET_ERROR to tell the two apart.
    return new ArrayList<>();
  }

  /**
   * Refresh the FleetModel DTO matching the given common name if the appliance is still present,
   * launch remove if not
   *
   * @param commonName : common name of the Dto to refresh
   */
  public void refreshAppliance(String commonName) {
    XmlLogParser.logMessage("C010M0015", LOGGER);

    try {
      // With a null or empty name nothing is fetched, and only the completion message is logged.
      if (commonName != null && !commonName.isEmpty()) {
        ApplianceDto appliance = commandManager.getAppliance(commonName);
        if (appliance != null) {
          this.model.refreshAppliance(appliance);
        } else {
          this.model.removeAppliance(commonName);
        }
      }
      XmlLogParser.logMessage("C010M0016", LOGGER);
    } catch (UraCommandException e) {
      XmlLogParser.logMessage("C010M0017", LOGGER);
      this.model.setError(e);
      this.model.fireModelChanged(FleetModel.FleetModelEventsEnum.UPDATE_FLEET_ERROR);
    }
  }

  /**
   * Return the list of {@link GroupOwner} corresponding to actual fleet and set list to tree model
   *
   * @return the list of {@link GroupOwner} corresponding to actual fleet
   */
  public Collection<GroupOwner> refreshFleetTreeInfo() {
    XmlLogParser.logMessage("C010M0010", LOGGER);
    Collection<GroupOwner> newOwners = new ArrayList<>();

    try {
      // The owners are cleared only after this call succeeds, so a failure leaves the previous
      // tree contents in place.
      newOwners = commandManager.listGroupOwners();
      treeModel.getOwners().clear();

      // A null reply leaves the owners list empty.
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
      treeModel.setError(e);
      treeModel.fireTreeModelChanged(FleetTreeModel.FleetTreeModelEventsEnum.UPDATE_FLEET_TREE_ERROR);
    }

    // Returns the empty list created above when the command fails.
    return newOwners;
  }

  /**
   * Return the currently active appliance common name. If there is no active appliance, return null
   *
   * @return the currently active appliance common name
   */
  public String getActiveApplianceCommonName() {
    return this.model.getActiveApplianceCommonName();
  }

  /**
   * Return the currently active appliance
   *
   * @return the currently active appliance
   */
  public ApplianceDto getActiveAppliance() {
    return this.model.getActiveAppliance();
  }

  /**
   * Set the currently active appliance
   *
   * @param activeAppliance the currently active appliance
   */
  public void setActiveAppliance(ApplianceDto activeAppliance) {
    this.model.setActiveAppliance(activeAppliance);
  }

  /**
   * Set the currently active appliance to null
   */
  public void noActiveAppliance() {
    this.model.setActiveAppliance(null);
  }

  /**
   * Set the currently active appliance connection status to the given value
   *
   * @param newStatus :the new status
   */
  public void modifyActiveApplianceStatus(ApplianceStatus newStatus) {
    if (model.getActiveAppliance() != null) {
      // Changes the status on the DTO object itself, then fires ACTIVE_APPLIANCE_UPDATED. Nothing
      // happens with no active appliance.
      this.model.getActiveAppliance().setConnectionStatus(newStatus);
      this.model.fireModelChanged(FleetModel.FleetModelEventsEnum.ACTIVE_APPLIANCE_UPDATED);
    }

  }

  /**
   * set internal model to the given one
   *
   * @param model : new FleetModel
   */
  void setModel(FleetModel model) {
    // Listeners registered on the previous model are not moved to the new one.
    this.model = model;
  }
}
