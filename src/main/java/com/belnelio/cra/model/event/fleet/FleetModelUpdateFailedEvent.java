/*
 * Reports a failed fleet update to listeners by carrying the Throwable that caused it, returned
 * unchanged by getError.
 */
package com.belnelio.cra.model.event.fleet;

import java.util.EventObject;

public class FleetModelUpdateFailedEvent extends EventObject {

    private static final long serialVersionUID = 2008699424873598425L;

    private Throwable error;

    public FleetModelUpdateFailedEvent(Object source, Throwable error) {
        super(source);
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

}
