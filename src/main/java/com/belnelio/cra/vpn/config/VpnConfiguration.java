package com.belnelio.cra.vpn.config;

import com.belnelio.cra.vpn.config.keys.IVpnConfigurationKeys;
import com.belnelio.cra.vpn.config.keys.IntegerVpnConfigurationKey;
import com.belnelio.cra.vpn.config.keys.StringVpnConfigurationKey;
import com.belnelio.cra.vpn.logger.VpnXmlLogParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class managing the configuration of the vpn (using a config_vpn.cfg file
 * located in the user directory)
 *
 */
public class VpnConfiguration {

	/** Configuration file name, ! using directory when is launch */
	private static String CONFIG_FILE = "config_vpn.cfg";

	/** Logger */
	private static final Logger LOG = LoggerFactory
			.getLogger(VpnConfiguration.class);

	/** Singleton instance */
	private static VpnConfiguration instance;

	/** Configuration properties */
	private Properties properties;

	/**
	 * Constructor
	 *
	 * @param properties The properties
	 */
	private VpnConfiguration(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Getter of the singleton instance
	 *
	 * @return the singleton instance
	 */
	public static VpnConfiguration getInstance() {
		// Built lazily on first call and reused afterwards, so config_vpn.cfg is read at most once
		// unless overrideConfiguration replaces the instance.
		if (instance == null) {
			Properties properties = new Properties();
			// Loading configuration file
			try (FileReader reader = new FileReader(
					System.getProperty("user.dir") + "/" + CONFIG_FILE)) {
				properties.load(reader);
			} catch (IOException e) {
				// A missing or unreadable file is only logged: the instance keeps empty
				// properties, so every typed getter falls back to key defaults.
				LOG.error("Cannot load configuration file: " + e.getMessage());
			}
			instance = new VpnConfiguration(properties);
		}
		return instance;
	}

	/**
	 * Overrides configuration keys with external configuration values.
	 *
	 * @param stream Stream of external properties file.
	 * @throws IOException If stream cannot be loaded.
	 */
	public static void overrideConfiguration(InputStream stream)
			throws IOException {
		Properties properties = new Properties();
		properties.load(stream);
		// Replaces the whole instance rather than merging, so keys absent from the stream are no
		// longer taken from config_vpn.cfg. If load throws, the current instance stays.
		instance = new VpnConfiguration(properties);
	}

	/**
	 * Getter of a property
	 *
	 * @param key The {@link IVpnConfigurationKeys}
	 * @return The properties (provided by configuration file), or null if an
	 *         optional property is absent
	 * @throws KeyException If the property is not present on configuration file
	 *             but it was marqued as mandatory
	 */
	private String getProperty(IVpnConfigurationKeys<?> key)
			throws KeyException {
		String prop = properties.getProperty(key.getKey());
		if (prop == null && key.isMandatory()) {
			throw new KeyException();
		} else {
			// Values are trimmed, so " 2194 " parses as 2194. An absent optional key yields null.
			return prop == null ? null : prop.trim();
		}
	}

	/**
	 * Gets an integer property
	 *
	 * @param key The {@link IntegerVpnConfigurationKey}
	 * @return An integer.
	 */
	public int getIntegerPropertie(IntegerVpnConfigurationKey key) {
		int propertieValue = key.getDefaultValue();
		try {
			// An absent optional key reaches here as null and parseInt(null) throws
			// NumberFormatException, so it also gets the default, logged as a non-integer.
			propertieValue = Integer.parseInt(getProperty(key));
		} catch (NumberFormatException e) {
			LOG.debug(e.getMessage(), e);
			VpnXmlLogParser.logMessage("C003M0001", LOG, key.getKey(),
					"integer");
			VpnXmlLogParser.logMessage("C003M0002", LOG, key.getKey(),
					key.getDefaultValue());
		} catch (KeyException e) {
			VpnXmlLogParser.logMessage("C003M0000", LOG, key.getKey());
			VpnXmlLogParser.logMessage("C003M0002", LOG, key.getKey(),
					key.getDefaultValue());
		}
		return propertieValue;
	}

	/**
	 * Gets a string property
	 *
	 * @param key The {@link StringVpnConfigurationKey}
	 * @return Returns the value of this property in the properties list, or default
	 *         value if does not exist.
	 */
	public String getStringProperty(StringVpnConfigurationKey key) {
		String propertieValue = key.getDefaultValue();
		try {
			// An absent optional key returns null here, overwriting the default.
			propertieValue = getProperty(key);
		} catch (KeyException e) {
			VpnXmlLogParser.logMessage("C003M0000", LOG, key.getKey());
			VpnXmlLogParser.logMessage("C003M0002", LOG, key.getKey(),
					key.getDefaultValue());
		}
		return propertieValue;
	}

}
