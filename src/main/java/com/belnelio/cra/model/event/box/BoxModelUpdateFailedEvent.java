/*
 * Hands the Throwable from a failed box model update to listeners, alongside the EventObject
 * source; the error is set only in the constructor.
 */
package com.belnelio.cra.model.event.box;

import java.util.EventObject;

/**
 * BoxModelUpdateFailedEvent. 
 *
 */
public class BoxModelUpdateFailedEvent extends EventObject{
	private static final long serialVersionUID = -3416721854502326635L;
	
	/**
	 * error.
	 */
	private Throwable error;
	/**
	 * @param source
	 * @param e
	 */
	public BoxModelUpdateFailedEvent(final Object source, final Throwable e) {
		super(source);
		// Stored as given, without a null check, so getError can return null.
		this.error = e;
	}
	/**
	 * @return the error
	 */
	public Throwable getError() {
		return error;
	}
	

}
