package com.belnelio.cra.clients.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.Gui;
import com.belnelio.cra.StandIns;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.view.frame.MainFrame;
import com.belnelio.cra.view.theme.scheme.DarkColorScheme;

import java.awt.event.WindowEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/**
 * Quitting -gui from the window's close box, and the next start: each in a child JVM, since the
 * program ends its JVM. The first session turns the dark theme on; the next start opens with it.
 */
class QuitTest {

	private static final String PREFS = "target/prefs-" + QuitTest.class.getSimpleName();

	static {
		// Preferences of their own: the first session changes them.
		System.setProperty("java.util.prefs.userRoot", PREFS);
	}

	@Test
	void quitsAfterTheConfirmationAndTheNextStartKeepsTheTheme() throws Exception {
		StandIns.delete(Path.of(PREFS));
		StandIns.portal();
		String first = run("first");
		assertTrue(first.contains("asked: Do you really want to quit?"), first);
		String next = run("next");
		assertTrue(next.contains("control=" + new DarkColorScheme().getControl().getRGB()), next);
	}

	/** Runs main in a child JVM and returns its output once it has ended on its own, with status 0. */
	private static String run(String session) throws Exception {
		Process child = StandIns.startMain(QuitTest.class.getName(), session);
		try {
			byte[] output = child.getInputStream().readAllBytes();
			assertTrue(child.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, child.exitValue(), new String(output, StandardCharsets.UTF_8));
			return new String(output, StandardCharsets.UTF_8);
		} finally {
			child.destroyForcibly();
		}
	}

	/**
	 * The child JVM, as the user: "first" signs in, ticks Dark mode, saves, then closes the window
	 * and confirms; "next" starts again and tells the theme it opened with.
	 */
	public static void main(String[] args) throws Exception {
		MainFrame frame = Gui.start();
		if ("next".equals(args[0])) {
			System.out.println("control=" + Gui.onEdt(() -> UIManager.getColor("control").getRGB()));
			System.exit(0);
		}
		Gui.signIn();
		Gui.menu("Preferences");
		Gui.click(Gui.find(JCheckBox.class, c -> "Dark mode".equals(c.getText()), "Dark mode"));
		Gui.click(Gui.button("Save"));
		Gui.find(ToolTipsJTable.class, t -> true, "the fleet, once saved");
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		JLabel question = Gui.find(JLabel.class, l -> l.getText() != null && l.getText().endsWith("?"), "the question");
		System.out.println("asked: " + question.getText());
		Gui.click(Gui.button("Yes"));
		// The program ends the JVM; this only runs if it does not.
		Thread.sleep(30_000);
		System.exit(2);
	}
}
