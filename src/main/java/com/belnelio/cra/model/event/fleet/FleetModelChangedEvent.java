/*
 * Hands fleet listeners the appliance list that replaces the previous fleet; the list reference
 * passed to the constructor is returned as is by getNewFleet.
 */
package com.belnelio.cra.model.event.fleet;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

import java.util.EventObject;
import java.util.List;

/**
 * Fleet model changed event
 */
public class FleetModelChangedEvent extends EventObject {

    private static final long serialVersionUID = 1482747191646858608L;

    private List<ApplianceDto> newFleet;

    public FleetModelChangedEvent(Object source, List<ApplianceDto> newFleet) {
        super(source);
        this.newFleet = newFleet;
    }

    public List<ApplianceDto> getNewFleet() {
        return newFleet;
    }

}
