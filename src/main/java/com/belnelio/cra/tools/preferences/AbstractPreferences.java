package com.belnelio.cra.tools.preferences;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract preference
 */
public class AbstractPreferences {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractPreferences.class);
	private static final String PREFERENCES_VERSION = "version";

	protected Preferences properties;

	public interface PreferenceKey {
		String getKey();
		String getDefaultValue();
	}

	public interface PreferencesGroup {
		PreferenceKey getDefault();
		String getKey();
		Comparator<String> getKeyComparator();
	}

	/**
	 * Merges the defaults file into the user preference node "/fr/belnelio/cra/<name>".
	 */
	protected void loadPreferences(String name, Path defaultPath) {
        try {
            boolean loadDefault = true;

            Preferences root = Preferences.userRoot().node("/fr/belnelio/cra");
            root.flush();

            // Only true the first time the node is created. In that case every default overwrites,
            // not just the missing keys.
            loadDefault = !root.nodeExists(name);

            properties = new CachePreferencesDecorator(root.node(name));

            // Load default properties from file
            Properties defaultProperties = new Properties();
            boolean defaultsLoaded = true;
            try (Reader reader = Files.newBufferedReader(defaultPath)) {
                defaultProperties.load(reader);
            } catch (IOException e) {
                // An unreadable defaults file is only logged. Loading goes on with no defaults and
                // a null file version.
                LOGGER.error("Cannot load {} file {}: {}", name, defaultPath, e.getMessage());
                defaultsLoaded = false;
            }

            // Check that version before deleting preferences
            String versionFromProperties = properties.get(PREFERENCES_VERSION, null);
            String versionFromDefaultProperties = defaultProperties.getProperty(PREFERENCES_VERSION, null);
            // When the defaults file was read, any version difference, including one side being null, wipes every user entry except
            // the version. The loop below then refills all defaults, because every key now reads
            // as missing.
            if (defaultsLoaded && !Objects.equals(versionFromProperties, versionFromDefaultProperties)) {
                clearProperties();
                if (versionFromDefaultProperties != null) {
                    properties.put(PREFERENCES_VERSION, versionFromDefaultProperties);
                } else {
                    properties.remove(PREFERENCES_VERSION);
                }
            }

            // Fill the properties if the key isn't already set
            for (Map.Entry<Object, Object> entry : defaultProperties.entrySet()) {
                // Values the user already has are kept over the file's values.
                if (loadDefault || properties.get((String) entry.getKey(), null) == null) {
                    properties.put((String) entry.getKey(), (String) entry.getValue());
                }
            }

            // Writes the merged values to the backing store.
            properties.sync();
        } catch (BackingStoreException e) {
            throw new RuntimeException(e);
		}
	}

	/**
	 * Return property's value
	 * @param key key
	 * @return preference key
	 */
	public String getProperty(PreferenceKey key) {
		// Returns the key's own default when the preference is absent.
		return properties.get(key.getKey(), key.getDefaultValue());
	}

	/**
	 * Return property's value
	 * @param key key
	 * @return boolean value
	 */
	public boolean getBooleanProperty(PreferenceKey key) {
		return properties.getBoolean(key.getKey(), Boolean.parseBoolean(key.getDefaultValue()));
	}

	/**
	 * Update the property
	 * @param key key
	 * @param newValue new value
	 */
	public void updateProperties(PreferenceKey key, String newValue) {
		// The change is not persisted until saveFile() syncs.
		properties.put(key.getKey(), newValue);
	}

	/**
	 * Return the list of properties for a group of preferences
	 * @param preferencesGroup group of preferences
	 * @return map of key, value for a group of preferences
	 */
	public Map<String, String> getPropertiesByGroup(PreferencesGroup preferencesGroup) {
		// Groups without a comparator fall back to natural string order.
		Comparator<String> comparator = preferencesGroup.getKeyComparator() != null ?
				preferencesGroup.getKeyComparator() : Comparator.naturalOrder();
		Map<String, String> result = new TreeMap<>(comparator);
		String groupKey = preferencesGroup.getKey();
		try {
			for (String key : properties.keys()) {
				// A null or empty group key selects every key. Otherwise a plain prefix match is
				// used, e.g. "app.details" matches "app.details.tool_1".
				if (groupKey == null || groupKey.isEmpty() || key.startsWith(groupKey)) {
					result.put(key, properties.get(key, ""));
				}
			}

			PreferenceKey defaultPreference = preferencesGroup.getDefault();
			if (defaultPreference != null) {
				String defaultKey = defaultPreference.getKey();
				// A missing or empty default is filled in, so the group always contains its
				// default entry.
				if (!result.containsKey(defaultKey) || "".equals(result.get(defaultKey))) {
					result.put(defaultKey, defaultPreference.getDefaultValue());
				}
			}
		} catch (BackingStoreException e) {
			throw new RuntimeException(e);
		}
		return result;
	}

	/** Remove all properties (except preference version) in map */
	public void clearProperties() {
		try {
			for (String key : properties.keys()) {
				// The version is kept so the check in loadPreferences can still compare it.
				if (!PREFERENCES_VERSION.equals(key)) {
					properties.remove(key);
				}
			}
		} catch (BackingStoreException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Save the modifications
	 * @throws IOException throw exception if problem occurs during writing
	 */
	public void saveFile() throws IOException {
		try {
			properties.sync();
		} catch (BackingStoreException e) {
			throw new IOException(e);
		}
	}
}
