/*
 * Serves the main frame's menu and window actions. Closing the frame runs logout on a
 * GuiCommandWorker and then ends the JVM. Frame state is read and written through GuiStateService,
 * and frame size comes from the resolution held in PreferenceService.
 */
package com.belnelio.cra.controller;

import com.belnelio.cra.model.GuiStateModel;
import com.belnelio.cra.service.AuthenticationService;
import com.belnelio.cra.service.GuiStateService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.service.preferences.PreferenceService;
import com.belnelio.cra.tools.preferences.view.ScreenResolution;
import com.belnelio.cra.tools.worker.GuiCommandWorker;
import com.belnelio.cra.view.common.GuiLabels;

/**
 * Business logic for actions on the Menu
 * 
 * 
 */
public class MainframeController {

	// Data
	private final AuthenticationService authenticationService;
	private final GuiStateService guiStateService;
	private final PreferenceService preferencesService;
	private final WorkerStatusService workerService;

	public MainframeController(final AuthenticationService authenticationService,
			final GuiStateService guiStateService, final PreferenceService preferencesService,
			final WorkerStatusService workerService) {
		this.authenticationService = authenticationService;
		this.guiStateService = guiStateService;
		this.preferencesService = preferencesService;
		this.workerService = workerService;
	}

	public void closeFramePressed() {
	    GuiCommandWorker<Void> worker = new GuiCommandWorker<Void>(workerService) {
            @Override
            protected Void doInBackground() throws Exception {
                // The exit sits in finally so the application still ends with status 0 when logout
                // throws. The exit runs on the worker thread, not the caller's.
                try {
                    authenticationService.logout();
                } finally {
                    // The JVM ends with status 0 once logout has run on the worker.
                    System.exit(0);
                }
                return null;
            }
        };
        // The logout label is shown through WorkerStatusService while the worker runs.
        worker.doIt(GuiLabels.getInstance().getString("WAITING_LOGOUT"));
	}

	public void changeFrameState(GuiStateModel.GuiStateEnum newState) {
		guiStateService.setNewState(newState);
	}

	public GuiStateModel.GuiStateEnum getCurrentFrameState() {
		return guiStateService.getState();
	}

	/**
	 * Width and height are read in separate calls, each re-reading the stored resolution.
	 */
	public int getFrameWidth() {
		return preferencesService.getResolution().getWidth();
	}

	public int getFrameHeight() {
		return preferencesService.getResolution().getHeight();
	}

    public ScreenResolution getCurrentResolution() {
        return preferencesService.getResolution();
    }

}
