package com.belnelio.cra.model.listener;

import com.belnelio.cra.model.event.GuiStateModelChangedEvent;

import java.util.EventListener;

/**
 * Listener for the GUI state changes
 */
public interface GuiStateListener extends EventListener {

    /**
     * Called when the GUI state has changed
     * 
     * @param e
     *            event
     */
    public void guiStateChanged(GuiStateModelChangedEvent e);
}
