package com.belnelio.cra.model;

import com.belnelio.cra.model.event.preferences.PreferenceChangedEvent;
import com.belnelio.cra.model.event.preferences.PreferenceFailedEvent;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferences;
import com.belnelio.cra.tools.preferences.view.ViewPreferences;

import java.util.EventObject;

import javax.swing.event.EventListenerList;

/**
 * Preference model
 */
public class PreferenceModel {

    /**
     * List of events occuring on the model
     */
    public enum PreferenceModelEventsEnum {
        /**
         * Model has changed events
         */
        PREFERENCE_CHANGED,

        /**
         * Error updating preferences
         */
        UPDATE_PREFERENCE_ERROR,

        /**
         * preferences resetted
         */
        PREFERENCE_RESET

    }

    /** Filtering preferences model */
    private ViewPreferences viewModel = ViewPreferences.getInstance();

    /** Application launcher preferences model */
    private ApplicationPreferences applicationModel = ApplicationPreferences.getInstance();

    /** Listeners event management */
    private EventListenerList listeners;

    /** Status of the last call */
    private PreferenceModelEventsEnum preferenceStatus;

    /** Error to transmit */
    private Throwable error;

    /**
     * Constructor.
     */
    public PreferenceModel() {
        // viewModel and applicationModel come from getInstance, so every PreferenceModel shares
        // the same two preference objects.
        super();
        this.listeners = new EventListenerList();
        // The status starts as PREFERENCE_CHANGED, with no error.
        this.preferenceStatus = PreferenceModelEventsEnum.PREFERENCE_CHANGED;
        this.error = null;
    }

    /**
     * Accesseur Filtering preferences model
     * @return Filtering preferences model
     */
    public ViewPreferences getViewModel() {
        return this.viewModel;
    }

    /**
     * Accesseur Application launcher preferences model
     * @return Application launcher preferences model
     */
    public ApplicationPreferences getApplicationModel() {
        return this.applicationModel;
    }

    /**
     * Loads persisted preferences.
     */
    public void loadPreferences() {
        // View preferences are loaded before application preferences.
        this.viewModel.loadPreferences();
        this.applicationModel.loadPreferences();
    }

    /**
     * Sets the error.
     * @param e the new error
     */
    public void setError(final Throwable e) {
        this.error = e;
        // An error also switches the status. setUpdated switches it back but leaves the stored
        // error in place.
        this.preferenceStatus = PreferenceModelEventsEnum.UPDATE_PREFERENCE_ERROR;
    }

    /**
     * Sets the updated flag.
     */
    public void setUpdated() {
        this.preferenceStatus = PreferenceModelEventsEnum.PREFERENCE_CHANGED;
    }

    /**
     * Permet à un composant de s'enregistrer comme acteur des événements du modèle.
     * Chaque interface peut avoir plusieurs listeners.
     * @param l Nouveau membre de la liste des listeners
     */
    public void addListener(final PreferenceListener l) {
        this.listeners.add(PreferenceListener.class, l);
    }

    /**
     * Permet à un composant de se désenregistrer comme acteur des événements du modèle.
     * @param l Membre à enlever de la liste des listeners
     */
    public void removeListener(final PreferenceListener l) {
        this.listeners.remove(PreferenceListener.class, l);
    }

    /**
     * Méthode appelée pour prévenir tous les objets enregistrés qu'une modification a eu
     * lieu.
     * @param eventType the event type
     */
    public void fireModelChanged(final PreferenceModelEventsEnum eventType) {

        // Parsing of the listeners array from the last to the first
        final PreferenceListener[] listenerList = this.listeners.getListeners(PreferenceListener.class);

        EventObject preferenceEvent;
        // Only UPDATE_PREFERENCE_ERROR carries the error. Both PREFERENCE_CHANGED and
        // PREFERENCE_RESET produce a PreferenceChangedEvent.
        if (eventType == PreferenceModelEventsEnum.UPDATE_PREFERENCE_ERROR) {
            preferenceEvent = new PreferenceFailedEvent(this, this.error);
        } else {
            // The event carries preferenceStatus, not eventType, and the two can differ. After
            // setError, firing PREFERENCE_CHANGED sends an event whose status is
            // UPDATE_PREFERENCE_ERROR.
            preferenceEvent = new PreferenceChangedEvent(this, this.preferenceStatus);
        }

        // The event is then propagated to all listeners
        for (final PreferenceListener listener : listenerList) {
            listener.preferenceChange(preferenceEvent, eventType);
        }
    }
}
