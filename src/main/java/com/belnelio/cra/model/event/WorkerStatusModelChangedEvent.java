package com.belnelio.cra.model.event;

import com.belnelio.cra.model.WorkerStatusModel;

import java.util.EventObject;

/**
 * Event fired when the worker status changes.
 *
 */
public class WorkerStatusModelChangedEvent extends EventObject {

	/**
	 * Kept fixed so serialized events of this class stay compatible.
	 */
	private static final long serialVersionUID = -28965478625124683L;

	private WorkerStatusModel.WorkerStatusEnum newStatus;

	/**
	 * message.
	 */
	private String message;

	/**
	 * @param source
	 * @param newStatus
	 */
	public WorkerStatusModelChangedEvent(final Object source, final WorkerStatusModel.WorkerStatusEnum newStatus) {
		super(source);
		this.newStatus = newStatus;
		// The short form stores an empty message rather than null. getMessage is null only if the
		// three-argument form is given null.
		this.message = "";

	}

	/**
	 * @param source
	 * @param newStatus
	 * @param message
	 */
	public WorkerStatusModelChangedEvent(final Object source, final WorkerStatusModel.WorkerStatusEnum newStatus, final String message) {
		super(source);
		this.newStatus = newStatus;
		this.message = message;

	}

	/**
	 * @return the newStatus
	 */
	public WorkerStatusModel.WorkerStatusEnum getWorkerStatus() {
		return newStatus;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

}
