package com.belnelio.cra.clients.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.Gui;
import com.belnelio.cra.StandIns;
import com.belnelio.cra.tools.CommonCmdLineParser;
import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.config.keys.IntegerConfigurationKey;

import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * A second -gui while one runs: the single-instance dialog. No ends the second one; Yes stops the
 * first (lsof, ps and kill on debian, the os of config.cfg) and starts anew.
 */
class SingleInstanceTest {

	private static final int SINGLE_INSTANCE_PORT = Configuration.getInstance()
			.getIntegerPropertie(IntegerConfigurationKey.SINGLE_INSTANCE_PORT);

	@Test
	void secondStartAsksThenEndsOrTakesOver() throws Exception {
		StandIns.portal();
		Process first = StandIns.start("-gui");
		try {
			Gui.waitFor(() -> StandIns.listening(SINGLE_INSTANCE_PORT), "the first instance");

			Thread second = secondStart();
			Gui.find(JLabel.class, l -> "The application is already running. Close it and start a new one?"
					.equals(l.getText()), "the single-instance dialog");
			Gui.click(Gui.button("No"));
			second.join(30_000);
			assertFalse(second.isAlive());
			assertNull(MainApp.getMainFrame());
			assertTrue(first.isAlive());

			Thread again = secondStart();
			Gui.click(Gui.button("Yes"));
			assertTrue(first.waitFor(30, TimeUnit.SECONDS), "the first instance stopped");
			Gui.waitFor(() -> MainApp.getMainFrame() != null && MainApp.getMainFrame().isShowing(), "the new window");
			again.join(30_000);
		} finally {
			first.destroyForcibly();
		}
	}

	/** -gui in this JVM, on a thread of its own: the dialog holds it until answered. */
	private static Thread secondStart() {
		Thread start = new Thread(() -> new CommonCmdLineParser(new String[] { "-gui" }).parseCommandLine());
		start.start();
		return start;
	}
}
