package com.belnelio.cra.model;

import com.belnelio.cra.model.event.preferences.PreferenceChangedEvent;
import com.belnelio.cra.model.event.preferences.PreferenceFailedEvent;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferences;
import com.belnelio.cra.tools.preferences.view.ViewPreferences;

import java.util.EventObject;

import javax.swing.event.EventListenerList;

/**
 * Exposes the view and application preferences obtained at construction. preferenceStatus and
 * error are read only when an event is fired.
 */
public class PreferenceModel {

  private EventListenerList listeners;

  private PreferenceModelEventsEnum preferenceStatus;

  private ViewPreferences viewModel;
  private ApplicationPreferences applicationModel;

  private Throwable error;

  /**
   * Events that may be fired by the model
   */
  public enum PreferenceModelEventsEnum {
    PREFERENCE_CHANGED, UPDATE_PREFERENCE_ERROR, PREFERENCE_RESET, SAVE_PREFERENCE
  }

  public PreferenceModel() {
    viewModel = ViewPreferences.getInstance();
    applicationModel = ApplicationPreferences.getInstance();
    listeners = new EventListenerList();
    // Starts as PREFERENCE_CHANGED, so an event fired before any update reports a change.
    preferenceStatus = PreferenceModelEventsEnum.PREFERENCE_CHANGED;
    error = null;
  }

  /**
   * Return model preference only visible on the GUI
   *
   * @return model preference only visible on the GUI
   */
  public ViewPreferences getViewModel() {
    return viewModel;
  }

  /**
   * Return application preference written into application properties folder
   *
   * @return application preference written into application properties folder
   */
  public ApplicationPreferences getApplicationModel() {
    return applicationModel;
  }

  public void setError(Throwable e) {
    // Also switches the status. It stays UPDATE_PREFERENCE_ERROR until setUpdated is called,
    // including in PreferenceChangedEvent.
    preferenceStatus = PreferenceModelEventsEnum.UPDATE_PREFERENCE_ERROR;
    error = e;
  }

  /**
   * Set status to updated preference
   */
  public void setUpdated() {
    preferenceStatus = PreferenceModelEventsEnum.PREFERENCE_CHANGED;
  }

  /**
   * Add a listener
   *
   * @param listener : a listener
   */
  public void addListener(PreferenceListener listener) {
    listeners.add(PreferenceListener.class, listener);
  }

  /**
   * Remove a listener
   *
   * @param listener : a listener
   */
  public void removeListener(PreferenceListener listener) {
    listeners.remove(PreferenceListener.class, listener);
  }

  /**
   * Send model changed to listener
   *
   * @param eventType
   */
  public void fireModelChanged(PreferenceModelEventsEnum eventType) {
    PreferenceListener[] listenerList = listeners.getListeners(PreferenceListener.class);

    EventObject preferenceEvent;

    // Only the error type carries the stored error; every other type carries the current status.
    if (eventType == PreferenceModelEventsEnum.UPDATE_PREFERENCE_ERROR) {
      preferenceEvent = new PreferenceFailedEvent(this, error);
    } else {
      preferenceEvent = new PreferenceChangedEvent(this, preferenceStatus);
    }

    // One event object is shared by all listeners.
    for (PreferenceListener listener : listenerList) {
      listener.preferenceChange(preferenceEvent, eventType);
    }
  }

}
