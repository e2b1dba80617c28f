/*
 * Announces a newly selected active appliance; the appliance passed to the constructor is stored
 * and returned unchanged by getNewActiveAppliance.
 */
package com.belnelio.cra.model.event.fleet;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

import java.util.EventObject;

/**
 * New active appliance event
 */
public class NewActiveApplianceEvent extends EventObject {

    private static final long serialVersionUID = 6636778822432565376L;

    private ApplianceDto newActiveAppliance;

    public NewActiveApplianceEvent(Object source, ApplianceDto newActiveAppliance) {
        super(source);
        this.newActiveAppliance = newActiveAppliance;
    }

    public ApplianceDto getNewActiveAppliance() {
        return newActiveAppliance;
    }

}
