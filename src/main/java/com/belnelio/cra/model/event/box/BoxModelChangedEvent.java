package com.belnelio.cra.model.event.box;

import com.belnelio.cra.model.BoxModel;

import java.util.EventObject;

/**
 * BoxModelChangedEvent. 
 *
 */
public class BoxModelChangedEvent extends EventObject {

	private static final long serialVersionUID = 7808894033546373093L;
	/**
	 * new box model.
	 */
	private BoxModel newModel;
	/**
	 * @param source
	 * @param newModel
	 */
	public BoxModelChangedEvent(final Object source, final BoxModel newModel) {
		super(source);
		// Holds the same model instance it was given, so later changes to that object are visible
		// through the event.
		this.newModel = newModel;	
	}
	/**
	 * @return the newModel
	 */
	public BoxModel getNewModel() {
		return newModel;
	}

	
}
