/*
 * Tracks the user's VPN connection status together with the reserved concentrator name and the
 * last error, and notifies StatusListeners when asked. The setters only change fields. Callers
 * then call fireModelChanged with the type to report, which chooses between an error event and a
 * status snapshot. None of the setters sets the status to VPN_ERROR: an error is reported by
 * storing it with setError and then firing VPN_ERROR.
 */
package com.belnelio.cra.model;

import com.belnelio.cra.model.event.vpn.StatusModelChangedEvent;
import com.belnelio.cra.model.event.vpn.VpnErrorOccuredEvent;
import com.belnelio.cra.model.listener.StatusListener;

import java.util.EventObject;

import javax.swing.event.EventListenerList;

/**
 * 
 * StatusModel
 */
public class StatusModel {

    /* Enums */
    public enum UserConnectionStatus {
        CONNECTED,
        RESERVED,
        DISCONNECTED,
        DISCONNECTING,
        VPN_ERROR
    }
    
    /* Attributes */ 
    private UserConnectionStatus status = UserConnectionStatus.DISCONNECTED; 
    /**
     * Only setReserved sets this, and setConnected leaves it in place. For example,
     * setReserved("a") followed by setConnected() still reports concentrator "a" while connected.
     */
    private String concentratorName;
    private Throwable error;    
    private EventListenerList listeners = new EventListenerList();

    /**
     * StatusModel constructor
     */
    public StatusModel() {
        this.error = null;
        this.concentratorName = null;
    }
    
    /**
     * 
     * @param error
     */
    public void setError(Throwable error) {
        // This clears the concentrator name and stores the error but keeps the previous status.
        this.concentratorName = null;
        this.error = error;
    }

    
    /**
     * @return true if connected
     */
    public boolean isConnected() {
        // equals on an enum matches ==, and status starts as DISCONNECTED, so isDisconnected is
        // true on a new model.
        return this.status.equals(UserConnectionStatus.CONNECTED);
    }
    
    /**
     * @return true if disconnected
     */
    public boolean isDisconnected() {
        return this.status.equals(UserConnectionStatus.DISCONNECTED);
    }
    
    /**
     * @return true if disconnecting
     */
    public boolean isDisconnecting() {
        return this.status.equals(UserConnectionStatus.DISCONNECTING);
    }
    
    public void setConnected() {
        this.status = UserConnectionStatus.CONNECTED;
    }

    /**
     * @param concentratorName the reserved concentrator name
     */
    public void setReserved(String concentratorName) {
        this.concentratorName = concentratorName;
        this.status = UserConnectionStatus.RESERVED;
    }

    
    public void setDisconnected() {
        this.concentratorName = null;
        this.status = UserConnectionStatus.DISCONNECTED;
    }
    
    
    public void setDisconnecting() {
        this.concentratorName = null;
        this.status = UserConnectionStatus.DISCONNECTING;
    }
    
    
    /**
     * @param listener StatusListener to add 
     */
    public void addListener(StatusListener listener) {
        this.listeners.add(StatusListener.class, listener);
    }
    
    /**
     * @param listener StatusListener to remove
     */
    public void removeListener(StatusListener listener) {
        this.listeners.remove(StatusListener.class, listener);
    }

    /**
     * @param eventType the event type to notify
     */
    public void fireModelChanged(UserConnectionStatus eventType) {
    	StatusListener[] listenerList = this.listeners.getListeners(StatusListener.class);
    	EventObject statusEvent;
    	
        // VPN_ERROR sends the stored error. Any other type sends the current status and
        // concentrator, even when they differ from eventType: after setReserved("x"),
        // fireModelChanged(CONNECTED) reports RESERVED with "x".
        switch (eventType) {
            case VPN_ERROR:
                statusEvent = new VpnErrorOccuredEvent(this, this.error);
                break;
            default:
            	statusEvent = new StatusModelChangedEvent(this, this.status, this.concentratorName);
        }

        // Listeners all get the same event object, with eventType passed alongside so they can
        // tell an error from a status change.
        for (StatusListener listener : listenerList) {
            listener.statusEventOccured(statusEvent, eventType);
        }
    }
}
