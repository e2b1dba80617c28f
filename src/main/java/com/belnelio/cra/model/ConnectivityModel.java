package com.belnelio.cra.model;

import com.belnelio.cra.model.enums.ConnectivityStatus;
import com.belnelio.cra.model.event.ConnectivityModelChangedEvent;
import com.belnelio.cra.model.listener.ConnectivityListener;

import java.util.Date;

import javax.swing.event.EventListenerList;

/**
 * Classe contenant toutes les informations relatives à la connectivité.
 *
 */
public class ConnectivityModel {

    /** Etat de la connectivité courante. */
    private ConnectivityStatus connectivity;

    /** Date de dernière mise à jour. */
    private Date lastLaunchDate;

    /** Listeners event management */
    private EventListenerList listeners = new EventListenerList();

    /**
     * Constructeur par défaut
     */
    public ConnectivityModel() {
        super();
        // A new model starts in RESET, with its date set to construction time rather than to any
        // real update.
        this.connectivity = ConnectivityStatus.RESET;

        // Mise à jour de la date
        this.lastLaunchDate = new Date();
    }

    /**
     * Accesseur de l'état de la connectivité.
     * @param connectivity the connectivity to set
     */
    public void setConnectivity(final ConnectivityStatus connectivity) {
        // Setters do not notify listeners. Callers must call fireModelChanged after changing
        // status or date.
        this.connectivity = connectivity;
    }

    /**
     * Accesseur de l'état de la connectivité.
     * @return the connectivity
     */
    public ConnectivityStatus getConnectivity() {
        return this.connectivity;
    }

    /**
     * Accesseur de la de dernière mise à jour.
     * @return the lastLaunchDate
     */
    public Date getLastLaunchDate() {
        return this.lastLaunchDate;
    }

    /**
     * Setter of last upgrade date
     * @param lastLaunchDate the date to change
     */
    public void setLastLaunchDate(final Date lastLaunchDate) {
        this.lastLaunchDate = lastLaunchDate;
    }

    /**
     * Permet à un composant de s'enregistrer comme acteur des événements du modèle.
     * Chaque interface peut avoir plusieurs listeners.
     * @param l Nouveau membre de la liste des listeners
     */
    public void addListener(final ConnectivityListener l) {
        // EventListenerList ignores a null listener. It does not reject duplicates, so adding the
        // same listener twice notifies it twice.
        this.listeners.add(ConnectivityListener.class, l);
    }

    /**
     * Permet à un composant de se désenregistrer comme acteur des événements du modèle.
     * @param l Membre à enlever de la liste des listeners
     */
    public void removeListener(final ConnectivityListener l) {
        this.listeners.remove(ConnectivityListener.class, l);
    }

    /**
     * Méthode appelée pour prévenir tous les objets enregistrés qu'une modification a
     * eu lieu.
     */
    public void fireModelChanged() {

        // Parsing of the listeners array from the last to the first
        final ConnectivityListener[] listenerList = this.listeners.getListeners(ConnectivityListener.class);
        // getListeners returns an array copy, so listeners added or removed during dispatch only
        // affect later notifications.
        for (final ConnectivityListener listener : listenerList) {
            // Each listener gets its own event holding the status and date current at firing time.
            listener.connectivityChanged(new ConnectivityModelChangedEvent(this, this.connectivity,
                    this.lastLaunchDate));
        }
    }
}
