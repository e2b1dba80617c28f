/*
 * Drives the command line through one sign-in session against the portal that StandIns.portal
 * starts, and checks what each command prints. The session lives outside the test instance, so
 * OrderAnnotation fixes the order: -login must come before -list and -get, and -logout comes last,
 * because every command after it reports an expired session.
 */
package com.belnelio.cra.clients.cli;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.StandIns;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The sign-in and fleet jobs of the command line, run from the program's start against the
 * portal stand-in: -login, -list, -get, -logout, one after the other as a user does.
 */
@TestMethodOrder(OrderAnnotation.class)
class CommandLineSessionTest {

	@BeforeAll
	static void portal() throws Exception {
		StandIns.portal();
	}

	@Test
	@Order(1)
	void loginPrintsTheQrCodeAndSignsInOnceTheUrlIsOpened() throws Exception {
		// StandIns.login returns all the program printed, so one string carries both the QR code
		// drawn in block characters and the token message.
		String output = StandIns.login();
		assertTrue(output.contains("\u2588"), "QR code in " + output);
		assertTrue(output.contains("Access token received"), output);
	}

	@Test
	@Order(2)
	void listPrintsTheFleetWithStatusLabels() throws Exception {
		String output = StandIns.run("-list");
		assertTrue(output.contains("XC-0001") && output.contains("XC-0009"), output);
		assertTrue(output.contains("Available") && output.contains("Reserved"), output);
	}

	@Test
	@Order(3)
	void getPrintsTheRemotePropertiesOfAV2Box() throws Exception {
		// The absence of usage text shows that -get accepts -refresh as a following option.
		String output = StandIns.run("-get", "XC-0001", "-refresh");
		assertTrue(output.contains("192.168.10.0"), output);
		assertFalse(output.contains("usage:"), output);
	}

	@Test
	@Order(4)
	void getOnAnUnknownApplianceGivesTheProgramsError() throws Exception {
		String output = StandIns.run("-get", "NOPE");
		assertTrue(output.contains("Could not get the information of appliance NOPE"), output);
	}

	@Test
	@Order(5)
	void logoutEndsTheSession() throws Exception {
		StandIns.run("-logout");
		// -logout's own output is not checked; its effect shows through the next -list, which must
		// report the expired session.
		assertTrue(StandIns.run("-list").contains("Your session has expired"));
	}
}
