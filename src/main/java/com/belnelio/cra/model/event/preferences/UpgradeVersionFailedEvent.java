/*
 * Reports that upgrading to a new version failed, carrying the causing Throwable for upgrade
 * listeners.
 */
package com.belnelio.cra.model.event.preferences;

import java.util.EventObject;

/**
 * Upgrade of version failed event
 */
public class UpgradeVersionFailedEvent extends EventObject {

    private static final long serialVersionUID = 6812798738343988510L;

    private Throwable error;

    public UpgradeVersionFailedEvent(Object source, Throwable error) {
        super(source);
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

}
