package com.belnelio.cra.model.listener;

import com.belnelio.cra.model.event.ConnectivityModelChangedEvent;

import java.util.EventListener;

/**
 * Listener for connectivity status changes
 */
public interface ConnectivityListener extends EventListener {

    /**
     * Method called when the connectivity status has changed
     * 
     * @param e
     *            connection model changed event
     */
    public void connectivityChanged(ConnectivityModelChangedEvent e);
}
