package com.belnelio.cra.vpn.process;

import com.belnelio.cra.vpn.logger.VpnXmlLogParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Read the process input stream and log it in the SLF4J logger.
 *
 */
public class VpnProcessLogger implements Runnable {

	private static final Logger LOGGER = LoggerFactory.getLogger(VpnProcessLogger.class);

	private final BufferedReader reader;

	public VpnProcessLogger(final InputStream stream) {
		// Decodes the process output with the platform default charset.
		reader = new BufferedReader(new InputStreamReader(stream));
	}

	@Override
	public void run() {
		boolean shouldStop = false;
		// Stops when the stream ends, a line mentions SIGTERM or a read fails; lines still
		// buffered when the process exits are logged before the stream ends.
		while (!shouldStop) {
			try {
				final String line = reader.readLine();
				if (line != null) {
					LOGGER.debug(line);
				}

				if (line == null || line.contains("SIGTERM")) {
					VpnXmlLogParser.logMessage("C001M0001", LOGGER);
					shouldStop = true;
				}
			} catch (final IOException e) {
				LOGGER.error("Unable to read process stream: {}", e.getMessage());
				shouldStop = true;
			}
		}
		try {
			reader.close();
		} catch (final IOException e) {
			LOGGER.error("Unable to close process stream: {}", e.getMessage());
		}
	}
}
