/*
 * Carries the active appliance after one of its details changed, so fleet listeners can refresh
 * what they show for it. The given appliance is stored and returned unchanged.
 */
package com.belnelio.cra.model.event.fleet;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

import java.util.EventObject;

/**
 * Active appliance changed event
 */
public class ActiveApplianceChangedEvent extends EventObject {

    private static final long serialVersionUID = 2278695696562752563L;

    private ApplianceDto modifiedActiveAppliance;

    public ActiveApplianceChangedEvent(Object source, ApplianceDto modifiedActiveAppliance) {
        super(source);
        this.modifiedActiveAppliance = modifiedActiveAppliance;
    }

    public ApplianceDto getModifiedActiveAppliance() {
        return modifiedActiveAppliance;
    }

}
