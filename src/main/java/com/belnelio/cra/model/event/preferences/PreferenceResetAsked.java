/*
 * Signals that a reset of preferences was requested; only the source is carried.
 */
package com.belnelio.cra.model.event.preferences;

import java.util.EventObject;

/**
 * Preference reset asked event
 */
public class PreferenceResetAsked extends EventObject {

	private static final long serialVersionUID = -3338058664553650755L;

	public PreferenceResetAsked(Object source) {
		super(source);
	}
}
