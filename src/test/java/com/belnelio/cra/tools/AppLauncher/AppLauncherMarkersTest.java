package com.belnelio.cra.tools.AppLauncher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belnelio.cra.Gui;
import com.belnelio.cra.StandIns;
import com.belnelio.cra.view.common.dialogs.InputFlatMessageDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The markers of a launcher command: the name is dropped wherever it stands, the clicked address
 * fills every [%CONTEXT_IP%], and each [%ARG::label::default%] is asked for in turn.
 */
class AppLauncherMarkersTest {

	static final Path LAUNCHED = Path.of("target/launched-markers");

	@Test
	void fillsEveryAddressAndAsksEachArgumentInTurn() throws Exception {
		StandIns.delete(LAUNCHED);
		Files.createDirectories(LAUNCHED);
		CompletableFuture<Void> launch = CompletableFuture.runAsync(() -> {
			try {
				new BoxPropertiesAppLauncher().executeCommand("10.1.2.3", "touch " + LAUNCHED
						+ "/[%CONTEXT_IP%]-[%ARG::Port::22%] [%APP_NAME::Two files%] " + LAUNCHED
						+ "/[%ARG::User%]@[%CONTEXT_IP%]");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals("22", answer("Port", "2222"));
		answer("User", "cra");
		launch.get(30, TimeUnit.SECONDS);
		Gui.waitFor(() -> Files.exists(LAUNCHED.resolve("10.1.2.3-2222")) && Files.exists(LAUNCHED.resolve("cra@10.1.2.3")),
				"both files");
	}

	/** Answers the argument dialog asking for that label, and returns the value it offered. */
	static String answer(String label, String value) throws Exception {
		Gui.find(JLabel.class, l -> label.equals(l.getText()), "the question " + label);
		JTextField field = Gui.find(JTextField.class,
				f -> SwingUtilities.getWindowAncestor(f) instanceof InputFlatMessageDialog, "the input");
		String offered = Gui.onEdt(field::getText);
		Gui.onEdt(() -> {
			field.setText(value);
			return null;
		});
		Gui.click(Gui.button("OK"));
		return offered;
	}
}
