package com.belnelio.cra.model.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener notified when a general event occurs
 */
public interface GeneralEventListener extends EventListener {
	/**
	 * 
	 * @param evt
	 */
	void generalEventOccured(EventObject evt);
}
