package com.belnelio.cra.controller;

import com.belnelio.cra.service.BoxService;
import com.belnelio.cra.service.FleetService;
import com.belnelio.cra.service.StatusService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

/**
 * Handle the box Gui panel module.
 * 
 */
public class BoxController {

    private final BoxService boxService;
    private final StatusService statusService;
    private final WorkerStatusService workerService;
    private FleetService fleetService;
    /**
     * The flag is captured when the background worker is launched, not when it runs. A later
     * button press therefore does not change what an earlier worker sees.
     */
    private boolean refresh;
    private GuiLabels guiLabels;

    /**
     * Creates a new instance.
     * 
     * @param pCrs
     *            BoxService
     * @param pSs
     *            StatusService
     * @param pfs
     *            FleetService
     * @param pWorkerStatusService
     *            WorkerStatusService
     */

    public BoxController(final BoxService pCrs, final StatusService pSs, final FleetService pfs,
	    final WorkerStatusService pWorkerStatusService) {
	boxService = pCrs;
	statusService = pSs;
	fleetService = pfs;
	workerService = pWorkerStatusService;
	refresh = false;

	guiLabels = GuiLabels.getInstance();
    }

    /**
     * Calls connect method when Connect button is pressed.
     */

    public void applyButtonConnect() {
	connect();

    }

    /**
     * Calls disconnect method when Disconnect button is pressed.
     */

    public void applyButtonDisConnect() {
	// This is the button path, so the disconnection is never forced.
	disconnect(false);

    }

    /**
     * Launch a node properties retrieval when the associated button is pressed.
     */
    public void applyButtonBoxInfo() {
	// The details button reuses cached properties, while the refresh button sets the flag to true
	// to force a new retrieval.
	refresh = false;
	launchNodeProperties();
    }

    /**
     * Launch a refresh of the node properties displayed in the network properties panel.
     */
    public void applyButtonRefreshPressed() {
	refresh = true;
	launchNodeProperties();
    }

    /**
     * Launch a background node properties refresh task.
     */
    private void launchNodeProperties() {
	final boolean forceRefresh = refresh;
	GuiCommandWorker<Void> cmd = new GuiCommandWorker<Void>(workerService) {
	    @Override
	    protected Void doInBackground() throws Exception {
		boxService.getBoxInfo(forceRefresh);
		return null;
	    }
	};
	cmd.doIt(guiLabels.getString("WAITING_BOX_PROPERTIES"));
    }

    /**
     * Background work to Connect.
     */

    private void connect() {
	GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(workerService) {

	    @Override
	    protected Void doInBackground() throws Exception {
		// With no active appliance, connect is still called, with an empty name and isBox false.
		String applianceCommonNameToConnect = "";
		// The active appliance is read on the worker thread, at run time rather than at button
		// press.
		final ApplianceDto appliance = fleetService.getActiveAppliance();

		boolean isBox = false;
		if (appliance != null) {
		    applianceCommonNameToConnect = appliance.getCommonName();
		    isBox = appliance.isBox();
		}
		statusService.connect(applianceCommonNameToConnect, isBox);
		return null;
	    }
	};
	worker.doIt(guiLabels.getString("WAITING_CONNECT"));
    }

    /**
     * Background work to Disconnect.
     * 
     * @param pForceDisconnect
     *            Force Disconnection
     */

    private void disconnect(final Boolean pForceDisconnect) {
	GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(workerService) {

	    @Override
	    protected Void doInBackground() throws Exception {
		statusService.disconnect(pForceDisconnect);
		return null;
	    }
	};
	worker.doIt(guiLabels.getString("WAITING_DISCONNECT"));
    }

}
