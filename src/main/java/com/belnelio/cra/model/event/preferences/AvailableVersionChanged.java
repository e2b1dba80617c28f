/*
 * Notifies listeners that a newer version is available, carrying the location of that version as a
 * string that is stored exactly as passed in.
 */
package com.belnelio.cra.model.event.preferences;

import java.util.EventObject;

/**
 * Latest available version changed event
 */
public class AvailableVersionChanged extends EventObject {

	private static final long serialVersionUID = -3338058664553650755L;

	private String availableVersionUrl;

	public AvailableVersionChanged(Object source, String newAvailableVersionUrl) {
		super(source);
		this.availableVersionUrl = newAvailableVersionUrl;
	}

	public String getAvailableVersionUrl() {
		return availableVersionUrl;
	}
}
