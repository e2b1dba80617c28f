/*
 * Reports that rebuilding the fleet tree failed, carrying the Throwable that caused it for
 * listeners to show or log.
 */
package com.belnelio.cra.model.event.fleet;

import java.util.EventObject;

/**
 * The fleet tree model update failed event
 */
public class FleetTreeModelUpdateFailedEvent extends EventObject {

    private static final long serialVersionUID = 5479346244364915340L;

    private Throwable error;

    public FleetTreeModelUpdateFailedEvent(Object source, Throwable error) {
        super(source);
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

}
