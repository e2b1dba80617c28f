package com.belnelio.cra.model.listener;

import com.belnelio.cra.model.StatusModel;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener for Concentrator status
 * 
 */
public interface StatusListener extends EventListener {
		
	/**
	 * 
	 * @param evt
	 * @param eventType
	 */
	void statusEventOccured(EventObject evt, StatusModel.UserConnectionStatus eventType);
	
}
