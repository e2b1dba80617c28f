package com.belnelio.cra.model.event;

import java.util.EventObject;

/**
 * GeneralEvent. A general error occured.
 *
 */
public class GeneralEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * error.
	 */
	private Throwable error;

	/**
	 * @param source
	 * @param e
	 */
	public GeneralEvent(final Object source, final Throwable e) {
		super(source);
		this.error = e;
	}

	/**
	 * @return the error
	 */
	public Throwable getError() {
		return error;
	}

}
