/*
 * Runs a command in the background through SwingWorker without status reporting: doIt starts the
 * task, and done keeps its result or logs the failure.
 */
package com.belnelio.cra.tools.worker;

import com.belnelio.cra.tools.logger.XmlLogParser;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleCommandWorker<ReturnObject> extends SwingWorker<ReturnObject, Void> {
	private static Logger LOG = LoggerFactory.getLogger(SimpleCommandWorker.class); 
	
	private ReturnObject returnObject;
	
	public ReturnObject doIt() {
		execute();
		return returnObject;
	}
	
	@Override
	protected void done() {
		try {
			returnObject = get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
			// A fixed message id is logged first, then the exception message itself is looked up
			// as an id.
			XmlLogParser.logMessage("C017M0000", LOG);
			XmlLogParser.logMessage(e.getMessage(), LOG);
		}
	}
}
