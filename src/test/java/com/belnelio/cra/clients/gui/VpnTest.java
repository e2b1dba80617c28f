/*
 * Drives the signed-in GUI through VPN jobs whose JUnit order matters: test 1 leaves Grey Heron
 * available again, test 2 connects Northern Star, tests 3 to 5 work on the properties panel that
 * connection shows, and test 6 disconnects it. The class shares two things across tests: the
 * static fleet table, set once by signIn, and the LAUNCHED directory. The select, row and status
 * helpers find a site by its name in view column 0. Launchers report that they ran by leaving
 * files in LAUNCHED, and the tests wait for those files to appear.
 */
package com.belnelio.cra.clients.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.belnelio.cra.Gui;
import com.belnelio.cra.StandIns;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKey;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferences;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.dialogs.InputFlatMessageDialog;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The VPN jobs of -gui, one after the other as a user does them: a connection that never comes up,
 * then Connect, the application launchers, Refresh, the web interface button and Disconnect.
 */
@TestMethodOrder(OrderAnnotation.class)
class VpnTest {

	static {
		// The launcher preferences set below stay out of the other tests' preferences.
		System.setProperty("java.util.prefs.userRoot", "target/prefs-vpn");
	}

	/**
	 * Each configured tool writes an empty file here, named from the address and any argument. A
	 * test only knows a tool ran by seeing that file appear.
	 */
	static final Path LAUNCHED = Path.of("target/launched");
	/**
	 * Static because JUnit makes a new instance for each test method; assigned in signIn and read
	 * by every helper below.
	 */
	static ToolTipsJTable fleet;

	@BeforeAll
	static void signIn() throws Exception {
		StandIns.delete(Path.of(System.getProperty("java.util.prefs.userRoot")));
		// The shipped monitoring checks every 5 s; every second here, so that a VPN that never
		// connects gives up after 8 s.
		Path config = Path.of("target/config-vpn-test.cfg").toAbsolutePath();
		// Each replace only takes effect if config.cfg holds that exact text; otherwise the copy
		// silently keeps the shipped timings.
		Files.writeString(config, Files.readString(Path.of("config.cfg"))
				.replace("monitoring.delay=5000", "monitoring.delay=1000")
				.replace("monitoring.period=5000", "monitoring.period=1000"));
		// Must come before Gui.start, so that the GUI reads the copy with the one-second timings.
		Configuration.override(config.toString());
		// Harmless tools: they leave a file named after the address and the value asked for.
		StandIns.delete(LAUNCHED);
		// Recreated after the delete because touch needs the directory to exist.
		Files.createDirectories(LAUNCHED);
		ApplicationPreferences launchers = ApplicationPreferences.getInstance();
		launchers.updateProperties(new ApplicationPreferenceKey("app.details.default"), "Web",
				"touch " + LAUNCHED + "/web-[%CONTEXT_IP%]");
		launchers.updateProperties(new ApplicationPreferenceKey("app.neighbor.tool_2"), "Record",
				"touch " + LAUNCHED + "/[%CONTEXT_IP%]-[%ARG::User name::root%]");
		// Its command names a program that cannot be found, so test 3 can reach the launch error
		// dialog.
		launchers.updateProperties(new ApplicationPreferenceKey("app.neighbor.tool_3"), "Missing",
				"no-such-tool-on-this-machine [%CONTEXT_IP%]");

		Gui.start();
		// Gui.start must run first; the fleet table returned here is what every helper searches.
		fleet = Gui.signIn();
	}

	@AfterAll
	static void stopChildren() {
		// Runs once, after the last test, whatever state the VPN was left in.
		StandIns.stopChildren();
	}

	@Test
	@Order(1)
	void aVpnThatNeverConnectsEndsInTheErrorDialog() throws Exception {
		// Grey Heron's concentrator does not answer, so openvpn stays in WAIT.
		select("Grey Heron");
		Gui.click(Gui.button("Connect"));
		Gui.waitFor(() -> status("Grey Heron").equals("Reserved"), "Reserved");
		Gui.find(JLabel.class, l -> "The VPN connection could not be established in time.".equals(l.getText()),
				"the error dialog");
		Gui.click(Gui.button("OK"));
		Gui.waitFor(() -> status("Grey Heron").equals("Available"), "the fleet refreshed");
		Gui.waitFor(() -> !openVpnRunning(), "openvpn to exit");
	}

	@Test
	@Order(2)
	void connectGoesThroughReservedToConnectedAndShowsTheProperties() throws Exception {
		select("Northern Star");
		Gui.click(Gui.button("Connect"));
		Gui.waitFor(() -> status("Northern Star").equals("Reserved"), "Reserved");
		// Gui.find is the assertion here: while the status is Reserved, Disconnect must be shown
		// and disabled.
		Gui.find(AbstractButton.class, b -> "Disconnect".equals(b.getText()) && !b.isEnabled(), "Disconnect, disabled");
		Gui.waitFor(() -> status("Northern Star").equals("Connected"), "Connected");
		// The button and launcher lookups only check that the connected panel shows them; their
		// results are not used.
		Gui.button("Disconnect");
		Gui.button("Refresh");
		launcher("192.168.10.1");
	}

	@Test
	@Order(3)
	void launchersRunTheirToolsOnTheAddress() throws Exception {
		// Left-click on the details IP runs the default tool.
		press(launcher("10.100.0.11"), MouseEvent.BUTTON1);
		Gui.waitFor(() -> Files.exists(LAUNCHED.resolve("web-10.100.0.11")), "the default tool");

		// Right-click on a gateway lists Copy and the tools; the one chosen asks its argument.
		press(launcher("192.168.10.1"), MouseEvent.BUTTON3);
		JMenuItem record = Gui.find(JMenuItem.class, i -> "Record".equals(i.getText()), "the tools");
		// Gui.all gathers every menu item on screen. The menu must hold Copy first, then the tools
		// in this exact order.
		assertEquals(List.of("Copy", "Missing", "Record", "Web Browser"),
				Gui.all(JMenuItem.class, i -> true).stream().map(JMenuItem::getText).collect(Collectors.toList()));
		Gui.click(record);
		// The field is picked by its window, so only the argument dialog's input matches, not any
		// other text field.
		JTextField user = Gui.find(JTextField.class,
				f -> SwingUtilities.getWindowAncestor(f) instanceof InputFlatMessageDialog, "the argument asked for");
		assertEquals("root", user.getText());
		// Swing components are changed on the event dispatch thread.
		Gui.onEdt(() -> {
			user.setText("cra");
			return null;
		});
		Gui.click(Gui.button("OK"));
		Gui.waitFor(() -> Files.exists(LAUNCHED.resolve("192.168.10.1-cra")), "the tool with its argument");

		// A tool that is not there gives the error dialog.
		press(launcher("192.168.10.1"), MouseEvent.BUTTON3);
		Gui.click(Gui.find(JMenuItem.class, i -> "Missing".equals(i.getText()), "Missing"));
		Gui.find(JLabel.class, l -> "The application could not be started.".equals(l.getText()), "the error dialog");
		Gui.click(Gui.button("OK"));
	}

	@Test
	@Order(4)
	void refreshAsksThenReloadsTheProperties() throws Exception {
		// The field before Refresh is kept, so the check below can require a different component
		// showing the same address.
		AppLauncherField before = launcher("192.168.10.1");
		Gui.click(Gui.button("Refresh"));
		Gui.click(Gui.button("Yes"));
		Gui.find(AppLauncherField.class, f -> "192.168.10.1".equals(f.getText()) && f != before,
				"the properties again");
	}

	@Test
	@Order(5)
	void webInterfaceButtonOpensTheAppliance() throws Exception {
		// Files.delete throws if the file is missing, so this test needs test 3's left click to
		// have run first.
		Files.delete(LAUNCHED.resolve("web-10.100.0.11"));
		Gui.click(Gui.button("Open web interface"));
		Gui.waitFor(() -> Files.exists(LAUNCHED.resolve("web-10.100.0.11")), "the web interface");
	}

	@Test
	@Order(6)
	void disconnectClosesOpenVpnAndRefreshesTheFleet() throws Exception {
		Gui.click(Gui.button("Disconnect"));
		Gui.waitFor(() -> status("Northern Star").equals("Available"), "the fleet refreshed");
		Gui.button("Connect");
		Gui.waitFor(() -> !openVpnRunning(), "openvpn to exit");
		// After disconnecting, neither certificate file may be left in the working directory.
		assertFalse(Files.exists(Path.of("client_certificate.p12")) || Files.exists(Path.of("client_certificate.p12.pass")));
	}

	static void select(String site) throws Exception {
		Gui.onEdt(() -> {
			int row = row(site);
			// If the site is missing, row is -1 and setRowSelectionInterval throws
			// IllegalArgumentException, failing the test at once.
			fleet.setRowSelectionInterval(row, row);
			return null;
		});
	}

	static int row(String site) {
		// Searches view rows, so the result follows the table's current sorting and filtering.
		for (int row = 0; row < fleet.getRowCount(); row++) {
			if (site.equals(fleet.getValueAt(row, 0))) {
				return row;
			}
		}
		return -1;
	}

	static String status(String site) {
		int row = row(site);
		// Gives "" for a missing site, so waitFor predicates stay false instead of throwing.
		// Column index 5 is the value these tests read as the status.
		return row < 0 ? "" : String.valueOf(fleet.getValueAt(row, 5));
	}

	static AppLauncherField launcher(String address) throws Exception {
		return Gui.find(AppLauncherField.class, f -> address.equals(f.getText()), "the launcher of " + address);
	}

	/** A mouse press as the user's: the left button launches, the right one opens the menu. */
	static void press(Component field, int button) {
		// The modifier mask must match the button. The popup-trigger flag is set only for the
		// right button, so the press opens the menu rather than launching.
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		// The press is queued on the event dispatch thread and this method returns without
		// waiting, so callers follow it with Gui.find or Gui.waitFor.
		SwingUtilities.invokeLater(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), mask, 2, 2, 1, button == MouseEvent.BUTTON3, button)));
	}

	static boolean openVpnRunning() {
		// Looks through every process descended from this JVM. A process whose command line cannot
		// be read counts as "" and never matches.
		return ProcessHandle.current().descendants()
				.anyMatch(p -> p.info().commandLine().orElse("").contains("OpenVpnStub"));
	}
}
