/*
 * Drives the Preferences page of a signed-in client and checks both what the window shows and what
 * java.util.prefs stores. A static initializer points the preference root at a folder of this
 * class's own, and signIn empties that folder before the program starts, so the run begins from
 * default settings. The ordered tests then depend on one another: the size and columns saved in
 * the first two stay in force for the rest. The check helper clicks a filtering checkbox as a user
 * would, and the columns helper treats a zero-width column as hidden.
 */
package com.belnelio.cra.clients.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.Gui;
import com.belnelio.cra.StandIns;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys;
import com.belnelio.cra.tools.preferences.view.ScreenResolution;
import com.belnelio.cra.view.panel.content.box.properties.box.v2.DeviceStatusPanel;
import com.belnelio.cra.view.panel.content.preferences.ApplicationInputPanel;
import com.belnelio.cra.view.panel.content.preferences.FilteringPanel;
import com.belnelio.cra.view.theme.scheme.DarkColorScheme;
import com.belnelio.cra.view.theme.scheme.LightColorScheme;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The Preferences page of -gui: display settings saved and applied, the unsaved-changes question
 * when leaving it, the dark theme from its checkbox, and the application launcher rows.
 */
@TestMethodOrder(OrderAnnotation.class)
class PreferencesTest {

	/**
	 * A folder under target named after the class keeps these saved settings apart from those of
	 * other test classes.
	 */
	private static final String PREFS = "target/prefs-" + PreferencesTest.class.getSimpleName();

	static {
		// Preferences of their own: these tests change them.
		System.setProperty("java.util.prefs.userRoot", PREFS);
	}

	@BeforeAll
	static void signIn() throws Exception {
		StandIns.delete(Path.of(PREFS));
		Gui.start();
		Gui.signIn();
	}

	@Test
	@Order(1)
	void displaySettingsAreSavedAndApplied() throws Exception {
		ToolTipsJTable fleet = Gui.find(ToolTipsJTable.class, t -> true, "the fleet");
		Gui.onEdt(() -> {
			// Northern Star is found by name rather than by a fixed row index.
			int row = IntStream.range(0, fleet.getRowCount())
					.filter(r -> "Northern Star".equals(fleet.getValueAt(r, 0))).findFirst().getAsInt();
			fleet.setRowSelectionInterval(row, row);
			return null;
		});
		// The devices panel is opened first so that saving can be shown to remove it. The eight
		// rows are the fleet under the default filter.
		Gui.click(Gui.button("Remote properties"));
		Gui.find(DeviceStatusPanel.class, p -> true, "the devices panel");
		assertEquals(8, (int) Gui.onEdt(fleet::getRowCount));

		Gui.menu("Preferences");
		JComboBox<?> resolution = Gui.find(JComboBox.class, c -> true, "the window size");
		Gui.onEdt(() -> {
			// SMALL is expected to give a 1024x768 window, stored as that string under the
			// resolution key.
			resolution.setSelectedItem(ScreenResolution.SMALL);
			return null;
		});
		// Each click toggles a setting: the Type column and the extra appliances turn on, and
		// Devices, whose panel was showing, turns off.
		check("Type");
		check("Also show appliances that are not subscribed or not activated");
		check("Devices");
		Gui.click(Gui.button("Save"));

		// The wait on isShowing also ensures that saving has brought the page back to the fleet.
		Gui.waitFor(() -> fleet.isShowing() && fleet.getRowCount() == 10, "all ten appliances");
		assertEquals(new Dimension(1024, 768), Gui.onEdt(() -> MainApp.getMainFrame().getSize()));
		assertTrue(Gui.onEdt(() -> columns(fleet)).contains("Type"));
		assertTrue(Gui.all(DeviceStatusPanel.class, p -> true).isEmpty());
		assertEquals("1024x768", view().get("resolution", null));
	}

	@Test
	@Order(2)
	void leavingWithUnsavedChangesAsksToSave() throws Exception {
		ToolTipsJTable fleet = Gui.find(ToolTipsJTable.class, t -> true, "the fleet");
		Gui.menu("Preferences");
		check("Shipping company");
		Gui.menu("Home");
		Gui.find(JLabel.class, l -> "Save your changes?".equals(l.getText()), "the question");
		// No discards the change: the column stays hidden, and the box shows its saved value when
		// the page opens again.
		Gui.click(Gui.button("No"));
		Gui.find(ToolTipsJTable.class, t -> true, "the fleet");
		assertFalse(Gui.onEdt(() -> columns(fleet)).contains("Shipping company"));

		Gui.menu("Preferences");
		JCheckBox shipping = checkBox("Shipping company");
		assertFalse(Gui.onEdt(shipping::isSelected), "reset to the saved value");
		check("Shipping company");
		JComboBox<?> resolution = Gui.find(JComboBox.class, c -> true, "the window size");
		Gui.onEdt(() -> {
			// MEDIUM is expected to resize the window to 1280x1024 once it is saved.
			resolution.setSelectedItem(ScreenResolution.MEDIUM);
			return null;
		});
		Gui.menu("Home");
		Gui.click(Gui.button("Yes"));
		Gui.waitFor(() -> fleet.isShowing() && columns(fleet).contains("Shipping company"), "the saved column");
		// Saved on the way Home: the window takes the new size there.
		Gui.waitFor(() -> MainApp.getMainFrame().getSize().equals(new Dimension(1280, 1024)), "the saved size");
	}

	@Test
	@Order(3)
	void darkThemeFollowsTheCheckbox() throws Exception {
		// Fresh scheme instances give the control colour that UIManager's control entry must hold
		// under each theme.
		int dark = new DarkColorScheme().getControl().getRGB();
		int light = new LightColorScheme().getControl().getRGB();
		Gui.menu("Preferences");
		check("Dark mode");
		// Ticking the box applies the theme at once, before any save.
		assertEquals(dark, (int) Gui.onEdt(() -> UIManager.getColor("control").getRGB()));
		// Not saved: leaving without saving puts the page, and so the theme, back.
		Gui.menu("Home");
		Gui.click(Gui.button("No"));
		Gui.find(ToolTipsJTable.class, t -> true, "the fleet");
		assertEquals(light, (int) Gui.onEdt(() -> UIManager.getColor("control").getRGB()));
	}

	@Test
	@Order(4)
	void launcherRowsAreAddedBrowsedRemovedAndSaved() throws Exception {
		Gui.menu("Preferences");
		// Rows in page order: the appliance IP section, then the remote network section.
		Gui.click(Gui.button("Add"));
		List<ApplicationInputPanel> rows = Gui.all(ApplicationInputPanel.class, p -> true);
		assertEquals(3, rows.size());
		ApplicationInputPanel added = rows.get(1);
		List<JTextField> fields = Gui.all(JTextField.class, f -> f.getParent() == added);
		Gui.onEdt(() -> {
			// With only a name filled in, Save must be refused.
			fields.get(0).setText("Check");
			return null;
		});
		Gui.click(Gui.button("Save"));
		Gui.find(JLabel.class, l -> "Each application needs both a name and a command.".equals(l.getText()),
				"the refusal");
		Gui.click(Gui.button("OK"));

		Gui.click(Gui.find(JButton.class, b -> "Browse...".equals(b.getText()) && b.getParent() == added,
				"Browse"));
		JFileChooser chooser = Gui.find(JFileChooser.class, c -> true, "the file chooser");
		Gui.onEdt(() -> {
			// The file is chosen and approved in code, as if the user had picked it. The command
			// field is compared after trimming.
			chooser.setSelectedFile(new File("/bin/true"));
			chooser.approveSelection();
			return null;
		});
		Gui.waitFor(() -> fields.get(1).getText().trim().equals("/bin/true"), "the chosen command");
		Gui.click(Gui.button("Save"));

		Preferences launchers = Preferences.userRoot().node("/fr/belnelio/cra/launcher");
		// Each launcher row is stored under APP_DETAILS followed by a numbered tool suffix.
		String key = ApplicationPreferenceKeys.APP_DETAILS + ".tool_1";
		Gui.waitFor(() -> launchers.get(key, null) != null, "the saved row");
		// The stored value puts the command first and the name in an APP_NAME tag.
		assertEquals("/bin/true [%APP_NAME::Check%]", launchers.get(key, null));

		// Removed and saved, the row stays out of the preferences.
		Gui.menu("Preferences");
		// Remove takes away the saved row, leaving the two rows the page started with.
		Gui.click(Gui.button("Remove"));
		assertEquals(2, Gui.all(ApplicationInputPanel.class, p -> true).size());
		Gui.click(Gui.button("Save"));
		Gui.waitFor(() -> launchers.get(key, null) == null, "the row removed");
	}

	@Test
	@Order(5)
	void rowNeedsBothANameAndACommandOrNeither() throws Exception {
		// The row is built off the page, on the event thread. Components 1 and 2 are its name and
		// command fields.
		ApplicationInputPanel row = Gui.onEdt(() -> new ApplicationInputPanel(ApplicationPreferenceKeys.Type.DETAILS,
				new JFileChooser(), 1, 0, 0, 0, 0));
		List<JTextField> fields = Gui.onEdt(() -> List.of((JTextField) row.getComponent(1),
				(JTextField) row.getComponent(2)));
		// A row with both fields empty passes. Filling only one of the two fails.
		assertTrue(Gui.onEdt(row::validateApplicationConfig), "an empty row");
		Gui.onEdt(() -> {
			fields.get(1).setText("ssh [%CONTEXT_IP%]");
			return null;
		});
		assertFalse(Gui.onEdt(row::validateApplicationConfig), "a command without a name");
	}

	private static Preferences view() {
		return Preferences.userRoot().node("/fr/belnelio/cra/preferences");
	}

	private static JCheckBox checkBox(String text) throws Exception {
		return Gui.find(JCheckBox.class, c -> text.equals(c.getText())
				&& SwingUtilities.getAncestorOfClass(FilteringPanel.class, c) != null, text);
	}

	/** Clicks the checkbox as the user does. */
	private static void check(String text) throws Exception {
		JCheckBox box = checkBox(text);
		Gui.onEdt(() -> {
			box.doClick();
			return null;
		});
	}

	/** The columns shown: the hidden ones are there with no width. */
	private static List<String> columns(ToolTipsJTable fleet) {
		// getColumnName takes the same view column index as the width check.
		return IntStream.range(0, fleet.getColumnCount())
				.filter(c -> fleet.getColumnModel().getColumn(c).getWidth() > 0).mapToObj(fleet::getColumnName).toList();
	}
}
