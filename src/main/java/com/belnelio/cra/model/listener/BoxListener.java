package com.belnelio.cra.model.listener;

import com.belnelio.cra.model.ApplianceModel;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener for model change.
 * 
 */
public interface BoxListener extends EventListener {

	/**
	 * the event received.
	 * 
	 * @param evt
	 * @param eventType
	 */
	void boxEventOccured(EventObject evt, ApplianceModel.ApplianceModelEventsEnum eventType);

}
