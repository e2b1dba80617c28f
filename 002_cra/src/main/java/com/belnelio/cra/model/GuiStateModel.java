package com.belnelio.cra.model;

import com.belnelio.cra.model.event.GuiStateModelChangedEvent;
import com.belnelio.cra.model.event.preferences.PreferenceResetAsked;
import com.belnelio.cra.model.listener.GuiStateListener;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

/**
 * The Class GuiStateModel.
 * Contient l'état de la CRA (authentification, URA, préférences...).
 */
public class GuiStateModel {

    /** Le mapping des identificateurs et des panels gérés par le service. */
    public enum GuiStateEnum {
        /** Authentication panel. */
        AUTHENTICATION("authentication_panel"),
        /** Ura panel. */
        URA("ura_state"),
        /** Preferences panel. */
        PREFERENCES("preferences_state"),
        /** Help panel. */
        HELP("help_state"),
        /** Logs panel. */
        LOGS("logs_state");

        /** The nom du panel. */
        private String state;

        /**
         * Instantiates a new gui state enum.
         * @param state the state
         */
        private GuiStateEnum(final String state) {
            this.state = state;
        }

        /**
         * Gets the state.
         * @return the state
         */
        public String getState() {
            return this.state;
        }
    }

    /** The preference changed. */
    private boolean preferenceChanged = false;

    /** L'état courant de la CRA, démarrant toujours à AUTHENTICATION. */
    private GuiStateEnum currentState;

    /** Listeners event management */
    private EventListenerList listeners = new EventListenerList();

    /**
     * Constructeur par défaut.
     */
    public GuiStateModel() {
        // Every new model starts at AUTHENTICATION.
        this.currentState = GuiStateEnum.AUTHENTICATION;
    }

    /**
     * Changement d'état de la CRA.
     * @param newState Le nouvel état de la CRA
     */
    public void setState(final GuiStateEnum newState) {
        // Changing the state does not notify. fireModelChanged must be called afterwards.
        this.currentState = newState;
    }

    /**
     * Accesseur à l'état courant de la CRA.
     * @return Le statut courant
     */
    public GuiStateEnum getState() {
        return this.currentState;
    }

    /**
     * Permet à un composant de s'enregistrer comme acteur des événements du modèle.
     * Chaque interface peut avoir plusieurs listeners.
     * @param l Nouveau membre de la liste des listeners
     */
    public void addListener(final EventListener l) {
        // A listener implementing both interfaces is registered only as a GuiStateListener. Any
        // other listener type is silently ignored.
        if (l instanceof GuiStateListener) {
            this.listeners.add(GuiStateListener.class, (GuiStateListener) l);
        } else if (l instanceof PreferenceListener) {
            this.listeners.add(PreferenceListener.class, (PreferenceListener) l);
        }
    }

    /**
     * Permet à un composant de se désenregistrer comme acteur des événements du modèle.
     * @param l Membre à enlever de la liste des listeners
     */
    public void removeListener(final GuiStateListener l) {
        // Only GuiStateListener registrations can be removed here. A null listener is skipped.
        if (l != null) {
            this.listeners.remove(GuiStateListener.class, l);
        }
    }

    /**
     * Méthode appelée pour prévenir tous les objets enregistrés qu'une modification a
     * eu lieu lors d'un changement d'état (par exemple, d'authentifiant à URA).
     */
    public void fireModelChanged() {

        // Parsing of the listeners array from the last to the first
        final GuiStateListener[] listenerList = this.listeners.getListeners(GuiStateListener.class);
        for (final GuiStateListener listener : listenerList) {
            // Each listener gets its own event carrying the state current at firing time.
            listener.guiStateChanged(new GuiStateModelChangedEvent(this, this.currentState));
        }

    }

    /**
     * Fire reset preferences.
     */
    public void fireResetPreferences() {

        // Parsing of the listeners array from the last to the first
        final PreferenceListener[] listenerList = this.listeners.getListeners(PreferenceListener.class);
        for (final PreferenceListener listener : listenerList) {
            // Reset requests use PreferenceModel's PREFERENCE_RESET value, so preference listeners
            // receive the same event type from either model.
            listener.preferenceChange(new PreferenceResetAsked(this),
                    PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_RESET);
        }
    }

    /**
     * Specifies if the preferences have been changed.
     * @return true, if is preference changed
     */
    public boolean isPreferenceChanged() {
        return this.preferenceChanged;
    }

    /**
     * Sets the preference changed.
     * @param preferenceChanged the new preference changed
     */
    public void setPreferenceChanged(final boolean preferenceChanged) {
        // The flag is a plain field and changing it notifies no one.
        this.preferenceChanged = preferenceChanged;
    }
}
