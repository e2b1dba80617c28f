package com.belnelio.cra.model;

import javax.swing.event.EventListenerList;

import com.belnelio.cra.model.event.GeneralEvent;
import com.belnelio.cra.model.listener.GeneralEventListener;

/**
 * Model notifying its listeners of a general error.
 * It provides an interface to manage the listeners
 */

public class GeneralEventModel {

	/**
	 * The event listener
	 */
	private final EventListenerList listeners = new EventListenerList();

	/**
	 * The general exception (if any)
	 */
	private Throwable error = null;

	public void addListener(GeneralEventListener listener) {
		listeners.add(GeneralEventListener.class, listener);
	}

	/**
	 * Set an exception and fire the event
	 * 
	 * @param error
	 */
	public void setError(Throwable error) {
		this.error = error;
		fireEvent();
	}

	private void fireEvent() {
		GeneralEventListener[] targets = listeners
				.getListeners(GeneralEventListener.class);
		// All listeners share one event carrying the error given to setError.
		GeneralEvent event = new GeneralEvent(this, this.error);
		for (GeneralEventListener target : targets) {
			target.generalEventOccured(event);
		}
		// The error is cleared only after every listener has run, so listeners must read it from
		// the event.
		reset();
	}

	private void reset() {
		// we reset the error
		this.error = null;
	}

}
