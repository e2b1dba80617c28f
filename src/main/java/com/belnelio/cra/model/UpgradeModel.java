package com.belnelio.cra.model;

import com.belnelio.cra.model.enums.UpgradeEvents;
import com.belnelio.cra.model.event.preferences.AvailableVersionChanged;
import com.belnelio.cra.model.event.preferences.UpgradeVersionFailedEvent;
import com.belnelio.cra.model.listener.preferences.UpgradeListener;

import java.util.Date;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

/**
 * Classe contenant les informations relatives à l'application et à ses mises à jour.
 *
 */
public class UpgradeModel {

    /** Listeners event management */
    private EventListenerList listeners = new EventListenerList();

    /** Date de dernière vérification. */
    private Date lastCheckDate;

    /** Version disponible. */
    private String linkAvailableVersion;

    /** error to transmit */
    private Throwable error;

    /**
     * Constructeur par défaut
     */
    public UpgradeModel() {
        super();
        // The check date starts at construction time. The available version stays null until it is
        // set.
        this.lastCheckDate = new Date();
    }

    /**
     * Accesseur sur la dernière date de vérification.
     * @return the lastCheckDate
     */
    public Date getLastCheckDate() {
        return this.lastCheckDate;
    }

    /**
     * Change la date dernière vérification.
     * @param lastCheckDate the lastCheckDate to set
     */
    public void setLastCheckDate(final Date lastCheckDate) {
        this.lastCheckDate = lastCheckDate;
    }

    /**
     * Accesseur sur la version disponible en téléchargement.
     * @return the linkAvailableVersion
     */
    public String getLinkAvailableVersion() {
        return this.linkAvailableVersion;
    }

    /**
     * Change la version disponible.
     * @param linkAvailableVersion the linkAvailableVersion to set
     */
    public void setLinkAvailableVersion(final String linkAvailableVersion) {
        // Setting the version does not notify. fireModelChanged(VERSION_CHANGED) must follow.
        this.linkAvailableVersion = linkAvailableVersion;
    }

    /**
     * Permet à un composant de s'enregistrer comme acteur des événements du modèle.
     * Chaque interface peut avoir plusieurs listeners.
     * @param l Nouveau membre de la liste des listeners
     */
    public void addListener(final UpgradeListener l) {
        this.listeners.add(UpgradeListener.class, l);
    }

    /**
     * Permet à un composant de se désenregistrer comme acteur des événements du modèle.
     * @param l Membre à enlever de la liste des listeners
     */
    public void removeListener(final UpgradeListener l) {
        this.listeners.remove(UpgradeListener.class, l);
    }

    /**
     * Méthode appelée pour prévenir tous les objets enregistrés qu'une modification a
     * eu lieu.
     * @param eventType Détail de l'événement qui a eu lieu.
     */
    public void fireModelChanged(final UpgradeEvents eventType) {

        // Parsing of the listeners array from the last to the first
        final UpgradeListener[] listenerList = this.listeners.getListeners(UpgradeListener.class);

        EventObject upgradeEvent = null;
        // Only VERSION_CHANGED and ERROR build an event. Any other value reaches listeners with a
        // null event.
        switch (eventType) {
        case VERSION_CHANGED:
            // The version sent may be null, for instance after reset.
            upgradeEvent = new AvailableVersionChanged(this, this.linkAvailableVersion);
            break;
        case ERROR:
            // The error must be stored with setError first. reset does not clear it.
            upgradeEvent = new UpgradeVersionFailedEvent(this, this.error);
            break;
        default:
            break;
        }

        // The event is then propagated to all listeners
        for (final UpgradeListener listener : listenerList) {
            listener.upgradeEventOccured(upgradeEvent, eventType);
        }
    }

    /**
     * Sets the error.
     * @param e the new error
     */
    public void setError(final Throwable e) {
        this.error = e;
    }

    /**
     * Reset the model
     */
    public void reset() {
        // reset sets the date to now and clears the version. It keeps listeners and error and
        // notifies no one.
        this.lastCheckDate = new Date();
        this.linkAvailableVersion = null;
    }

}
