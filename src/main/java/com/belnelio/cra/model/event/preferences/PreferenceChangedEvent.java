/*
 * Tells preference listeners which kind of preference change occurred, using a PreferenceModel
 * event constant that is stored and returned unchanged by getPreferenceStatus.
 */
package com.belnelio.cra.model.event.preferences;

import com.belnelio.cra.model.PreferenceModel;

import java.util.EventObject;

/**
 * Preference changed event
 */
public class PreferenceChangedEvent extends EventObject {

	private static final long serialVersionUID = -7559367038135921300L;

	private PreferenceModel.PreferenceModelEventsEnum preferenceStatus;

	public PreferenceChangedEvent(Object source, PreferenceModel.PreferenceModelEventsEnum preferenceStatus) {
		super(source);
		this.preferenceStatus = preferenceStatus;
	}

	public PreferenceModel.PreferenceModelEventsEnum getPreferenceStatus() {
		return preferenceStatus;
	}

}
