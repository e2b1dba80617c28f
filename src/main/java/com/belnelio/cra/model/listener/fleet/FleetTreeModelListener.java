/*
 * Receives fleet tree notifications as an event object paired with a FleetTreeModel constant that
 * names the kind of change.
 */
package com.belnelio.cra.model.listener.fleet;

import com.belnelio.cra.view.panel.content.fleet.FleetTreeModel;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener for the fleet tree model changes
 */
public interface FleetTreeModelListener extends EventListener {

    public void fleetTreeModelEventOccured(EventObject e, FleetTreeModel.FleetTreeModelEventsEnum eventType);

}
