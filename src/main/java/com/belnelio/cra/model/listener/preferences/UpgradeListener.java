/*
 * Receives version upgrade notifications as an event object paired with an UpgradeEvents constant
 * that names what happened.
 */
package com.belnelio.cra.model.listener.preferences;

import com.belnelio.cra.model.enums.UpgradeEvents;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener for version upgrades
 */
public interface UpgradeListener extends EventListener {

	public void upgradeEventOccured(final EventObject e, final UpgradeEvents upgradeEvent);

}
