/*
 * Holds the latest appliance information in one ApplianceInformationDto and tells listeners about
 * refreshes or failed refreshes. Getters and setters read and write through to that object.
 * Nothing notifies automatically: whoever updates the data or records an error must then call
 * fireModelChanged with the matching event type. That call builds one event and hands it to each
 * registered BoxListener along with the type.
 */
package com.belnelio.cra.model;

import com.belnelio.cra.model.event.box.BoxModelChangedEvent;
import com.belnelio.cra.model.event.box.BoxModelUpdateFailedEvent;
import com.belnelio.cra.model.listener.BoxListener;

import fr.belnelio.xchange.ura.api.v1.ActiveChannel;
import fr.belnelio.xchange.ura.api.v1.AddressingPlan;
import fr.belnelio.xchange.ura.api.v1.ApplianceInformationDto;
import fr.belnelio.xchange.ura.api.v1.ConnectedUser;
import fr.belnelio.xchange.ura.api.v1.DeviceStatus;
import fr.belnelio.xchange.ura.api.v1.Neighbor;

import java.util.Date;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * 
 * BoxModel
 *
 */
public class BoxModel {
    
    /* Attributes */ 
    private ApplianceInformationDto model;
    /**
     * A Swing EventListenerList keyed by BoxListener.class. It does not reject duplicates, so a
     * listener added twice is notified twice, and each remove takes out one registration.
     */
    private EventListenerList listeners;
    /**
     * The last failure passed to setError. It is never cleared by a later success and is read only
     * when an UPDATE_BOX_MODEL_ERROR event is built.
     */
    private Throwable error;
    
    /**
     * States to switching response 
     *
     */
    public enum BoxModelEventsEnum {

        /*
         * Events
         */

        /**
         * Fired after model creation.
         */
        BOX_MODEL_CHANGED, 
        /**
         * Fired after model update failure.
         */
        UPDATE_BOX_MODEL_ERROR
    } 
    
    /**
     * Constructor
     */
    public BoxModel() {
        // Each collection is seeded with an empty LinkedList, so before the first update the model
        // holds empty lists rather than none. The URA device and the last update date are not set
        // here.
        this.model = new ApplianceInformationDto();
        this.model.setActiveChannels(new LinkedList<ActiveChannel>());
        this.model.setAddressingPlans(new LinkedList<AddressingPlan>());
        this.model.setConnectedUsers(new LinkedList<ConnectedUser>());
        this.model.setDevicesStatus(new LinkedList<DeviceStatus>());
        this.model.setDhcpLeases(new LinkedList<>());
        this.model.setNeighborhood(new LinkedList<Neighbor>());
        this.listeners = new EventListenerList();
        error = null;
    }
    
    /**
     * @param e
     */
    public void setError(Throwable e) {
        // This only stores the error; listeners hear of it once
        // fireModelChanged(UPDATE_BOX_MODEL_ERROR) is called.
        error = e;
    }
    
    
    /**
     * @return DeviceStatus
     */
    public DeviceStatus getUraDevice() {
        return this.model.getUraDevice();
    }
    
    public void setUraDevice(DeviceStatus uraDevice) {
        this.model.setUraDevice(uraDevice);
    }
    
    /**
     * @return datetime last model update
     */
    public Date getLastUpdate() {
        return this.model.getLastUpdate();
    }

    /**
     * Set the modification date, updated at each model
     * @param lastUpdate the lastUpdate to set
     */
    public void setLastUpdate(Date lastUpdate) {
        // The date is not stamped automatically; whoever refreshes the model supplies it.
        this.model.setLastUpdate(lastUpdate);
    }
    
    /**
     * @return the active channels
     */
    public List<ActiveChannel> getActiveChannels() {
        return this.model.getActiveChannels();
    }

    /**
     * @return the connected users
     */
    public List<ConnectedUser> getConnectedUsers() {
        return this.model.getConnectedUsers();
    }

    /**
     * @return the devices current status
     */
    public List<DeviceStatus> getDevicesStatus() {
        return this.model.getDevicesStatus();
    }

    /**
     * @return the addressingPlans
     */
    public List<AddressingPlan> getAddressingPlans() {
        return this.model.getAddressingPlans();
    }

    /**
     * @return the neighborhood
     */
    public List<Neighbor> getNeighborhood() {
        return this.model.getNeighborhood();
    }

    /**
     * @param listener BoxListener to add 
     */
    public void addListener(BoxListener listener) {
        this.listeners.add(BoxListener.class, listener);
    }
    
    /**
     * @param listener BoxListener to remove
     */
    public void removeListener(BoxListener listener) {
        this.listeners.remove(BoxListener.class, listener);
    }
    
    /**
     * @param eventType Event which have occured
     */
    public void fireModelChanged(BoxModelEventsEnum eventType) {
        // getListeners returns a fresh array, so listeners added or removed while this loop runs
        // only affect the next notification.
        BoxListener[] listenerList = this.listeners.getListeners(BoxListener.class);
        EventObject boxEvent = null;
        
        // A changed event carries this model so listeners read the data through the getters. A
        // failure event carries the stored error, which is null if setError was never called.
        switch (eventType) {
            case BOX_MODEL_CHANGED:
                boxEvent = new BoxModelChangedEvent(this, this);
                break;
            case UPDATE_BOX_MODEL_ERROR:
                boxEvent = new BoxModelUpdateFailedEvent(this, this.error);
                break;
        }
        
         // Every listener receives the same event object plus the type, so it can switch on the
         // type rather than testing the event's class.
         for (BoxListener listener : listenerList) {
             listener.boxEventOccured(boxEvent, eventType);
         }
    }
}
