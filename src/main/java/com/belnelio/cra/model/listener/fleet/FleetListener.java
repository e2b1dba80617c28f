/*
 * Receives fleet model notifications: the event object together with a FleetModel constant naming
 * which kind of change it is.
 */
package com.belnelio.cra.model.listener.fleet;

import com.belnelio.cra.model.FleetModel;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener for the fleet model changes
 */
public interface FleetListener extends EventListener {

    public void fleetEventOccured(final EventObject e, final FleetModel.FleetModelEventsEnum eventType);

}
