package com.belnelio.cra.service;

import com.belnelio.cra.model.GuiStateModel;

import java.util.EventListener;

/**
 * Wraps a GuiStateModel and decides when state changes are announced.
 */
public class GuiStateService {

  private GuiStateModel model;

  public GuiStateService() {
    this.model = new GuiStateModel();
  }

  /**
   * Add listener
   *
   * @param listener : the listener
   */
  public void addListener(EventListener listener) {
    // Only GuiStateListener and PreferenceListener instances are kept; others are ignored.
    model.addListener(listener);
  }

  /**
   * set new GUI State
   *
   * @param newState : new GUI state
   */
  public void setNewState(GuiStateModel.GuiStateEnum newState) {
    // Listeners are notified only when the state actually differs, so setting the same state twice
    // fires once.
    if (!this.model.getState().equals(newState)) {
      this.model.setState(newState);
      this.model.fireModelChanged();
    }
  }

  /**
   * Check if preference was changed or not
   *
   * @return true if preference changed, false otherwise
   */
  public boolean isPreferenceChanged() {
    return model.isPreferenceChanged();
  }

  /**
   * Set boolean in order to indicate if preference has changed or not
   *
   * @param preferenceChanged : new value to indicate preference changed or not
   */
  public void setPreferenceChanged(boolean preferenceChanged) {
    model.setPreferenceChanged(preferenceChanged);
  }

  /**
   * Get current GUI state
   *
   * @return current GUI state
   */
  public GuiStateModel.GuiStateEnum getState() {
    return model.getState();
  }

  /**
   * Launch preference reset
   */
  public void fireResetPreferences() {
    model.fireResetPreferences();
  }

  /**
   * Launch save preference
   */
  public void fireSavePreferences() {
    model.fireSavePreferences();
  }
}
