/*
 * Wraps a GuiStateModel it creates itself, exposing the GUI state and a preference-changed flag
 * and forwarding listener registration and event firing to it.
 */
package com.belnelio.cra.service;

import com.belnelio.cra.model.GuiStateModel;

import java.util.EventListener;

public class GuiStateService {

  private GuiStateModel model;

  // CONSTRUCTOR
  public GuiStateService() {
    model = new GuiStateModel();
  }

  // SERVICES
  public void addListener(EventListener listener) {
    model.addListener(listener);
  }

  public void setNewState(GuiStateModel.GuiStateEnum newState) {
    // If the state is the same there is no need to update the view
    if (!this.model.getState().equals(newState)) {
      this.model.setState(newState);
      this.model.fireModelChanged();
    }
  }

  public boolean isPreferenceChanged() {
    return model.isPreferenceChanged();
  }

  public void setPreferenceChanged(boolean preferenceChanged) {
    // Only stores the flag; unlike setNewState it fires no event.
    model.setPreferenceChanged(preferenceChanged);
  }

  public GuiStateModel.GuiStateEnum getState() {
    return model.getState();
  }

  public void fireResetPreferences() {
    model.fireResetPreferences();
  }

}
