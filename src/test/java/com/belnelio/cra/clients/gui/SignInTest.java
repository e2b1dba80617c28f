package com.belnelio.cra.clients.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.Gui;
import com.belnelio.cra.StandIns;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.view.common.buttons.LoginButton;
import com.belnelio.cra.view.frame.MainFrame;
import com.belnelio.cra.view.panel.content.authentication.AuthenticatingPanel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Signing in from the login screen of -gui: a sign-in cancelled by its button or by Escape, then
 * the device code screen (countdown, QR code, open and copy buttons) and the fleet once the
 * validation URL has been opened.
 */
@TestMethodOrder(OrderAnnotation.class)
class SignInTest {

	private static MainFrame frame;

	@BeforeAll
	static void start() throws Exception {
		frame = Gui.start();
	}

	@Test
	@Order(1)
	void cancelAndEscapeGoBackToTheLoginScreen() throws Exception {
		// Cancelled as soon as the code shows, while the program polls the portal for its token.
		Gui.login();
		Gui.click(Gui.button("Cancel"));
		Gui.find(LoginButton.class, LoginButton::isEnabled, "the login screen after Cancel");

		Gui.login();
		Gui.onEdt(() -> {
			frame.getRootPane().dispatchEvent(new KeyEvent(frame.getRootPane(), KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
		Gui.find(LoginButton.class, LoginButton::isEnabled, "the login screen after Escape");
	}

	@Test
	@Order(2)
	void signsInWithTheDeviceCodeAndShowsTheFleet() throws Exception {
		AuthenticatingPanel panel = Gui.login();
		JLabel countdown = Gui.find(JLabel.class, l -> String.valueOf(l.getText()).matches("\\d\\d:\\d\\d"),
				"the countdown");
		// Ten minutes at the stand-in, shown ten seconds short.
		assertTrue(countdown.getText().compareTo("09:50") <= 0 && countdown.getText().compareTo("09:00") > 0,
				countdown.getText());

		// The copy button puts the validation URL on the clipboard, for a browser elsewhere.
		JButton copy = button("copy.png");
		Gui.onEdt(() -> {
			copy.doClick();
			return null;
		});
		String url = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(url.endsWith("user_code=" + panel.getDeviceCode().getText()), url);

		// The QR code holds the same URL.
		JLabel qrCode = Gui.find(JLabel.class, l -> l.getIcon() instanceof ImageIcon
				&& ((ImageIcon) l.getIcon()).getImage() instanceof BufferedImage, "the QR code");
		BufferedImage image = (BufferedImage) ((ImageIcon) qrCode.getIcon()).getImage();
		assertEquals(url, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new BufferedImageLuminanceSource(image)))).getText());

		// The open button hands the URL to the browser; there is none here (no xdg-open), so
		// the program says it could not open it.
		JButton open = button("link_arrow.png");
		Gui.mouseClick(open, open.getWidth() / 2, open.getHeight() / 2);
		Gui.find(JLabel.class, l -> String.valueOf(l.getText()).contains("Error while opening URL:\n" + url),
				"the error naming the URL");
		Gui.click(Gui.button("OK"));

		assertEquals(200, StandIns.open(url));
		ToolTipsJTable fleet = Gui.find(ToolTipsJTable.class, t -> t.getRowCount() > 0, "the fleet");
		assertTrue(Gui.onEdt(() -> fleet.getModel().getRowCount()) >= 5);
		// The window grows to the preferred size, 1280x1024, centred on the screen again.
		Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		assertEquals(new Rectangle(center.x - 640, center.y - 512, 1280, 1024), Gui.onEdt(frame::getBounds));
	}

	private static JButton button(String icon) throws Exception {
		return Gui.find(JButton.class, b -> b.getIcon() instanceof ImageIcon
				&& ((ImageIcon) b.getIcon()).getDescription().endsWith(icon), icon);
	}
}
