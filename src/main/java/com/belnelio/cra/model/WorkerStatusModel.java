/*
 * Holds the state of a background task, NONE, RUNNING or DONE, with an optional message, and sends
 * it to WorkerStatusListeners when fireModelChanged is called. Setting the status never notifies
 * by itself, so callers set and then fire.
 */
package com.belnelio.cra.model;

import com.belnelio.cra.model.event.WorkerStatusModelChangedEvent;
import com.belnelio.cra.model.listener.WorkerStatusListener;

import javax.swing.event.EventListenerList;

/**
 * 
 * WorkerStatusModel
 *
 */
public class WorkerStatusModel {

    public enum WorkerStatusEnum {
        NONE,
        RUNNING,
        DONE
    }
    
    /* Attributes */
    private String currentMessage;
    private WorkerStatusEnum currentStatus;
    private EventListenerList listeners = new EventListenerList();

    /**
     * WorkerStatusModel constructor
     */
    public WorkerStatusModel() {
        // The message is left null here, so firing before any setStatus sends NONE with a null
        // message.
        this.currentStatus = WorkerStatusEnum.NONE;
    }

    
    /**
     * 
     * @param newStatus
     */
    public void setStatus(WorkerStatusEnum newStatus) {
        this.currentStatus = newStatus;
        // The one-argument form resets the message to an empty string, so a message from an
        // earlier status is never carried over.
        this.currentMessage = "";    
    }

    
    /**
     * 
     * @param newStatus
     * @param message
     */
    public void setStatus(WorkerStatusEnum newStatus, String message) {
        this.currentStatus = newStatus;
        // The message is stored as given, null included.
        this.currentMessage = message;    
    }
    
    /**
     * @param listener WorkerStatusListener to add 
     */
    public void addListener(WorkerStatusListener listener) {
        this.listeners.add(WorkerStatusListener.class, listener);
    }
    
    /**
     * @param listener WorkerStatusListener to remove
     */
    public void removeListener(WorkerStatusListener listener) {
        this.listeners.remove(WorkerStatusListener.class, listener);
    }

    /**
     * Notify the listeners of the current status
     */
    public void fireModelChanged() {
        WorkerStatusListener[] listenerList = this.listeners.getListeners(WorkerStatusListener.class);

        for (WorkerStatusListener listener : listenerList) {
            // A new event is built for each listener, but each one carries the same status and
            // message read at that moment.
            listener.workerStatusChanged(new WorkerStatusModelChangedEvent(this, this.currentStatus, this.currentMessage));
        }
    }
}
