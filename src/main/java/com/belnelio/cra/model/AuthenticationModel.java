package com.belnelio.cra.model;

import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;

import fr.belnelio.xchange.ura.api.v1.DeviceCodeDto;

import javax.swing.event.EventListenerList;

/**
 * Represent the current authentication state
 *
 */
public class AuthenticationModel {

    
    public enum State {
        ERROR,
        AUTHENTICATING,
        ABORTED,
        AUTHENTICATED, 
        LOGOUT
    }

    /* Attributes */
    private final EventListenerList listeners;
    private State state;
    private Throwable error = null;
    private DeviceCodeDto deviceCodeDto;

    /**
     * Constructor
     */
    public AuthenticationModel() {
        // Starts logged out. No listener is notified, since none can be registered yet.
        state = State.LOGOUT;
        this.listeners = new EventListenerList();
    }
    
    /**
     * @param deviceCodeDto the device code, with the authentication URL
     */
    public void setAuthenticating(DeviceCodeDto deviceCodeDto) {
        this.set(State.AUTHENTICATING, deviceCodeDto, null);
    }


    public void setAuthenticated() {
        this.set(State.AUTHENTICATED, null, null);
    }

    public void setAborted() {
        this.set(State.ABORTED, null, null);
    }

    public void setLogout() {
        this.set(State.LOGOUT, null, null);
    }

    
    /**
     * @param error the authentication error
     */
    public void setError(Throwable error) {
        this.set(State.ERROR, null, error);
    }

    
    /**
     * Update the state and notify the listeners
     */
    private void set(State state, DeviceCodeDto deviceCodeDto, Throwable error) {
        // All three fields are replaced together. A transition that carries no device code or error clears
        // them, so listeners never see a stale value.
        this.state = state;
        this.deviceCodeDto = deviceCodeDto;
        this.error = error;

        // Listeners run synchronously on the calling thread before the setter returns.
        this.fireModelChanged();
    }

    /**
     * @return the authenticationState
     */
    public State getAuthentication() {
        return state;
    }

    /**
     * @param listener
     */
    public void addListener(AuthenticationListener listener) {
        this.listeners.add(AuthenticationListener.class, listener);
    }

    /**
     * Notify the listeners of the current state
     */
    protected void fireModelChanged() {
        // getListeners returns a fresh array, so listeners added or removed during notification
        // only take part from the next change.
        AuthenticationListener[] listenerList = this.listeners.getListeners(AuthenticationListener.class);
        // One event instance is shared by all listeners of this change.
        AuthenticationEvent event = new AuthenticationEvent(this, this.state, this.deviceCodeDto, this.error);

        for (AuthenticationListener listener : listenerList) {
            listener.onAuthenticationEvent(event);
        }
    }

}
