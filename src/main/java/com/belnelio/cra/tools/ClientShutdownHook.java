/*
 * A thread that, when run, logs a start message code and then asks the given client's command
 * manager to disconnect the VPN; any exception is caught and logged with its message, so nothing
 * escapes the thread.
 */
package com.belnelio.cra.tools;

import com.belnelio.cra.clients.IUraClient;
import com.belnelio.cra.tools.logger.XmlLogParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class permits to disconnect properly a client when the application is stopped.
 *
 */
public class ClientShutdownHook extends Thread {

	IUraClient client;
	private static final Logger LOGGER = LoggerFactory.getLogger(ClientShutdownHook.class);

	public ClientShutdownHook(IUraClient lClient) {
		this.client = lClient;
	}

	@Override
	public void run() {
		XmlLogParser.logMessage("C030M0000", LOGGER);
		try {
			client.getCommandManager().disconnectVpn(false);
		} catch (Exception e) {
			LOGGER.debug(e.toString());
			XmlLogParser.logMessage("C030M0001", LOGGER, e.getMessage());
		}
	}

}
