package com.belnelio.cra.model.event.vpn;

import com.belnelio.cra.model.StatusModel;

import java.util.EventObject;

/**
 * StatusModelChangedEvent.
 * 
 * 
 */
public class StatusModelChangedEvent extends EventObject {


	/**
	 * Kept fixed so serialized events of this class stay compatible.
	 */
	private static final long serialVersionUID = -6115384143060826970L;

	/**
	 * connection status.
	 */
	private StatusModel.UserConnectionStatus status;

	/**
	 * concentrator name.
	 */
	private String concentratorName;

	/**
	 * @param source
	 * @param newStatus
	 * @param concentratorName
	 */
	public StatusModelChangedEvent(final Object source, final StatusModel.UserConnectionStatus newStatus, String concentratorName) {
		super(source);
		this.status = newStatus;
		// The name is stored unchecked and may be null; listeners that display it must allow for
		// that.
		this.concentratorName = concentratorName;
	}

	/**
	 * @return the status
	 */
	public StatusModel.UserConnectionStatus getStatus() {
		return status;
	}

	/**
	 * @return the concentrator name
	 */
	public String getConcentratorName() {
		return concentratorName;
	}

}
