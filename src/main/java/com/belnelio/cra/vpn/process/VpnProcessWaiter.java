package com.belnelio.cra.vpn.process;

import com.belnelio.cra.vpn.logger.VpnXmlLogParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class offering methods to check if the OpenVPN process is still running.
 */
public class VpnProcessWaiter implements Runnable {

	/**
	 * Common logger.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(VpnProcessWaiter.class);

	/**
	 * Process to check.
	 */
	private final Process process;

	/**
	 * VpnProcessWaiter constructor.
	 * 
	 * @param process Process launched.
	 */
	public VpnProcessWaiter(final Process process) {
		this.process = process;
	}

	/**
	 * Wait for the process and log its exit status.
	 */
	@Override
	public void run() {
		// Wait for the OpenVPN to finish before and to detect an exit status or
		// error
		try {
			synchronized (this) {
				process.waitFor();
			}
		} catch (final InterruptedException ie) {
			VpnXmlLogParser.logMessage("C004M0000", LOGGER, ie.getMessage());
			VpnXmlLogParser.logException(ie, LOGGER);
			// Restores the interrupt flag and falls through. The process may still be running
			// then, which the isAlive branch reports.
			Thread.currentThread().interrupt();
		}

		if (process.isAlive()) {
			LOGGER.warn("Process is still alive");
		} else {
			// exitValue is read only once the process is not alive, so it cannot throw
			// IllegalThreadStateException. 127 is the shell status for a command that was not
			// found.
			switch (process.exitValue()) {
			case 0:
				LOGGER.info("Process exited successfully");
				break;
			case 127:
				LOGGER.error("Command was not found on your system");
				break;
			default:
				LOGGER.warn("Process exited with status {}", process.exitValue());
				break;
			}
		}
	}

}
