package com.belnelio.cra.tools.preferences.view;

import com.belnelio.cra.URA;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Preference management for the Gui
 * 
 */
public class ViewPreferences {
	/*** LOGGER ***/
	private static final Logger LOG = LoggerFactory.getLogger(ViewPreferences.class);
	/**
	 * Static, so each missing key is warned about at most once per process, even after
	 * loadPreferences reloads the file.
	 */
	private static final Set<ViewPreferenceKeysEnum> LOGGED_ERRORS = Collections.synchronizedSet(new HashSet<>());
	/*** General properties ***/
	/** Configuration file */
	private static final String PREFERENCE_FILE = "preferences.cfg";

	/*** GLobal properties ***/
	/** Preference properties */
	private Properties properties;

	/** Singleton implementation */
	private static ViewPreferences instance;

	/**
	 * Constructor
	 */
	private ViewPreferences() {
		// load preference property file
		loadPreferences();
	}

	/**
	 * The whole property set is replaced, so values set by updateProperties and not yet saved are
	 * lost.
	 */
	public void loadPreferences() {
		loadProperties(PREFERENCE_FILE);
	}

	/**
	 * Singleton implementation
	 * 
	 * @return the single instance
	 */
	public static ViewPreferences getInstance() {
		// The first call reads the preference file and later calls reuse the same instance.
		if (instance == null) {
			instance = new ViewPreferences();
		}
		return instance;
	}

	/**
	 * Property getter
	 * 
	 * @param key the searched property
	 * @return the value if any, otherwise the default value of the key
	 */
	public String getProperty(ViewPreferenceKeysEnum key) {

		// If the file could not be read, properties is empty and every key falls back to its
		// default.
		String prop = properties.getProperty(key.getKey());
		// If no value found, use the default one
		if (prop == null) {
			// Only log the issue once, if the log is rotated this message will help for
			// support
			synchronized (LOGGED_ERRORS) {
				if (!LOGGED_ERRORS.contains(key)) {
					LOG.warn("Key not found in preference file, using default value for: {}", key.getKey());
					LOGGED_ERRORS.add(key);
				}
			}
			prop = key.getDefaultValue();
		}
		return prop;
	}

	/**
	 * Loads a property file
	 * 
	 * @param fileName Name of the file to load
	 */
	private void loadProperties(String fileName) {
		properties = new Properties();
		// The path is PERSISTENT_FOLDER + "/preferences.cfg".
		try (FileReader reader = new FileReader(URA.PERSISTENT_FOLDER + "/" + fileName)) {
			properties.load(reader);
		} catch (IOException e) {
			// A missing or unreadable file is only logged and never reaches callers; the next
			// saveFile writes a new file.
			LOG.error("Cannot load preference file: " + e.getMessage());

		}
	}

	/**
	 * Updates property file (memory only)
	 * 
	 * @param key      Property
	 * @param newValue New property value
	 */
	public void updateProperties(ViewPreferenceKeysEnum key, String newValue) {
		// The change stays in memory until saveFile. A null newValue makes Properties.setProperty
		// throw NullPointerException.
		properties.setProperty(key.getKey(), newValue);
	}

	/**
	 * Saves property file
	 * 
	 * @throws IOException on I/O exception
	 */
	public void saveFile() throws IOException {
		// The file is overwritten with every entry held in memory, including keys not in the enum.
		// Properties.store writes the empty comment as a "#" line, followed by a timestamp line.
		try (FileOutputStream out = new FileOutputStream(URA.PERSISTENT_FOLDER + "/" + PREFERENCE_FILE)) {
			properties.store(out, "");
		}
	}

	/**
	 * Gets the boolean value of a property
	 * 
	 * @param booleanKey Property searched
	 * @return a boolean
	 */
	public boolean getBooleanProperty(ViewPreferenceKeysEnum booleanKey) {
		// Only "true", in any letter case, gives true. Any other stored text, including a
		// misspelling, reads as false.
		return Boolean.parseBoolean(getProperty(booleanKey));
	}

	/**
	 * ShowAll getter
	 * 
	 * @return boolean
	 */
	public boolean showAll() {
		return getBooleanProperty(ViewPreferenceKeysEnum.SHOW_ALL_KEY);
	}

	/**
	 * Screen resolution getter
	 *
	 * @return the screen resolution preference
	 */
	public ScreenResolution getResolution() {
		String resolution = getProperty(ViewPreferenceKeysEnum.RESOLUTION_KEY);
		ScreenResolution ret = ScreenResolution.getScreenResolution(resolution);
		// An unmatched stored value gives VERY_SMALL. The key's own default "1280x1024" applies
		// only when the key is absent from the file.
		if (null == ret) {
			LOG.warn("Invalid screen resolution in preference file: " + resolution);
			LOG.info("Minimal resolution taken into account");
			ret = ScreenResolution.getDefaultResolution();
		}

		return ret;
	}

}
