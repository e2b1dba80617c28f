package com.belnelio.cra.model.listener;

import com.belnelio.cra.model.event.WorkerStatusModelChangedEvent;

import java.util.EventListener;

/**
 * Listener for WorkerStatus status gui.
 * 
 */
public interface WorkerStatusListener extends EventListener {
	
	/**
	 * 
	 * @param evt
	 */
	void workerStatusChanged(WorkerStatusModelChangedEvent evt);
}
