/*
 * Reports that changing preferences failed, carrying the causing Throwable for listeners to read.
 */
package com.belnelio.cra.model.event.preferences;

import java.util.EventObject;

/**
 * Preference changing failed event
 */
public class PreferenceFailedEvent extends EventObject {

	private static final long serialVersionUID = 7806921208301629412L;

	private Throwable error;

	public PreferenceFailedEvent(Object source, Throwable error) {
		super(source);
		this.error = error;
	}

	public Throwable getError() {
		return error;
	}

}
