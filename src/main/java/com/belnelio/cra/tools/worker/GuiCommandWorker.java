/*
 * Runs a command in the background through SwingWorker and reports it to a WorkerStatusService:
 * doIt sets RUNNING and starts the task, and done keeps the result, logs failures and sets DONE.
 */
package com.belnelio.cra.tools.worker;

import com.belnelio.cra.model.WorkerStatusModel;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.tools.logger.XmlLogParser;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GuiCommandWorker<ReturnObject> extends SwingWorker<ReturnObject, Void> {
	private static final Logger LOG = LoggerFactory.getLogger(GuiCommandWorker.class);
	
	private ReturnObject returnObject;
	
	private WorkerStatusService workerService;
	
	public GuiCommandWorker(WorkerStatusService workerService){
		this.workerService = workerService;
	}
	
	public ReturnObject doIt(String description) {
		// Status is set before execute, so it is already RUNNING when the background task can
		// start.
		workerService.setNewStatus(WorkerStatusModel.WorkerStatusEnum.RUNNING, description);
		execute();
		return returnObject;
	}
	
	@Override
	protected void done() {
		try {
			// done runs after the task has finished, so get returns at once with the result or the
			// task's exception.
			returnObject = get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
			XmlLogParser.logMessage("C017M0000", LOG);
			XmlLogParser.logMessage(e.getMessage(), LOG);
		}
		finally {
			// In finally so the status reaches DONE whether the task succeeded or failed.
			workerService.setNewStatus(WorkerStatusModel.WorkerStatusEnum.DONE);
		}
	}
}
