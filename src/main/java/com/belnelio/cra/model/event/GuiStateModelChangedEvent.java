/*
 * Tells GUI state listeners which GuiStateModel state the interface has moved to; the state passed
 * to the constructor is stored and returned by getGuiState.
 */
package com.belnelio.cra.model.event;

import com.belnelio.cra.model.GuiStateModel;

import java.util.EventObject;

/**
 * GUI state event
 */
public class GuiStateModelChangedEvent extends EventObject {

    private static final long serialVersionUID = -6989454256486055359L;

    private GuiStateModel.GuiStateEnum newState;

    public GuiStateModelChangedEvent(Object source, GuiStateModel.GuiStateEnum newState) {
        super(source);
        this.newState = newState;
    }

    public GuiStateModel.GuiStateEnum getGuiState() {
        return newState;
    }

}
