package com.belnelio.cra.tools.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belnelio.cra.StandIns;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKey;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * How a defaults file (preferences.cfg, launcher.cfg) is merged into the user's preferences at
 * each start: the user's values stay, keys the file gained are added, a new version resets all,
 * a missing file resets nothing.
 */
class AbstractPreferencesTest {

	private static final String PREFS = "target/prefs-" + AbstractPreferencesTest.class.getSimpleName();

	static {
		System.setProperty("java.util.prefs.userRoot", PREFS);
	}

	private static final AbstractPreferences.PreferenceKey COLOUR = new ApplicationPreferenceKey("colour", "none");
	private static final AbstractPreferences.PreferenceKey SIZE = new ApplicationPreferenceKey("size", "none");

	@TempDir
	Path dir;

	@Test
	void defaultsFileIsMergedByVersion() throws Exception {
		StandIns.delete(Path.of(PREFS));
		Path file = dir.resolve("defaults.cfg");
		Files.writeString(file, "version=1\ncolour=blue\n");
		AbstractPreferences preferences = start(file);
		assertEquals("blue", preferences.getProperty(COLOUR));

		preferences.updateProperties(COLOUR, "red");
		preferences.saveFile();
		Files.writeString(file, "version=1\ncolour=blue\nsize=large\n");
		preferences = start(file);
		assertEquals("red", preferences.getProperty(COLOUR), "the user's value");
		assertEquals("large", preferences.getProperty(SIZE), "a key the file gained");

		Files.writeString(file, "version=2\ncolour=green\n");
		preferences = start(file);
		assertEquals("green", preferences.getProperty(COLOUR));
		assertEquals("none", preferences.getProperty(SIZE), "a key the new version dropped");

		preferences.updateProperties(COLOUR, "red");
		preferences.saveFile();
		Files.delete(file);
		assertEquals("red", start(file).getProperty(COLOUR), "the user's value, with no defaults file");
	}

	/** Loads the defaults file as each start of the program does. */
	private static AbstractPreferences start(Path file) {
		return new AbstractPreferences() {
			{
				loadPreferences("merge", file);
			}
		};
	}
}
