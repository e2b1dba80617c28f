/*
 * Refreshes a model of the active appliance's details and notifies the model's listeners.
 * getBoxInfo takes the active appliance from the fleet service, asks the command manager for its
 * information, refills each non-empty list in the model sorted, then fires a changed event. On a
 * command failure it disconnects through the status service, stores the error on the model and
 * fires an error event instead. The model is created here, so listeners register through
 * addListener.
 */
package com.belnelio.cra.service;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.BoxModel;
import com.belnelio.cra.model.listener.BoxListener;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ActiveChannel;
import fr.belnelio.xchange.ura.api.v1.AddressingPlan;
import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceInformationDto;
import fr.belnelio.xchange.ura.api.v1.ConnectedUser;
import fr.belnelio.xchange.ura.api.v1.DeviceStatus;
import fr.belnelio.xchange.ura.api.v1.Neighbor;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service encapsulating the information related to the current box.
 */
public class BoxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(BoxService.class);

    /**
     * Label keys used to build exception messages for a missing active appliance and for an
     * appliance that now reports a different concentrator.
     */
    protected static final String ERROR_NO_ACTIVE_NODE = "ERROR_NO_ACTIVE_NODE";
    protected static final String ERROR_LIST_BOX_RECONNECTION = "ERROR_LIST_BOX_RECONNECTION";

    private ICommandManager commandManager;
    private BoxModel boxModel;
    private FleetService fleetService;
    private StatusService statusService;
    private GuiLabels guiLabels;

    public BoxService(ICommandManager commandManager, FleetService fleetService, StatusService statusService) {
        this.fleetService = fleetService;
        this.commandManager = commandManager;
        boxModel = new BoxModel();
        this.statusService = statusService;
        guiLabels = GuiLabels.getInstance();
    }

    /**
     * Register a listener on the box model
     * 
     * @param listener
     */
    public void addListener(BoxListener listener) {
        boxModel.addListener(listener);
    }

    /**
     * Send the command to list the box information for the active appliance.
     * 
     * @param updateOnly
     *            do not update the box infos if the active node changed
     */
    public ApplianceInformationDto getBoxInfo(boolean updateOnly) {
        XmlLogParser.logMessage("C007M0000", LOGGER, updateOnly);
        try {
            // Without an active appliance nothing can be queried; the exception thrown below is
            // caught by this method's own handler, so this case also disconnects and fires an
            // error event.
            ApplianceDto myActiveAppliance = fleetService.getActiveAppliance();
            if (myActiveAppliance == null) {
                XmlLogParser.logMessage("C007M0003", LOGGER);
                throw new UraCommandException(guiLabels.getString(ERROR_NO_ACTIVE_NODE));
            }
            ApplianceInformationDto applianceInformation = commandManager.listBox(myActiveAppliance.getCommonName());

            // In update-only mode the refresh is refused when the appliance reports a different
            // concentrator than the active appliance holds; Objects.equals treats two null names
            // as equal.
            if (updateOnly) {
                String connectedUraNodeName = myActiveAppliance.getConcentratorName();
                String newUraNodeName = applianceInformation.getConcentratorName();
                XmlLogParser.logMessage("C007M0005", LOGGER, newUraNodeName, connectedUraNodeName);
                if (!Objects.equals(connectedUraNodeName, newUraNodeName)) {
                    XmlLogParser.logMessage("C007M0006", LOGGER, connectedUraNodeName);
                    throw new UraCommandException(guiLabels.getString(ERROR_LIST_BOX_RECONNECTION));
                }
            }

            // Update the box model with the new infos
            boxModel.setLastUpdate(applianceInformation.getLastUpdate());

            // Each list is replaced only when the response has entries; a null or empty list in
            // the response leaves the model's previous entries in place.
            if (!isEmpty(applianceInformation.getActiveChannels())) {
                List<ActiveChannel> activeChannels = boxModel.getActiveChannels();
                activeChannels.clear();
                // Sorted by device name, then channel name, with a missing device, device name or
                // channel name placed first.
                activeChannels.addAll(applianceInformation.getActiveChannels());
                // custom comparator null safe
                Collections.sort(activeChannels, Comparator.comparing(ActiveChannel::getDevice, Comparator.nullsFirst(
                        Comparator.comparing(DeviceStatus::getName, Comparator.nullsFirst(Comparator.naturalOrder()))))
                        .thenComparing(Comparator.comparing(ActiveChannel::getName,
                                Comparator.nullsFirst(Comparator.naturalOrder()))));
            }

            if (!isEmpty(applianceInformation.getAddressingPlans())) {
                List<AddressingPlan> addressingPlans = boxModel.getAddressingPlans();
                addressingPlans.clear();
                addressingPlans.addAll(applianceInformation.getAddressingPlans());
                Collections.sort(addressingPlans,
                        Comparator.comparing(AddressingPlan::getIface, Comparator.nullsFirst(Comparator.naturalOrder())));
            }

            if (!isEmpty(applianceInformation.getConnectedUsers())) {
                List<ConnectedUser> connectedUsers = boxModel.getConnectedUsers();
                connectedUsers.clear();
                connectedUsers.addAll(applianceInformation.getConnectedUsers());
                Collections.sort(connectedUsers,
                        Comparator.comparing(ConnectedUser::getUsername, Comparator.nullsFirst(Comparator.naturalOrder())));

            }

            if (!isEmpty(applianceInformation.getDevicesStatus())) {
                List<DeviceStatus> devicesStatus = boxModel.getDevicesStatus();
                devicesStatus.clear();
                devicesStatus.addAll(applianceInformation.getDevicesStatus());
                Collections.sort(devicesStatus,
                        Comparator.comparing(DeviceStatus::getName, Comparator.nullsFirst(Comparator.naturalOrder())));
            }

            if (!isEmpty(applianceInformation.getNeighborhood())) {
                List<Neighbor> neighbors = boxModel.getNeighborhood();
                neighbors.clear();
                neighbors.addAll(applianceInformation.getNeighborhood());
                // Ordered by interface, then by address through compareIpAddresses, so four-part
                // addresses sort by value.
                Collections.sort(neighbors,
                        Comparator.comparing(Neighbor::getIface, Comparator.nullsFirst(Comparator.naturalOrder())).thenComparing(
                                Comparator.comparing(Neighbor::getIpAddress, this::compareIpAddresses)));
            }

            boxModel.setUraDevice(applianceInformation.getUraDevice());

            // Raise event
            XmlLogParser.logMessage("C007M0002", LOGGER);
            // Fired only after every part of the model is updated, so listeners see all the new
            // values together.
            boxModel.fireModelChanged(BoxModel.BoxModelEventsEnum.BOX_MODEL_CHANGED);

            return applianceInformation;
        } catch (UraCommandException e) {
            // Reached for a missing appliance, a concentrator mismatch or any other
            // UraCommandException in the try; other exceptions propagate without disconnecting.
            XmlLogParser.logMessage("C007M0004", LOGGER);
            // Disconnect from the active appliance
            statusService.disconnect(true);
            // Report the error on the box model
            XmlLogParser.logMessage("C007M0001", LOGGER);
            // The error is stored before the event is fired so listeners handling
            // UPDATE_BOX_MODEL_ERROR can read it from the model.
            boxModel.setError(e);
            boxModel.fireModelChanged(BoxModel.BoxModelEventsEnum.UPDATE_BOX_MODEL_ERROR);
        }
        // Null tells the caller the refresh failed; the cause is on the box model.
        return null;
    }

    /**
     * Get the box model object.
     * 
     * @return the box model
     */
    protected BoxModel getBoxModel() {
        return boxModel;
    }

    /**
     * Counts null as empty, so a missing list in the response skips the update.
     */
    private static <T> boolean isEmpty(List<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Null sorts before any address, and two nulls are equal.
     */
    private int compareIpAddresses(String ip1, String ip2) {
        if (ip1 == null) {
            return ip2 == null ? 0 : -1;
        }
        if (ip2 == null) {
            return 1;
        }
        // pad each part of a four-part address with leading spaces so the addresses compare as
        // strings; other addresses compare as written
        String[] ip1Parts = ip1.split("\\.");
        if (ip1Parts.length == 4) {
            ip1 = String.format("%3s.%3s.%3s.%3s", ip1Parts[0], ip1Parts[1], ip1Parts[2], ip1Parts[3]);
        }
        // Text without exactly four dot-separated parts stays unpadded, so comparing it with a
        // padded address is plain string order.
        String[] ip2Parts = ip2.split("\\.");
        if (ip2Parts.length == 4) {
            ip2 = String.format("%3s.%3s.%3s.%3s", ip2Parts[0], ip2Parts[1], ip2Parts[2], ip2Parts[3]);
        }
        return ip1.compareTo(ip2);
    }
}
