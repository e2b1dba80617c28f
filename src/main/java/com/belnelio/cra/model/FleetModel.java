package com.belnelio.cra.model;

import com.belnelio.cra.model.event.fleet.ActiveApplianceChangedEvent;
import com.belnelio.cra.model.event.fleet.ActiveApplianceRemovedEvent;
import com.belnelio.cra.model.event.fleet.FleetModelChangedEvent;
import com.belnelio.cra.model.event.fleet.FleetModelUpdateFailedEvent;
import com.belnelio.cra.model.event.fleet.NewActiveApplianceEvent;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.tools.logger.XmlLogParser;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the fleet keyed by appliance common name plus the active appliance, and notifies
 * FleetListener instances of every change.
 */
public class FleetModel {
  private static final Logger LOGGER = LoggerFactory.getLogger(FleetModel.class);

  private final Map<String, ApplianceDto> fleet;
  private ApplianceDto activeAppliance;

  private EventListenerList listeners = new EventListenerList();

  private Throwable error;

  /**
   * Events that may be fired by the model
   */
  public enum FleetModelEventsEnum {
    FLEET_CHANGED, ACTIVE_APPLIANCE_UPDATED, ACTIVE_APPLIANCE_STATUS_UPDATED, NEW_ACTIVE_APPLIANCE, ACTIVE_APPLIANCE_REMOVED, UPDATE_FLEET_ERROR
  }

  public FleetModel() {
    // Each single map call is synchronized; a sequence such as clear then putAll is not locked as
    // a whole.
    fleet = Collections.synchronizedMap(new HashMap<>());
    this.activeAppliance = null;
    this.error = null;
  }

  /**
   * Only stores the error; call this before firing UPDATE_FLEET_ERROR, since the event reads this
   * field when it is built.
   */
  public void setError(Throwable e) {
    this.error = e;
  }

  /**
   * Sets fleet from given fleet map
   *
   * @param fleet : the new fleet
   */
  public void setFleet(Map<String, ApplianceDto> fleet) {
    // The entries are copied into the internal map, so later changes to the argument map do not
    // reach the model.
    this.fleet.clear();
    this.fleet.putAll(fleet);
    fireModelChanged(FleetModelEventsEnum.FLEET_CHANGED);
    // Runs after FLEET_CHANGED so listeners see the new fleet first; an active appliance whose
    // name is no longer present gets cleared here.
    refreshActiveAppliance();
  }

  /**
   * Refresh appliance information (add if not present yet or refresh DTO)
   *
   * @param appliance : refreshed appliance
   */
  public void refreshAppliance(ApplianceDto appliance) {
    // Keyed by common name, so a DTO with an existing name replaces the old entry.
    this.fleet.put(appliance.getCommonName(), appliance);
    this.fireModelChanged(FleetModelEventsEnum.FLEET_CHANGED);
    refreshActiveAppliance();
  }

  /**
   * Remove appliance if present in fleet
   *
   * @param commonName : appliance common name
   */
  public void removeAppliance(String commonName) {
    // FLEET_CHANGED is fired even when the name was not in the fleet.
    this.fleet.remove(commonName);
    this.fireModelChanged(FleetModelEventsEnum.FLEET_CHANGED);
    refreshActiveAppliance();
  }

  /**
   * Refresh the active appliance new values if active appliance is present in fleet, or remove
   * active appliance
   */
  private void refreshActiveAppliance() {
    String commonName = getActiveApplianceCommonName();

    if (commonName == null) {
      return;
    }

    // Takes the DTO currently in the map; a replaced object under the same name fires
    // NEW_ACTIVE_APPLIANCE, because the active appliance is compared by reference.
    ApplianceDto appliance = getApplianceFromCommonName(commonName);
    if (appliance == null) {
      // The active appliance left the fleet: it is logged, and the null passed below fires
      // ACTIVE_APPLIANCE_REMOVED.
      XmlLogParser.logMessage("C010M0009", LOGGER, commonName);
    }
    setActiveAppliance(appliance);
  }

  /**
   * Set active appliance
   *
   * @param newActiveAppliance : New active appliance
   */
  public void setActiveAppliance(ApplianceDto newActiveAppliance) {
    // Null always fires ACTIVE_APPLIANCE_REMOVED, even when no appliance was active.
    if (newActiveAppliance == null) {
      this.activeAppliance = null;
      this.fireModelChanged(FleetModelEventsEnum.ACTIVE_APPLIANCE_REMOVED);
    } else if (newActiveAppliance != this.activeAppliance) {
      // Reached only for a different instance; passing the same instance again fires nothing.
      this.activeAppliance = newActiveAppliance;
      this.fireModelChanged(FleetModelEventsEnum.NEW_ACTIVE_APPLIANCE);
    }
  }

  /**
   * Return the current active appliance
   *
   * @return the current active appliance
   */
  public ApplianceDto getActiveAppliance() {
    return this.activeAppliance;
  }

  /**
   * Return the current active appliance common name, or null if there is no active appliance
   *
   * @return the current active appliance common name
   */
  public String getActiveApplianceCommonName() {
    return this.activeAppliance == null ? null : this.activeAppliance.getCommonName();
  }

  /**
   * Return the appliance matching the provided appliance CommonName, if present, otherwise null
   *
   * @param applianceCommonName : the appliance CommonName
   * @return the appliance matching the provided appliance CommonName, if present, otherwise null
   */
  public ApplianceDto getApplianceFromCommonName(String applianceCommonName) {
    // Null or empty names return null without a map lookup.
    if (applianceCommonName != null && !applianceCommonName.isEmpty()) {
      return fleet.get(applianceCommonName);
    } else {
      return null;
    }
  }

  public boolean isConnected() {
    // Both checks return false with no active appliance, and also for any status other than the
    // one each tests.
    return (activeAppliance != null && ApplianceStatus.CONNECTED.equals(activeAppliance.getConnectionStatus()));
  }

  public boolean isDisconnected() {
    return (activeAppliance != null && ApplianceStatus.DISCONNECTED.equals(activeAppliance.getConnectionStatus()));
  }

  public void addListener(FleetListener listener) {
    listeners.add(FleetListener.class, listener);
  }

  public void removeListener(FleetListener listener) {
    listeners.remove(FleetListener.class, listener);
  }

  /**
   * Fire event
   *
   * @param eventType : type
   */
  public void fireModelChanged(FleetModelEventsEnum eventType) {
    // A snapshot array, so listeners added or removed during dispatch do not affect this loop.
    FleetListener[] listenerList = listeners.getListeners(FleetListener.class);
    EventObject fleetEvent = null;

    switch (eventType) {
      case FLEET_CHANGED:
        // Listeners get a copy of the values, not a live view of the map.
        fleetEvent = new FleetModelChangedEvent(this, new ArrayList<>(fleet.values()));
        break;
      case ACTIVE_APPLIANCE_REMOVED:
        fleetEvent = new ActiveApplianceRemovedEvent(this);
        break;
      case ACTIVE_APPLIANCE_UPDATED:
        fleetEvent = new ActiveApplianceChangedEvent(this, activeAppliance);
        break;
      case NEW_ACTIVE_APPLIANCE:
        fleetEvent = new NewActiveApplianceEvent(this, activeAppliance);
        break;
      case UPDATE_FLEET_ERROR:
        fleetEvent = new FleetModelUpdateFailedEvent(this, error);
        break;
      // Same event class as ACTIVE_APPLIANCE_UPDATED; listeners tell the two apart by eventType.
      case ACTIVE_APPLIANCE_STATUS_UPDATED:
        fleetEvent = new ActiveApplianceChangedEvent(this, activeAppliance);
        break;
    }

    // Every enum constant needs a case above, otherwise listeners receive a null event.
    for (FleetListener listener : listenerList) {
      listener.fleetEventOccured(fleetEvent, eventType);
    }
  }

}
