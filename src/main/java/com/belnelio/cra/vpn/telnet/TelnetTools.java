package com.belnelio.cra.vpn.telnet;

import com.belnelio.cra.vpn.config.VpnConfiguration;
import com.belnelio.cra.vpn.config.keys.IntegerVpnConfigurationKey;
import com.belnelio.cra.vpn.config.keys.StringVpnConfigurationKey;
import com.belnelio.cra.vpn.exception.TelnetException;
import com.belnelio.cra.vpn.logger.VpnXmlLogParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.net.telnet.TelnetClient;
import org.apache.commons.net.telnet.TelnetNotificationHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TelnetTools implements Runnable, TelnetNotificationHandler {

	private static final Logger LOG = LoggerFactory
	    .getLogger(TelnetTools.class);

	/**
	 * Maps the negotiation codes passed to receivedNegotiation to names; any other code logs as
	 * null.
	 */
	private static final Map<Integer, String> COMMANDS_MAPPING = new HashMap<>();
	private static final int BUFFLENGTH = 1024;
	private static final int SLEEPTIME = 100;
	private static final int READTIMEOUT = 5000; /* in ms */

	private static TelnetTools INSTANCE;

	private VpnConfiguration config = VpnConfiguration.getInstance();

	private String managementAdress = config.getStringProperty(StringVpnConfigurationKey.OPEN_VPN_MANAGEMENT_IP);

	private int managementPort = config.getIntegerPropertie(IntegerVpnConfigurationKey.OPEN_VPN_MANAGEMENT_PORT);

	private TelnetClient client;
	private String result;

	static {
		COMMANDS_MAPPING.put(RECEIVED_DO, "DO");
		COMMANDS_MAPPING.put(RECEIVED_DONT, "DONT");
		COMMANDS_MAPPING.put(RECEIVED_WILL, "WILL");
		COMMANDS_MAPPING.put(RECEIVED_WONT, "WONT");
		COMMANDS_MAPPING.put(RECEIVED_COMMAND, "COMMAND");
	}

	// Private constructor to prevent instantiation
	private TelnetTools() {

	}

	public synchronized static TelnetTools getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TelnetTools();
		}
		return INSTANCE;
	}

	@Override
	public void run() {
		InputStream instr = client.getInputStream();

		result = new String();
		try {
			int retRead = 0;
			byte[] buff = new byte[BUFFLENGTH];
			while (true) {

				retRead = instr.read(buff);
				if (retRead > 0) {
					// The check below uses the whole accumulated text, so an "END" split across
					// two reads is still found.
					result += new String(buff, 0, retRead);
				}

				// We stop reading at the end of the stream or once the "END" string has been received
				if (retRead < 0 || result.contains("END")) {
					break;
				}
			}
			VpnXmlLogParser.logMessage("C002M0000", LOG, result.trim().replaceAll("\n", ""));
		} catch (IOException e) {
			LOG.debug(e.getMessage(), e);
			VpnXmlLogParser.logMessage("C002M0001", LOG, e.getMessage());
		}

		try {
			client.disconnect();
		} catch (IOException e) {
			LOG.debug(e.getMessage(), e);
			VpnXmlLogParser.logMessage("C002M0002", LOG, e.getMessage());
		}
	}

	/**
	 * Synchronized because client and result are shared fields, so one command runs at a time.
	 */
	public synchronized String sendCommand(String command) throws TelnetException {

		// A new client for each command; run() reads this field, so it must be set before the
		// reader thread starts.
		client = new TelnetClient();
		// A reply without "END" on a session the server keeps open ends the read after this time.
		client.setDefaultTimeout(READTIMEOUT);

		try {
			client.connect(this.managementAdress, this.managementPort);
			if (!client.isConnected()) {
				throw new TelnetException(VpnXmlLogParser.getLogMessage("C002M0003"));
			}
			(new Thread(this)).start();

			PrintStream output = new PrintStream(client.getOutputStream());

			output.write(command.getBytes());
			// The newline ends the command line.
			output.println();

			client.getOutputStream().flush();

		} catch (ConnectException e) {
			LOG.debug(e.getMessage(), e);
			throw new TelnetException(VpnXmlLogParser.getLogMessage("C002M0003"), e);
		} catch (Exception e) {
			LOG.debug(e.getMessage(), e);
			VpnXmlLogParser.logMessage("C002M0004", LOG, e.getMessage());
			throw new TelnetException(VpnXmlLogParser.getLogMessage("C002M0003"), e);
		} finally {
			// Waiting for the session to end
			while (client.isConnected()) {
				try {
					// Polls until run() disconnects the client after it sees "END", the end of
					// the stream or a read timeout.
					Thread.sleep(SLEEPTIME);
				} catch (InterruptedException e) {
					LOG.debug(e.getMessage(), e);
					VpnXmlLogParser.logMessage("C002M0004", LOG, e.getMessage());
					Thread.currentThread().interrupt();
					try {
						client.disconnect();
					} catch (IOException ioe) {
						LOG.debug(ioe.getMessage(), ioe);
					}
					break;
				}
			}
		}

		// The reader thread fills result, and the wait loop above returns only after run() has
		// disconnected the client, so the reply, or what came before a read timeout, is ready here.
		return result;
	}

	@Override
	public void receivedNegotiation(int negotiationCode, int optionCode) {
		VpnXmlLogParser.logMessage("C002M0005", LOG, COMMANDS_MAPPING.get(negotiationCode), optionCode);
	}
}
