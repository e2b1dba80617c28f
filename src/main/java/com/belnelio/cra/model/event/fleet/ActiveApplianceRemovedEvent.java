/*
 * Signals that the active appliance was removed; it carries only its source, since there is no
 * appliance left to report.
 */
package com.belnelio.cra.model.event.fleet;

import java.util.EventObject;

/**
 * Active appliance removed event
 */
public class ActiveApplianceRemovedEvent extends EventObject {

    private static final long serialVersionUID = 5498421777801323678L;

    public ActiveApplianceRemovedEvent(Object source) {
        super(source);
    }

}
