package com.belnelio.cra.clients.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.Gui;
import com.belnelio.cra.StandIns;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.view.common.buttons.LoginButton;
import com.belnelio.cra.view.panel.content.authentication.AuthenticatingPanel;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/**
 * Signing in from the login screen of -gui: the device code screen, its copy button, and the fleet
 * once the validation URL has been opened.
 */
class SignInTest {

	@Test
	void signsInWithTheDeviceCodeAndShowsTheFleet() throws Exception {
		Gui.start();
		Gui.click(Gui.find(LoginButton.class, b -> b.isEnabled(), "the login button"));
		AuthenticatingPanel panel = Gui.find(AuthenticatingPanel.class, p -> true, "the device code screen");
		Gui.waitFor(() -> !panel.getDeviceCode().getText().isEmpty(), "the user code");

		// The copy button puts the validation URL on the clipboard, for a browser elsewhere.
		JButton copy = Gui.find(JButton.class, b -> b.getIcon() instanceof ImageIcon
				&& ((ImageIcon) b.getIcon()).getDescription().endsWith("copy.png"), "the copy button");
		Gui.onEdt(() -> {
			copy.doClick();
			return null;
		});
		String url = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(url.endsWith("user_code=" + panel.getDeviceCode().getText()), url);
		assertEquals(200, StandIns.open(url));

		ToolTipsJTable fleet = Gui.find(ToolTipsJTable.class, t -> t.getRowCount() > 0, "the fleet");
		assertTrue(Gui.onEdt(() -> fleet.getModel().getRowCount()) >= 5);
	}
}
