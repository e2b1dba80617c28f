/*
 * Signs in once for the class, then drives the menu pages, a right-click copy and two ways out of
 * the session, in the order that @Order sets. The tests share one program state: the first ends on
 * Home so the second finds the fleet, the third logs out, and the fourth signs in again before
 * restarting the portal. Components are found with Gui.find and read on the event thread through
 * Gui.onEdt.
 */
package com.belnelio.cra.clients.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.Gui;
import com.belnelio.cra.StandIns;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.view.common.buttons.LoginButton;
import com.belnelio.cra.view.panel.connectivity.ConnectivityPanel;
import com.belnelio.cra.view.panel.content.HelpPanel;
import com.belnelio.cra.view.panel.content.LogsPanel;
import com.belnelio.cra.view.panel.content.PreferencesPanel;
import com.belnelio.cra.view.panel.content.appliance.DetailsCopyTextField;
import com.belnelio.cra.view.panel.menu.MenuPanel;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The menu of -gui once signed in: its pages (Preferences, Logs, Help, Home), Copy on a displayed
 * value, Log out, and the error popup of a fleet refresh once the portal session has expired.
 */
@TestMethodOrder(OrderAnnotation.class)
class NavigationTest {

	@BeforeAll
	static void signIn() throws Exception {
		Gui.start();
		Gui.signIn();
	}

	@Test
	@Order(1)
	void menuShowsPreferencesTheLogTheHelpAndHome() throws Exception {
		Gui.menu("Preferences");
		Gui.find(PreferencesPanel.class, p -> true, "the preferences page");
		Gui.menu("Logs");
		JTextArea log = Gui.find(JTextArea.class, t -> SwingUtilities.getAncestorOfClass(LogsPanel.class, t) != null,
				"the log page");
		// The log page must already hold the sign-in line written during signIn.
		assertTrue(Gui.onEdt(log::getText).contains("Login succeeded"));
		Gui.menu("Help");
		JEditorPane help = Gui.find(JEditorPane.class,
				p -> SwingUtilities.getAncestorOfClass(HelpPanel.class, p) != null, "the help page");
		// The guide text is polled until it appears rather than read once.
		Gui.waitFor(() -> help.getText().contains("Quick user guide"), "the user guide");
		Gui.menu("Home");
		Gui.find(ToolTipsJTable.class, t -> true, "the fleet");
	}

	@Test
	@Order(2)
	void copiesADisplayedValueOnARightClick() throws Exception {
		ToolTipsJTable fleet = Gui.find(ToolTipsJTable.class, t -> true, "the fleet");
		Gui.onEdt(() -> {
			fleet.setRowSelectionInterval(0, 0);
			return null;
		});
		DetailsCopyTextField value = Gui.find(DetailsCopyTextField.class, f -> f.getText().startsWith("HW-"),
				"the hardware id in the details");
		// A right-button press at (5, 5) with the popup-trigger flag set, posted with invokeLater
		// so that this thread can go on to look for the menu it opens.
		SwingUtilities.invokeLater(() -> value.dispatchEvent(new MouseEvent(value, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		JMenuItem copy = Gui.find(JMenuItem.class, i -> "Copy".equals(i.getText()), "the Copy menu");
		Gui.onEdt(() -> {
			copy.doClick();
			return null;
		});
		// After Copy, the system clipboard must hold exactly the field's text as a string.
		assertEquals(value.getText(),
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	@Order(3)
	void logOutAsksThenShowsTheLoginScreen() throws Exception {
		Gui.menu("Log out");
		Gui.find(JLabel.class, l -> "Do you really want to log out?".equals(l.getText()), "the confirmation");
		Gui.click(Gui.button("Yes"));
		Gui.find(LoginButton.class, b -> true, "the login screen");
		// Logging out removes the menu and the connectivity bar along with the session.
		assertTrue(Gui.all(MenuPanel.class, p -> true).isEmpty());
		assertTrue(Gui.all(ConnectivityPanel.class, p -> true).isEmpty());
	}

	@Test
	@Order(4)
	void expiredSessionGivesAnErrorPopupAndTheLoginScreen() throws Exception {
		Gui.signIn();
		// The stand-in forgets its tokens when it restarts: its next answer is 401. The connections
		// the program keeps open to the stopped stand-in fail first, with the same popup and no
		// logout ("Communication error with the server" in the log): the user refreshes again.
		StandIns.restartPortal();
		JButton refresh = Gui.find(JButton.class, b -> "Refresh the fleet".equals(b.getToolTipText()), "the refresh button");
		// The loop runs until the login screen appears. Each try clicks refresh and closes the
		// error popup, and six tries without a 401 fail the test.
		for (int tries = 0; Gui.all(LoginButton.class, b -> true).isEmpty(); tries++) {
			assertTrue(tries < 6, "no 401 from the restarted stand-in");
			Gui.click(refresh);
			Gui.find(JLabel.class, l -> "Could not retrieve the appliance list.".equals(l.getText()), "the error popup");
			AbstractButton ok = Gui.button("OK");
			Gui.click(ok);
			// Waiting for OK to leave the screen keeps the next refresh click from arriving while
			// the popup is still open.
			Gui.waitFor(() -> !ok.isShowing(), "the popup closed");
		}
		// After the 401, the menu is gone as it was after a normal log out.
		assertTrue(Gui.all(MenuPanel.class, p -> true).isEmpty());
	}
}
