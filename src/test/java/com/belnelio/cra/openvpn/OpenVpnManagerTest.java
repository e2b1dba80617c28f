/*
 * Checks OpenVpnManager against a fake VPN interface whose reply the test sets. getState and
 * closeVpn turn raw management replies into OpenVpnState values. launchAndConnect turns the
 * appliance's addressing plans into the network list handed to connect.
 */
package com.belnelio.cra.openvpn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belnelio.cra.vpn.exception.TelnetException;
import com.belnelio.cra.vpn.stub.UraVpnInterface;
import com.belnelio.cra.vpn.stub.VpnConfigDesc;

import fr.belnelio.xchange.ura.api.v1.AddressingPlan;
import fr.belnelio.xchange.ura.api.v2.ApplianceInformationDtoV2;
import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV2Dto;
import fr.belnelio.xchange.ura.api.v2.BoxRemotePropertiesV3Dto;
import fr.belnelio.xchange.ura.api.v2.RemotePropertiesDto;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * What the VPN jobs rest on in OpenVpnManager: reading the management interface's replies, and
 * the routes taken from the appliance's addressing plans.
 */
class OpenVpnManagerTest {

	/** Answers as the management interface does, and keeps what connect is given. */
	static class Vpn implements UraVpnInterface {
		String reply;
		VpnConfigDesc connected;

		@Override
		public void connect(VpnConfigDesc vpnConfig) {
			connected = vpnConfig;
		}

		@Override
		public String getState() throws TelnetException {
			// A null reply makes getState throw, as it would when no management interface is
			// reachable.
			if (reply == null) {
				throw new TelnetException("no management interface");
			}
			return reply;
		}

		@Override
		public String disconnect() throws TelnetException {
			// closeVpn reads whatever reply is set, which lets the test feed it SIGTERM answers.
			return getState();
		}

		@Override
		public String getOpenVpnVersion() {
			return null;
		}

		@Override
		public void handleConnectionStatus(boolean isVpnConnected) {
		}
	}

	final Vpn vpn = new Vpn();
	final OpenVpnManager manager = new OpenVpnManager();

	OpenVpnManagerTest() {
		// JUnit makes a new instance for each test, so each test starts with a new manager and
		// fake.
		manager.setVpn(vpn);
	}

	OpenVpnState state(String reply) {
		vpn.reply = reply;
		return manager.getState();
	}

	@Test
	void readsTheStateAndCloseReplies() {
		String banner = ">INFO:OpenVPN Management Interface Version 5 -- type 'help' for more info\r\n";
		// The banner line before the state line is ignored; CONNECTED with SUCCESS in the next
		// field maps to CONNECTED.
		assertEquals(OpenVpnState.CONNECTED,
				state(banner + "1797509801,CONNECTED,SUCCESS,10.8.0.6,127.0.0.1,11194,,,\r\nEND\r\n"));
		assertEquals(OpenVpnState.CONNECTED_ERROR, state("1797509801,CONNECTED,ERROR,10.8.0.6,,,,,\r\nEND\r\n"));
		assertEquals(OpenVpnState.WAIT, state(banner + "1797509799,WAIT,,,,,,,\r\nEND\r\n"));
		// A banner with no state line, or a thrown TelnetException, both end in
		// PARSE_TELNET_PRINT_ERROR.
		assertEquals(OpenVpnState.PARSE_TELNET_PRINT_ERROR, state(banner));
		assertEquals(OpenVpnState.PARSE_TELNET_PRINT_ERROR, state(null));

		vpn.reply = "SUCCESS: signal SIGTERM thrown\r\n";
		assertEquals(OpenVpnState.DISCONNECTED, manager.closeVpn());
		vpn.reply = "ERROR: unknown command, enter 'help' for more options\r\n";
		assertEquals(OpenVpnState.PARSE_TELNET_PRINT_ERROR, manager.closeVpn());
	}

	@Test
	void routesComeFromTheV2AddressingPlansWithTheMaskAsPrefixLength() throws Exception {
		BoxRemotePropertiesV2Dto box = new BoxRemotePropertiesV2Dto();
		box.setAddressingPlans(List.of(plan("192.168.10.0", "24"), plan("N", "24"), plan(null, "16"),
				plan("10.30.0.0", null), plan("172.16.0.0", "12")));
		assertEquals(List.of("192.168.10.0/24", "172.16.0.0/12"), routes(box));

		// Other properties, or none (the command line goes on without them), give no route.
		assertEquals(List.of(), routes(new BoxRemotePropertiesV3Dto()));
		// No appliance information at all still connects, with an empty network list.
		manager.launchAndConnect(new VpnConfigDesc("127.0.0.1", 11194, "udp", "", "", false, "vpn"), null);
		assertEquals(List.of(), vpn.connected.getNetworkList());
	}

	List<String> routes(RemotePropertiesDto properties) throws Exception {
		ApplianceInformationDtoV2 info = new ApplianceInformationDtoV2();
		info.setProperties(properties);
		VpnConfigDesc desc = new VpnConfigDesc("127.0.0.1", 11194, "udp", "", "", false, "vpn");
		manager.launchAndConnect(desc, info);
		return vpn.connected.getNetworkList();
	}

	static AddressingPlan plan(String prefix, String mask) {
		AddressingPlan plan = new AddressingPlan();
		plan.setPrefix(prefix);
		plan.setMask(mask);
		return plan;
	}
}
