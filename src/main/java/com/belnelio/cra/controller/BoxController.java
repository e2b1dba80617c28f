package com.belnelio.cra.controller;

import com.belnelio.cra.service.ApplianceService;
import com.belnelio.cra.service.FleetService;
import com.belnelio.cra.service.StatusService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

/**
 * Controller applied to handle different box actions from url panel & box info tooltip.
 *
 */
public class BoxController {

    private FleetService fleetService;

    private final ApplianceService applianceService;

    private final StatusService statusService;

    private final WorkerStatusService workerService;

    /**
     * Set by the two public box-info actions just before launching. The worker uses the value
     * captured when it is created.
     */
    private boolean refresh;

    private GuiLabels guiLabels;

    public BoxController(final ApplianceService applianceService, final StatusService statusService,
            final FleetService fleetService, WorkerStatusService workerService) {
        this.applianceService = applianceService;
        this.statusService = statusService;
        this.fleetService = fleetService;
        this.workerService = workerService;
        this.refresh = false;
        guiLabels = GuiLabels.getInstance();
    }

    // Connect server to remote server box pressed in url tool bar
    public void applyButtonConnect() {
        connect();
    }

    // Disconnect from remote server pressed in url tool bar
    public void applyButtonDisConnect() {
        // The tool bar disconnect is never forced.
        disconnect(false);
    }

    // Box info menu pressed in drop down menu
    public void applyButtonBoxInfo() {
        // The box info menu passes false to getApplianceInfo; the tooltip refresh passes true.
        this.refresh = false;
        launchNodeProperties();
    }

    // Refresh node properties pressed in box info tooltip
    public void applyButtonRefreshPressed() {
        this.refresh = true;
        launchNodeProperties();
    }

    private void launchNodeProperties() {
        final boolean refreshValue = refresh;
        // The service call runs in doInBackground; doIt gets the waiting message for this action.
        GuiCommandWorker<Void> cmd = new GuiCommandWorker<Void>(workerService) {
            @Override
            protected Void doInBackground() throws Exception {
                applianceService.getApplianceInfo(refreshValue);
                return null;
            }
        };
        cmd.doIt(guiLabels.getString("WAITING_BOX_PROPERTIES"));
    }

    /**
     * Connect to the remote server using the active appliance
     */
    private void connect() {
        GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(workerService) {

            @Override
            protected Void doInBackground() throws Exception {

                // With no active appliance, these defaults are passed unchanged and connect is
                // still called.
                String applianceCommonNameToConnect = "";
                ApplianceDto appliance = fleetService.getActiveAppliance();
                boolean isBox = false;
                if (appliance != null) {
                    applianceCommonNameToConnect = appliance.getCommonName();
                    // The box flag is taken from the same appliance as the common name, so the two
                    // always match.
                    isBox = appliance.isBox();
                }
                statusService.connect(applianceCommonNameToConnect, isBox);
                return null;
            }
        };
        worker.doIt(guiLabels.getString("WAITING_CONNECT"));
    }

    /**
     * Disconnect from remote server
     * @param forceDisconnect whether the disconnection is forced
     */
    private void disconnect(final Boolean forceDisconnect) {
        GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(workerService) {

            @Override
            protected Void doInBackground() throws Exception {
                statusService.disconnect(forceDisconnect);
                return null;
            }
        };
        worker.doIt(guiLabels.getString("WAITING_DISCONNECT"));
    }
}
