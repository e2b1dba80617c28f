/*
 * Loads key/value properties from a configuration file into a lazily created shared instance and
 * serves them as integers or strings by typed key. getInstance reads config.cfg under the working
 * directory on first use. override replaces the instance with one read from the given path as is.
 * Each getter starts from the key's default and replaces it only with a present, parseable value,
 * logging any failure.
 */
package com.belnelio.cra.tools.config;

import com.belnelio.cra.tools.config.keys.IConfigurationKeys;
import com.belnelio.cra.tools.config.keys.IntegerConfigurationKey;
import com.belnelio.cra.tools.config.keys.StringConfigurationKey;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This object is use to retrieve the configuration from the file specified by CONFIG_FILE.
 *
 *
 */

public class Configuration {

	private static String CONFIG_FILE = "config.cfg";

	private Properties properties;
	private static final Logger LOG = LoggerFactory.getLogger(Configuration.class);
	
	private static Configuration instance;

  /**
   * This is a singleton so the constructor is private.
   */
	private Configuration() {
		this(CONFIG_FILE);
	}

	private Configuration(String filePath) {
		this(filePath, false);
	}

	private Configuration(String filePath, boolean isAbsolute) {
		loadProperties(filePath, isAbsolute);
	}

	/**
	 * Only reads made after this call see the new file; values that other classes keep in static
	 * fields, such as SingleInstanceBarrier's, hold what they read earlier.
	 */
	public static void override(String filePath) {
		instance = new Configuration(filePath, true);
	}

	/**
	 * Retrieve an instance of the configuration.
	 * 
	 * @return an instance of the conf.
	 */
	public static Configuration getInstance() {
		if (instance == null) {
			instance = new Configuration();
		}
		return instance;
	}

	/**
	 * Get the property associated with the specified key
	 *
	 * @param key The key
	 * @return The property, or null if an optional key is absent
	 */
	private String getProperty(IConfigurationKeys<?> key) throws KeyException{
		String prop = properties.getProperty(key.getKey());
		
		// An absent mandatory key raises KeyException; an absent optional key yields null, and
		// present values are trimmed.
		if (prop == null && key.isMandatory()) {
			throw new KeyException();
		}

		return prop == null ? null : prop.trim();
	}

	public int getIntegerPropertie(IntegerConfigurationKey key) {
		int propertieValue = key.getDefaultValue();
		try {
			String prop = getProperty(key);
			if (prop != null) {
				// Example: " 8080 " arrives trimmed and parses to 8080, while "abc" throws
				// NumberFormatException and the default is returned.
				propertieValue = Integer.parseInt(prop);
			}
		} catch (NumberFormatException e) {
			LOG.debug(e.toString());
			LOG.error("Invalid format for property {} in configuration file. Expected format is {}", key.getKey(), "integer");
		} catch (KeyException e) {
			LOG.error("Property {} not found in configuration file", key.getKey());
		}
		return propertieValue;
	}
	
	public String getStringPropertie(StringConfigurationKey key) {
		String propertieValue = key.getDefaultValue();
		try {
			String prop = getProperty(key);
			if (prop != null) {
				propertieValue = prop;
			}
		} catch (KeyException e) {
			LOG.error("Property {} not found in configuration file", key.getKey());
		}
		return propertieValue;
	}
	
	private void loadProperties(String fileName, boolean isAbsolute) {
		properties = new Properties();

		try {
			if (isAbsolute) {
				try (FileReader reader = new FileReader(fileName)) {
					properties.load(reader);
				}
			}
			else {
				try (FileReader reader = new FileReader(System.getProperty("user.dir") + "/" + fileName)) {
					properties.load(reader);
				}
			}
		} catch (FileNotFoundException e) {
			// A missing or unreadable file leaves properties empty, so every getter falls back to
			// the key's default.
			LOG.error("Cannot load configuration file: " + e.getMessage());
		} catch (IOException e) {
			LOG.error("Cannot load configuration file: " + e.getMessage());
		}
	}
}
