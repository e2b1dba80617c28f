/*
 * Starts the graphical client once for the whole class, signs in, and checks the fleet views by
 * finding Swing components and reading them on the event thread through Gui.onEdt. The table
 * returned by the sign-in is kept in a static field that every test shares, so the ordered tests
 * build on one another: the refresh test leaves Northern Star selected, and the search test clears
 * its filter before it ends. The select helper picks rows by site name and waits until the details
 * panel shows that site. The texts helper flattens a component tree into the visible label and
 * field texts that most assertions match.
 */
package com.belnelio.cra.clients.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.Gui;
import com.belnelio.cra.StandIns;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.URLLabel;
import com.belnelio.cra.view.panel.connectivity.ConnectivityPanel;
import com.belnelio.cra.view.panel.content.appliance.ApplianceDetailsPanel;
import com.belnelio.cra.view.panel.content.box.properties.box.v2.BoxPropertiesV2Panel;
import com.belnelio.cra.view.panel.content.box.properties.box.v3.BoxPropertiesV3Panel;
import com.belnelio.cra.view.panel.content.box.properties.generic.v1.GenericRemotePropertiesV1Panel;
import com.belnelio.cra.view.panel.content.box.properties.html.HTMLRemotePropertiesPanel;
import com.belnelio.cra.view.panel.content.fleet.FleetPanel;
import com.belnelio.cra.view.panel.content.fleet.FleetTableModel;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The fleet jobs of -gui once signed in, on the stand-in's fleet (stubs/portal/fleet.json): the
 * table and its refresh, search and sort, an appliance's details and its remote properties in
 * their four forms, the connectivity bar and the version check.
 */
@TestMethodOrder(OrderAnnotation.class)
class FleetTest {

	/**
	 * Set once in signIn. Row indexes passed to it are view indexes, after any filter and sort,
	 * which is why the helpers look rows up by site name.
	 */
	private static ToolTipsJTable fleet;

	/**
	 * Deleting the preferences root puts the display settings back to their defaults, under which
	 * appliances not subscribed or not activated are hidden.
	 */
	@BeforeAll
	static void signIn() throws Exception {
		// The default display preferences (preferences.cfg), and metadata dates shown in this zone.
		StandIns.delete(Path.of(System.getProperty("java.util.prefs.userRoot")));
		// Kolkata is UTC+5:30 with no daylight saving, so a connection time of 09:15 UTC is
		// expected to show as 14:45 in the details.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		Gui.start();
		fleet = Gui.signIn();
	}

	@Test
	@Order(1)
	void theFleetIsLoadedAndRefreshed() throws Exception {
		FleetTableModel model = (FleetTableModel) fleet.getModel();
		// The model holds all ten appliances, while the table's view shows only eight. sites()
		// therefore reads through the table, not the model.
		assertEquals(10, (int) Gui.onEdt(model::getRowCount));
		select("Northern Star");
		// The DTO object is kept so the wait below can compare by reference: any reload that
		// builds new objects passes, even if their data is equal.
		ApplianceDto before = Gui.onEdt(() -> model.getApplianceInfo(0));
		Gui.click(Gui.find(AbstractButton.class, b -> "Refresh the fleet".equals(b.getToolTipText()), "refresh"));
		// A new list from the portal, and the selected appliance stays selected.
		Gui.waitFor(() -> model.getApplianceInfo(0) != before, "the reloaded fleet");
		assertEquals(10, (int) Gui.onEdt(model::getRowCount));
		// The reload clears the selection; the program then selects the active appliance again.
		Gui.waitFor(() -> fleet.getSelectedRow() >= 0 && "Northern Star".equals(fleet.getValueAt(fleet.getSelectedRow(), 0)),
				"Northern Star selected again");
	}

	@Test
	@Order(2)
	void searchAndSortWithoutTheNotSubscribedOrNotActivated() throws Exception {
		// Eight of the ten sites, because the default preferences filter out the others.
		assertEquals(List.of("Coral Bay", "Grey Heron", "Northern Star", "Ocean Pearl", "Polar Wind", "Red Falcon",
				"Sea Breeze", "Silver Gull"), sites());
		JTextField search = Gui.find(JTextField.class,
				f -> SwingUtilities.getAncestorOfClass(FleetPanel.class, f) != null, "the search field");
		Gui.onEdt(() -> {
			// Setting the text filters at once. The lower-case query matches the upper-case
			// hardware IDs, so the match ignores case and covers a column other than the site.
			search.setText("hw-11c0");
			return null;
		});
		assertEquals(List.of("Polar Wind", "Silver Gull"), sites());

		Rectangle site = Gui.onEdt(() -> fleet.getTableHeader().getHeaderRect(0));
		// This is a click at the centre of the site column's header. It is expected to reverse the
		// order, so Silver Gull comes before Polar Wind.
		Gui.mouseClick(fleet.getTableHeader(), site.x + site.width / 2, site.y + site.height / 2);
		Gui.waitFor(() -> "Silver Gull".equals(fleet.getValueAt(0, 0)), "the sites in reverse order");
		// Clearing the filter brings back all eight rows for later tests. The reversed sort stays,
		// which select handles because it finds rows by name.
		Gui.onEdt(() -> {
			search.setText("");
			return null;
		});
	}

	@Test
	@Order(3)
	void detailsAndButtonsFollowTheSelectedAppliance() throws Exception {
		ApplianceDetailsPanel details = select("Northern Star");
		List<String> texts = Gui.onEdt(() -> texts(details));
		// indexOfSubList needs these label and value texts adjacent and in this sequence, which
		// texts gives by walking children in container order.
		assertTrue(Collections.indexOfSubList(texts, List.of("Site", "Northern Star", "Type", "Box V2", "Hardware ID",
				"HW-7F3A-0001", "Software version", "5.4.2", "IP address", "10.100.0.11", "Status", "Available")) >= 0,
				texts.toString());
		assertTrue(texts.containsAll(List.of("VPN concentrator", "vpn-udp-01", "IMO", "9321483")), texts.toString());
		// 2024-11-02T09:15:00Z in the local zone.
		assertTrue(Collections.indexOfSubList(texts, List.of("Last connection", "2024-11-02 14:45:00")) >= 0,
				texts.toString());
		// Both buttons are only looked up here for a Box V2 that is Available; their enabled state
		// is checked only for Sea Breeze below.
		Gui.button("Connect");
		Gui.button("Remote properties");

		select("Sea Breeze");
		// For Sea Breeze both buttons are still found on screen but are disabled.
		assertFalse(Gui.find(AbstractButton.class, b -> "Connect".equals(b.getText()), "Connect").isEnabled());
		assertFalse(Gui.find(AbstractButton.class, b -> "Remote properties".equals(b.getText()), "Properties")
				.isEnabled());
	}

	@Test
	@Order(4)
	void remotePropertiesInTheirFourForms() throws Exception {
		// Each site is expected to open a different properties form, and properties waits for a
		// panel of the given class.
		List<String> v2 = properties("Northern Star", BoxPropertiesV2Panel.class);
		assertTrue(v2.containsAll(List.of("Modem A7", "192.168.10.0/24", "bridge-pc", "captain", "Data",
				"chief.engineer", "Voice", "Business mail")), v2.toString());

		List<String> v3 = properties("Ocean Pearl", BoxPropertiesV3Panel.class);
		assertTrue(v3.containsAll(List.of("LEO", "172.16.1.1", "192.168.20.1/24", "crew-laptop", "master", "Crew internet")),
				v3.toString());
		// System users stay hidden unless the preference says otherwise.
		assertFalse(v3.contains("monitoring"), v3.toString());

		List<String> generic = properties("Polar Wind", GenericRemotePropertiesV1Panel.class);
		assertTrue(generic.containsAll(List.of("Office", "192.168.40.0/24", "Watchdog", "true")), generic.toString());

		// The returned texts are not used: the call only selects the site and waits for the HTML
		// form.
		properties("Silver Gull", HTMLRemotePropertiesPanel.class);
		// The elements of class appLauncher become launcher fields.
		for (String address : List.of("192.168.50.1", "192.168.50.20")) {
			// Gui.find acts as the assertion: a launcher field with exactly this address must sit
			// inside the HTML panel.
			Gui.find(AppLauncherField.class, f -> address.equals(f.getText())
					&& SwingUtilities.getAncestorOfClass(HTMLRemotePropertiesPanel.class, f) != null, address);
		}
		JEditorPane html = Gui.find(JEditorPane.class,
				p -> SwingUtilities.getAncestorOfClass(HTMLRemotePropertiesPanel.class, p) != null, "the HTML");
		// Reads the font size that the panel's style sheet holds for h2 and compares its string
		// form.
		assertEquals("12pt", Gui.onEdt(() -> String.valueOf(((HTMLDocument) html.getDocument()).getStyleSheet()
				.getRule("h2").getAttribute(CSS.Attribute.FONT_SIZE))));
	}

	@Test
	@Order(5)
	void theConnectivityBarTestsTheConcentratorsAgain() throws Exception {
		ConnectivityPanel bar = Gui.find(ConnectivityPanel.class, p -> true, "the connectivity bar");
		// The time label reads [hh:mm:ss] and is searched only inside the connectivity bar.
		JLabel time = Gui.find(JLabel.class, l -> String.valueOf(l.getText()).matches("\\[\\d\\d:\\d\\d:\\d\\d]")
				&& SwingUtilities.isDescendingFrom(l, bar), "the time of the test");
		Gui.find(JLabel.class, l -> "Some VPN concentrators are not reachable.".equals(l.getText()), "the result");
		// Exactly one label in the window may carry the orange LED icon, identified by the end of
		// its description.
		assertTrue(Gui.all(JLabel.class, l -> l.getIcon() instanceof ImageIcon
				&& ((ImageIcon) l.getIcon()).getDescription().endsWith("orange_led.png")).size() == 1);

		String first = Gui.onEdt(time::getText);
		// The label only resolves seconds, so waiting over a second ensures that a new test gives
		// a different text.
		Thread.sleep(1100);
		Gui.click(Gui.button("Test again"));
		Gui.waitFor(() -> !time.getText().equals(first), "a new test");
	}

	@Test
	@Order(6)
	void theVersionCheckOffersTheDownloadLink() throws Exception {
		// The Preferences button is found by its tooltip, as it has no text to match.
		Gui.click(Gui.find(AbstractButton.class, b -> "Preferences".equals(b.getToolTipText()), "Preferences"));
		Gui.click(Gui.button("Check for updates"));
		Gui.find(JLabel.class, l -> "A new version is available.".equals(l.getText()), "the new version");
		URLLabel link = Gui.find(URLLabel.class, l -> true, "the download link");
		assertEquals("https://download.example/cra/cra-2.2.0.zip", link.getURL());
	}

	/** Selects the appliance of that site in the table, as a click on its row does. */
	private static ApplianceDetailsPanel select(String site) throws Exception {
		// This is a view index. A site that the filter has hidden gives -1, and
		// setRowSelectionInterval throws an IllegalArgumentException for it.
		int row = sites().indexOf(site);
		Gui.onEdt(() -> {
			fleet.setRowSelectionInterval(row, row);
			return null;
		});
		ApplianceDetailsPanel details = Gui.find(ApplianceDetailsPanel.class, p -> true, "the details");
		// Matching the site among the visible texts keeps a panel that still shows the previous
		// appliance from passing.
		Gui.waitFor(() -> texts(details).contains(site), "the details of " + site);
		return details;
	}

	/** Selects the appliance, shows its remote properties and returns their texts. */
	private static List<String> properties(String site, Class<? extends JComponent> panel) throws Exception {
		select(site);
		Gui.click(Gui.button("Remote properties"));
		// The panel class passed in is what tells which form the program chose for this appliance.
		JComponent properties = Gui.find(panel, p -> true, "the remote properties of " + site);
		return Gui.onEdt(() -> texts(properties));
	}

	private static List<String> sites() throws Exception {
		return Gui.onEdt(() -> {
			List<String> sites = new ArrayList<>();
			for (int row = 0; row < fleet.getRowCount(); row++) {
				// Column 0 of the view holds the site name, and the cast expects a String.
				sites.add((String) fleet.getValueAt(row, 0));
			}
			return sites;
		});
	}

	/** The texts of the labels and fields shown under the component, in their order (Swing thread). */
	private static List<String> texts(Component component) {
		List<String> texts = new ArrayList<>();
		// Labels and text fields give their own text, which may be null. Other components add only
		// their children's texts.
		if (component instanceof JLabel || component instanceof JTextField) {
			texts.add(component instanceof JLabel ? ((JLabel) component).getText() : ((JTextField) component).getText());
		}
		for (Component child : component instanceof Container ? ((Container) component).getComponents()
				: new Component[0]) {
			// Only showing children are visited, so hidden panels add nothing.
			if (child.isShowing()) {
				texts.addAll(texts(child));
			}
		}
		return texts;
	}
}
