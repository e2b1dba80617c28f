package com.belnelio.cra.model;

import com.belnelio.cra.model.event.fleet.ActiveApplianceChangedEvent;
import com.belnelio.cra.model.event.fleet.ActiveApplianceRemovedEvent;
import com.belnelio.cra.model.event.fleet.FleetModelChangedEvent;
import com.belnelio.cra.model.event.fleet.FleetModelUpdateFailedEvent;
import com.belnelio.cra.model.event.fleet.NewActiveApplianceEvent;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.tools.logger.XmlLogParser;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe représentant la flotte d'appareils gérée par la CRA, ainsi que l'appareil
 * actif. Avertit les listeners des évolutions de la flotte.
 *
 */
public class FleetModel {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(FleetModel.class);

    /**
     * List of events occurring on the model
     */
    public enum FleetModelEventsEnum {
        /**
         * The fleet has changed.
         */
        FLEET_CHANGED,
        /**
         * The current Active Appliance has changed, but not its connection
         * status
         */
        ACTIVE_APPLIANCE_UPDATED,
        /**
         * The active appliance connection status has changed.
         */
        ACTIVE_APPLIANCE_STATUS_UPDATED,
        /**
         * The Active Appliance has been set/changed, and is a new one
         */
        NEW_ACTIVE_APPLIANCE,
        /**
         * The previous active appliance has been removed, and is no longer to be
         * displayed
         */
        ACTIVE_APPLIANCE_REMOVED,
        /**
         * An error occured when updating the fleet
         */
        UPDATE_FLEET_ERROR
    }

    /** Fleet map, indexed by appliance common name */
    private final Map<String, ApplianceDto> fleet;

    /** The active appliance. */
    private ApplianceDto activeAppliance;

    /** The listeners. */
    private EventListenerList listeners = new EventListenerList();

    /** Error to transmit. */
    private Throwable error;

    /**
     * Constructeur par défaut.
     */
    public FleetModel() {
        // Single map calls are synchronized. The copy of values() in fireModelChanged iterates the
        // map.
        this.fleet = Collections.synchronizedMap(new HashMap<String, ApplianceDto>());
        this.activeAppliance = null;
        this.error = null;
    }

    /**
     * Sets the error.
     * @param e the new error
     */
    public void setError(final Throwable e) {
        this.error = e;
    }

    /**
     * Mise à jour de la flotte d'appareils chargée depuis l'API. Notifie l'IHM.
     * @param fleet La flotte remontée par l'API.
     */
    public void setFleet(final Map<String, ApplianceDto> fleet) {
        // The whole fleet is replaced, so appliances absent from the new map are dropped.
        this.fleet.clear();
        this.fleet.putAll(fleet);

        // FLEET_CHANGED is fired before the active appliance is resolved again. Its listeners
        // still see the previous active instance.
        this.fireModelChanged(FleetModelEventsEnum.FLEET_CHANGED);
        this.refreshActiveAppliance();
    }

    /**
     * Reçoit un nouvel appareil, ou un appareil existant mis à jour.
     * @param appliance L'appareil reçu, rempli de ses nouvelles informations.
     */
    public void refreshAppliance(final ApplianceDto appliance) {
        // The fleet is keyed by common name, so an appliance with a known name replaces the stored
        // one.
        this.fleet.put(appliance.getCommonName(), appliance);

        this.fireModelChanged(FleetModelEventsEnum.FLEET_CHANGED);
        this.refreshActiveAppliance();
    }

    /**
     * Retire un appareil de la flotte d'appareils.
     * @param commonName Nom de l'appareil à retirer.
     */
    public void removeAppliance(final String commonName) {
        // Removing an unknown name still fires FLEET_CHANGED and refreshes the active appliance.
        this.fleet.remove(commonName);

        this.fireModelChanged(FleetModelEventsEnum.FLEET_CHANGED);
        this.refreshActiveAppliance();
    }

    /**
     * Refresh the active appliance.
     * Uses the active appliance common name to find out its new instance in the Map:
     * if active appliance is null, then means the previous active appliance has been
     * removed. An event occurs...
     */
    private void refreshActiveAppliance() {
        // After a removal the active appliance is null, so later refreshes return here.
        // ACTIVE_APPLIANCE_REMOVED is therefore fired once per removal.
        final String commonName = this.getActiveApplianceCommonName();

        if (commonName == null) {
            // No active appliance to refresh
            return;
        }

        final ApplianceDto appliance = this.getApplianceFromCommonName(commonName);
        // The active appliance is set before firing, because the events read this.activeAppliance.
        this.setActiveAppliance(appliance);

        if (appliance == null) {
            // log C010M0009
            XmlLogParser.logMessage("C010M0009", FleetModel.LOGGER, new Object[] { commonName });

            this.fireModelChanged(FleetModelEventsEnum.ACTIVE_APPLIANCE_REMOVED);
        } else {
            // This fires on every fleet update while the active appliance is still present, even
            // when it did not change.
            this.fireModelChanged(FleetModelEventsEnum.NEW_ACTIVE_APPLIANCE);
        }
    }

    /**
     * Set a new active appliance.
     * @param newActiveAppliance New active appliance instance
     */
    public void setActiveAppliance(final ApplianceDto newActiveAppliance) {
        this.activeAppliance = newActiveAppliance;
    }

    /**
     * Return the active appliance instance.
     * @return the active appliance instance
     */
    public ApplianceDto getActiveAppliance() {
        return this.activeAppliance;
    }

    /**
     * Return the active appliance common name.
     * @return the activeApplianceCommonName
     */
    public String getActiveApplianceCommonName() {
        return this.activeAppliance == null ? null : this.activeAppliance.getCommonName();
    }

    /**
     * Retourne un appareil de la flotte repéré par son nom d'appareil.
     * @param applianceCommonName nom de l'appareil rechercher
     * @return ApplianceDto
     */
    public ApplianceDto getApplianceFromCommonName(final String applianceCommonName) {
        // A null or empty name always yields null without a map lookup.
        if ((applianceCommonName == null) || applianceCommonName.isEmpty()) {
            return null;
        }

        return this.fleet.get(applianceCommonName);
    }

    /**
     * Retourne vrai si l'appliance en cours est connecté. Dans certains cas le test
     * différe par rapport a !isDisconnected
     * @return true si l'appliance en cours est connecté
     */
    public boolean isConnected() {
        // Both checks are false with no active appliance, or with a status that is neither
        // CONNECTED nor DISCONNECTED. This is why isConnected is not the same as !isDisconnected.
        return (this.activeAppliance != null)
                && ApplianceStatus.CONNECTED.equals(this.activeAppliance.getConnectionStatus());
    }

    /**
     * Retourne vrai si l'appliance en cours est déconnecté. Dans certains cas le test
     * différe par rapport a !isconnected
     * @return true si l'appliance en cours est déconnecté
     */
    public boolean isDisconnected() {
        return (this.activeAppliance != null)
                && ApplianceStatus.DISCONNECTED.equals(this.activeAppliance.getConnectionStatus());
    }

    /**
     * Ajoute un listener à la liste de ceux qui seront avertis lorsque le modèle change.
     * @param listener Listener à ajouter
     */
    public void addListener(final FleetListener listener) {
        this.listeners.add(FleetListener.class, listener);
    }

    /**
     * Retire un listener de la liste de ceux qui seront avertis lorsque le modèle change.
     * @param listener Listener à retirer
     */
    public void removeListener(final FleetListener listener) {
        this.listeners.remove(FleetListener.class, listener);
    }

    /**
     * Avertit le(s) listener(s) qu'une évolution a eu lieu dans la flotte d'appareils.
     * @param eventType Détail de l'événement qui a eu lieu.
     */
    public void fireModelChanged(final FleetModelEventsEnum eventType) {
        // Parsing of the listeners array from the last to the first
        final FleetListener[] listenerList = this.listeners.getListeners(FleetListener.class);

        // A null event type throws NullPointerException in the switch. The default branch would
        // pass a null event to listeners.
        EventObject fleetEvent = null;

        switch (eventType) {
        case FLEET_CHANGED:

            // Get the fleet
            fleetEvent = new FleetModelChangedEvent(this, new ArrayList<>(this.fleet.values()));
            break;
        case ACTIVE_APPLIANCE_REMOVED:
            fleetEvent = new ActiveApplianceRemovedEvent(this);
            break;
        case ACTIVE_APPLIANCE_UPDATED:
            // ACTIVE_APPLIANCE_UPDATED and ACTIVE_APPLIANCE_STATUS_UPDATED build the same event
            // class. Listeners tell them apart only by eventType.
            fleetEvent = new ActiveApplianceChangedEvent(this, this.activeAppliance);
            break;
        case NEW_ACTIVE_APPLIANCE:
            fleetEvent = new NewActiveApplianceEvent(this, this.activeAppliance);
            break;
        case UPDATE_FLEET_ERROR:
            // The error must be stored with setError before firing. It is never cleared, so a
            // later error event without setError repeats the old one.
            fleetEvent = new FleetModelUpdateFailedEvent(this, this.error);
            break;
        case ACTIVE_APPLIANCE_STATUS_UPDATED:
            fleetEvent = new ActiveApplianceChangedEvent(this, this.activeAppliance);
            break;
        default:
            break;
        }

        // The event is then propagated to all listeners
        for (final FleetListener listener : listenerList) {
            listener.fleetEventOccured(fleetEvent, eventType);
        }
    }
}
