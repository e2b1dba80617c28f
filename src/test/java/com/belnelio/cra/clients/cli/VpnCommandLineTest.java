package com.belnelio.cra.clients.cli;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.StandIns;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The VPN jobs of the command line, run from the program's start against the portal and openvpn
 * stand-ins: -connect in one process, -state and -disconnect from a second one.
 */
class VpnCommandLineTest {

	static final Path CERTIFICATE = Path.of("client_certificate.p12");
	static final Path PASS = Path.of("client_certificate.p12.pass");
	static final Path OPENVPN_LOG = Path.of("logs/openvpn.log");

	@BeforeAll
	static void signIn() throws Exception {
		StandIns.portal();
		StandIns.login();
	}

	@AfterAll
	static void stopChildren() {
		StandIns.stopChildren();
	}

	@Test
	void connectStartsOpenVpnWithTheRoutesAndDisconnectClosesItFromASecondTerminal() throws Exception {
		long logStart = Files.exists(OPENVPN_LOG) ? Files.size(OPENVPN_LOG) : 0;
		Process connect = StandIns.start("-connect", "XC-0001");
		BufferedReader output = reader(connect);
		until(output, "VPN connection request accepted");
		assertTrue(Files.exists(CERTIFICATE) && Files.exists(PASS), "certificate files written");
		until(output, "VPN connected to XC-0001");

		assertTrue(StandIns.run("-state").contains("CONNECTED"));
		String options = Files.readString(OPENVPN_LOG).substring((int) logStart).lines()
				.filter(line -> line.contains("options:")).findFirst().orElseThrow();
		// Addressing plans 192.168.10.0/24 and 10.20.0.0/16; the "N" prefix gives no route.
		assertTrue(options.endsWith("--route 192.168.10.0 255.255.255.0 vpn_gateway "
				+ "--route 10.20.0.0 255.255.0.0 vpn_gateway"), options);

		assertTrue(StandIns.run("-disconnect").contains("Disconnected."));
		// openvpn exits on SIGTERM: its output ends, which the connect process logs.
		until(output, "OpenVPN output ended");
		assertFalse(Files.exists(CERTIFICATE) || Files.exists(PASS), "certificate files deleted");
		connect.destroy();
	}

	@Test
	void stateEndsWhenTheManagementReplyHasNoEnd() throws Exception {
		try (ServerSocket management = new ServerSocket(2194, 1, InetAddress.getLoopbackAddress())) {
			management.setSoTimeout(30_000);
			Process state = StandIns.start("-state");
			try (Socket session = management.accept()) {
				// A management interface with a password asks for it: no END, and the session stays open.
				session.getOutputStream().write("ENTER PASSWORD:".getBytes(StandardCharsets.ISO_8859_1));
				assertTrue(state.waitFor(30, TimeUnit.SECONDS), "-state ended");
			}
		}
	}

	static BufferedReader reader(Process process) {
		return new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
	}

	/** Reads the program's output up to a line with that text. */
	static void until(BufferedReader output, String text) throws Exception {
		String line;
		while ((line = output.readLine()) != null) {
			if (line.contains(text)) {
				return;
			}
		}
		throw new AssertionError("output ended before: " + text);
	}
}
