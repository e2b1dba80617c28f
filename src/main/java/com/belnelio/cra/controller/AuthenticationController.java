package com.belnelio.cra.controller;

import com.belnelio.cra.model.WorkerStatusModel;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.service.AuthenticationService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.tools.ErrorCatcherWrapper;
import com.belnelio.cra.tools.URAThreadFactory;
import com.belnelio.cra.view.common.GuiLabels;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * An object of this class is used to control the authentication process.
 */   
public class AuthenticationController {
    
	private static final String WAITING_AUTH = "WAITING_AUTH";

	/**
	 * An object to authenticate the user.
	 */
	private final AuthenticationService authenticationService;
	/**
	 * An object to update the status.
	 */
	private final WorkerStatusService workerService;
	/**
	 * An object to set status labels including localization.
	 */
	private final GuiLabels guiLabels;
	/**
	 * An object to execute commands in background.
	 */
	private final ExecutorService executor;

	/**
	 * An object to represent a status of an authentication.
	 */
	private Future<?> pendingAuthentication;
	
	/**
	 * Create a new instance.
	 * 
	 * @param authenticationService
	 *            to authenticate the user
	 * @param workerService
	 *            Worker status
     */
	public AuthenticationController(final AuthenticationService authenticationService,
			final WorkerStatusService workerService) {
		this.authenticationService = authenticationService;
		this.workerService = workerService;

		guiLabels = GuiLabels.getInstance();
		// A single worker thread runs submitted logins one at a time, in submission order.
		executor = Executors.newSingleThreadExecutor(new URAThreadFactory("authentication"));
	}

	/**
	 * Launch an authentication command.
	 */
	public void startAuthenticating() {
		// RUNNING is set on the caller's thread before submission, so the waiting label shows even
		// while the task is still queued.
		workerService.setNewStatus(WorkerStatusModel.WorkerStatusEnum.RUNNING, guiLabels.getString(WAITING_AUTH));
		// The field keeps only the latest submission. An earlier login still queued can no longer
		// be cancelled through it.
		pendingAuthentication = executor.submit(ErrorCatcherWrapper.wrap(() -> {
		    try {
				authenticationService.login();
			} finally {
				// Runs whether login returns, throws or is interrupted, so the status never stays
				// RUNNING.
				workerService.setNewStatus(WorkerStatusModel.WorkerStatusEnum.DONE);
			}
		}));
	}

	/**
	 * Cancel an authentication already launched.
	 */
	public void cancelAuthentication() {
		// Nothing is done before the first start or after the task has completed.
		if (pendingAuthentication != null) {
			if (!pendingAuthentication.isDone()) {
				// The service is notified before the worker thread is interrupted by cancel(true).
				authenticationService.notifyAbortion();
				pendingAuthentication.cancel(true);
			}
		}
	}

	/**
	 * Add an authentication listener to the current listeners.
	 * 
	 * @param listener
	 *            Client listener
	 */
	public void addAuthenticationServiceListener(AuthenticationListener listener) {
		authenticationService.addListener(listener);
	}
}
