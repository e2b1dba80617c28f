/*
 * Carries a new connectivity status and a launch date to connectivity listeners. Both values are
 * stored exactly as passed to the constructor, with no checks, and are returned unchanged by the
 * getters.
 */
package com.belnelio.cra.model.event;

import com.belnelio.cra.model.enums.ConnectivityStatus;

import java.util.Date;
import java.util.EventObject;

/**
 * Connectivity model changed event
 */
public class ConnectivityModelChangedEvent extends EventObject {

    private static final long serialVersionUID = -2565363591129405524L;

    private ConnectivityStatus newStatus;
    /**
     * Filled from the constructor's launchDate argument; the event keeps the reference it is
     * given, so later changes to that Date show through this getter.
     */
    private Date lastLaunchDate;

    public ConnectivityModelChangedEvent(Object source, ConnectivityStatus newStatus, Date launchDate) {
        super(source);
        this.newStatus = newStatus;
        this.lastLaunchDate = launchDate;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return newStatus;
    }

    public Date getLastLaunchDate() {
        return lastLaunchDate;
    }

}
