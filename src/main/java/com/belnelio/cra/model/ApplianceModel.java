/*
 * Holds the latest remote properties of a box and tells registered BoxListener instances when the
 * model changes or an update fails. getUraDevice reads the device model from whichever properties
 * version is stored: from the status object in V2, or in V3 by linking the first connected user
 * flagged as ura user to a device by id. Call setError before firing UPDATE_APPLIANCE_MODEL_ERROR,
 * because the failure event carries whatever error is held at that moment.
 */
package com.belnelio.cra.model;

import com.belnelio.cra.model.event.box.ApplianceModelChangedEvent;
import com.belnelio.cra.model.event.box.BoxModelUpdateFailedEvent;
import com.belnelio.cra.model.listener.BoxListener;

import fr.belnelio.xchange.ura.api.v1.DeviceStatus;
import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV2Dto;
import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV3Dto;
import fr.belnelio.xchange.ura.api.v2.ConnectedUserV3;
import fr.belnelio.xchange.ura.api.v2.Device;
import fr.belnelio.xchange.ura.api.v2.RemotePropertiesDto;

import java.util.EventObject;
import java.util.Objects;
import java.util.Optional;

import javax.swing.event.EventListenerList;

public class ApplianceModel {
    public enum ApplianceModelEventsEnum {
        APPLIANCE_MODEL_CHANGED, UPDATE_APPLIANCE_MODEL_ERROR
    }

    private RemotePropertiesDto properties;

    private EventListenerList listeners;

    /**
     * Stays null until setError is called and keeps its value across later fires, so an old error
     * can reach a later failure event.
     */
    private Throwable error = null;

    public ApplianceModel() {
        listeners = new EventListenerList();
    }

    public RemotePropertiesDto getProperties() {
        return properties;
    }

    public void setProperties(RemotePropertiesDto properties) {
        this.properties = properties;
    }

    /**
     * A null value or any other RemotePropertiesDto subtype falls through to the final null.
     */
    public String getUraDevice() {
        if (properties instanceof BoxRemotePropertiesV2Dto) {
            DeviceStatus uraDevice = ((BoxRemotePropertiesV2Dto) properties).getUraDevice();
            return uraDevice != null ? uraDevice.getModel() : null;
        } else if (properties instanceof BoxRemotePropertiesV3Dto) {
            BoxRemotePropertiesV3Dto remotePropertiesV3Dto = (BoxRemotePropertiesV3Dto) properties;
            // Only the first user whose isUraUser is true counts, even if several are flagged.
            Optional<ConnectedUserV3> uraUserOptional = remotePropertiesV3Dto.getConnectedUsers()
                    .stream()
                    .filter(ConnectedUserV3::isUraUser)
                    .findFirst();
            if (uraUserOptional.isPresent()) {
                return remotePropertiesV3Dto.getDevices()
                        .stream()
                        .filter((Device device) -> Objects.equals(uraUserOptional.get().getDevice(), device.getId()))
                        .map(Device::getModel)
                        .findFirst()
                        .orElse(null);

            }
        }
        // Null here covers no properties, an unknown version, no ura user, or no device with that
        // id.
        return null;
    }

    public void setError(Throwable e) {
        this.error = e;
    }

    public void addListener(BoxListener listener) {
        listeners.add(BoxListener.class, listener);
    }

    public void removeListener(BoxListener listener) {
        listeners.remove(BoxListener.class, listener);
    }

    public void fireModelChanged(ApplianceModelEventsEnum eventType) {

        // The listener array is taken before the event is built, so listeners added or removed
        // while listeners are being notified are not called in this pass.
        BoxListener[] listenerList = listeners.getListeners(BoxListener.class);
        EventObject boxEvent = null;

        switch (eventType) {
            case APPLIANCE_MODEL_CHANGED:
                // The model is passed both as event source and as the changed model.
                boxEvent = new ApplianceModelChangedEvent(this, this);
                break;
            case UPDATE_APPLIANCE_MODEL_ERROR:
                boxEvent = new BoxModelUpdateFailedEvent(this, error);
                break;
            default:
                break;
        }

        for (final BoxListener listener : listenerList) {
            // Every listener receives the same event instance together with the original enum
            // value.
            listener.boxEventOccured(boxEvent, eventType);
        }
    }
}
