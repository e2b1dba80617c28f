package com.belnelio.cra.tools.config;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class manages the persistence of authentication token.
 *
 *
 */

public class UserPreferences {
	
	private static final String ERROR = "Error while flush preferences";
	private static UserPreferences instance;
	private Preferences prefs;
	
	/*
	 * The token preference key.
	 */
	private static final String TOKEN_PREF_KEY = "cra-token";

	/*
	 * The start mode preference key.
	 */
	private static final String START_MODE_PREF_KEY = "start-mode";

	private static final Logger LOG = LoggerFactory.getLogger(UserPreferences.class);

	public enum StartMode {
		GUI,
		COMMAND_LINE
	}

  private UserPreferences() {
		try {
			// The node is chosen by this class's package. The early flush creates it in the
			// backing store, and a failure is only logged with the node still usable.
			prefs = Preferences.userNodeForPackage(this.getClass());
			prefs.flush();
		} catch (BackingStoreException e) {
			LOG.error(ERROR, e);
		}
	}
	
  public static UserPreferences getPreferences() {
		if (instance == null) {
			instance = new UserPreferences();
		}
		return instance;
	}

  /**
   * After each put, a flush failure is only logged, so the caller is not told the value may not
   * have persisted.
   */
  public void saveNewToken(String token) {
		try {
			prefs.put(TOKEN_PREF_KEY, token);

			/* forces the application to save the modified data */
			prefs.flush();
		} catch (BackingStoreException e) {
			LOG.error(ERROR, e);
		}
	}

  public String getCurrentToken() {
		// This returns "" when no token is stored. The log records only whether one is present.
		String token = prefs.get(TOKEN_PREF_KEY, "");
		LOG.debug("Current token retrieved (present: {})", !token.isEmpty());
		return token;
	}

	public void save(String key, String value) {
		try {
			prefs.put(key, value);

			/* forces the application to save the modified data */
			prefs.flush();
		} catch (BackingStoreException e) {
			LOG.error(ERROR, e);
		}
	}

	public String get(String key) {
		// Missing keys come back as "", so an empty stored value cannot be told apart from an
		// absent one.
		return prefs.get(key, "");
	}

	public void delete(String key) {
		try {
			prefs.remove(key);

			/* forces the application to save the modified data */
			prefs.flush();
		} catch (BackingStoreException e) {
			LOG.error(ERROR, e);
		}
	}

	public void deleteCurrentToken() {
    try {
      prefs.remove(TOKEN_PREF_KEY);

      /* forces the application to save the modified data */
      prefs.flush();
    } catch (BackingStoreException e) {
      LOG.error(ERROR, e);
    }
  }

  public StartMode getStartMode() {
		// Here null means never set, unlike the token and generic keys, which default to "".
		String startMode = prefs.get(START_MODE_PREF_KEY, null);
		if (startMode == null)
			return null;
		LOG.debug("Current start mode: " + startMode);
		// This throws IllegalArgumentException unless the stored text is exactly GUI or
		// COMMAND_LINE.
		return StartMode.valueOf(startMode);
	}

	public void setStartMode(StartMode startMode) {
		try {
			// A null mode throws, so clearing the mode goes through deleteStartMode.
			prefs.put(START_MODE_PREF_KEY, startMode.name());

			/* forces the application to save the modified data */
			prefs.flush();
		} catch (BackingStoreException e) {
			LOG.error(ERROR, e);
		}
	}

	public void deleteStartMode() {
    try {
      prefs.remove(START_MODE_PREF_KEY);

      /* forces the application to save the modified data */
      prefs.flush();
    } catch (BackingStoreException e) {
      LOG.error(ERROR, e);
    }
  }
}
