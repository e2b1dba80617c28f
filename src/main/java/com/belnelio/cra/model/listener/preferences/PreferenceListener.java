/*
 * Receives preference notifications as an event object paired with a PreferenceModel constant
 * giving the kind of change.
 */
package com.belnelio.cra.model.listener.preferences;

import com.belnelio.cra.model.PreferenceModel;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener for preference model changes
 */
public interface PreferenceListener extends EventListener {

	public void preferenceChange(final EventObject e, final PreferenceModel.PreferenceModelEventsEnum preferenceStatus);

}
