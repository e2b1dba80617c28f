/*
 * Holds the GUI's current screen state, which starts at AUTHENTICATION, and a flag for unsaved
 * preference edits. It also notifies two kinds of listener that share one EventListenerList.
 * setState only stores the new state, so callers must call fireModelChanged afterwards to tell
 * GuiStateListeners. fireResetPreferences and fireSavePreferences send reset or save requests to
 * PreferenceListeners, tagged with PreferenceModel event types.
 */
package com.belnelio.cra.model;

import com.belnelio.cra.model.event.GuiStateModelChangedEvent;
import com.belnelio.cra.model.event.preferences.PreferenceResetAsked;
import com.belnelio.cra.model.event.preferences.PreferenceSaveAsked;
import com.belnelio.cra.model.listener.GuiStateListener;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

public class GuiStateModel {

  /** Whether the application preferences were modified by user */
  private boolean preferenceChanged = false;

  /** Current state */
  private GuiStateEnum currentState;

  private EventListenerList listeners = new EventListenerList();

  /**
   * GUI states
   *
   */
  public enum GuiStateEnum {
    /**
     * Each constant carries a string key returned by getState; the enum itself is what the model
     * stores and compares.
     */
    AUTHENTICATION("authentication_panel"), URA("ura_state"), PREFERENCES("preferences_state"), HELP("help_state"), LOGS(
        "logs_state");

    private String state;

    GuiStateEnum(String state) {
      this.state = state;
    }

    public String getState() {
      return state;
    }
  }

  public GuiStateModel() {
    currentState = GuiStateEnum.AUTHENTICATION;
  }

  /**
   * Set new state
   *
   * @param newState : new state
   */
  public void setState(GuiStateEnum newState) {
    // No equality check and no event here; notification is left to a separate fireModelChanged
    // call.
    currentState = newState;
  }

  /**
   * Get current state
   *
   * @return current state
   */
  public GuiStateEnum getState() {
    return currentState;
  }

  /**
   * Add listener
   *
   * @param listener
   */
  public void addListener(EventListener listener) {
    // A listener implementing both interfaces is registered only as a GuiStateListener, because
    // the first branch wins; one implementing neither is ignored.
    if (listener instanceof GuiStateListener) {
      listeners.add(GuiStateListener.class, (GuiStateListener) listener);
    } else if (listener instanceof PreferenceListener) {
      listeners.add(PreferenceListener.class, (PreferenceListener) listener);
    }
  }

  /**
   * Remove listener
   *
   * @param listener
   */
  public void removeListener(GuiStateListener listener) {
    // Only the GuiStateListener registration is removed, and a null argument is skipped.
    if (listener != null) {
      listeners.remove(GuiStateListener.class, listener);
    }
  }

  public void fireModelChanged() {
    // getListeners returns an array snapshot, so listeners added or removed during dispatch do not
    // change this round.
    GuiStateListener[] listenerList = listeners.getListeners(GuiStateListener.class);

    for (GuiStateListener listener : listenerList) {
      // A new event is built for each listener, each carrying the state current at firing time.
      listener.guiStateChanged(new GuiStateModelChangedEvent(this, currentState));
    }
  }

  /**
   * Fire event to reset preferences to application preferences
   */
  public void fireResetPreferences() {
    PreferenceListener[] listenerList = listeners.getListeners(PreferenceListener.class);

    for (PreferenceListener listener : listenerList) {
      // The event object only carries this model as its source; the enum argument tells listeners
      // which request it is.
      listener.preferenceChange(new PreferenceResetAsked(this),
          PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_RESET);
    }
  }

  /**
   * Fire event to save view preferences to application preferences
   */
  public void fireSavePreferences() {
    PreferenceListener[] listenerList = listeners.getListeners(PreferenceListener.class);

    for (PreferenceListener listener : listenerList) {
      listener.preferenceChange(new PreferenceSaveAsked(this),
          PreferenceModel.PreferenceModelEventsEnum.SAVE_PREFERENCE);
    }
  }

  public boolean isPreferenceChanged() {
    return preferenceChanged;
  }

  public void setPreferenceChanged(boolean preferenceChanged) {
    this.preferenceChanged = preferenceChanged;
  }

}
