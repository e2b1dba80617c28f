package com.belnelio.cra.webservice.rest.token;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belnelio.cra.tools.config.UserPreferences;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persistent storage for an access-token.
 * <p>
 * The token is saved as a json string in the preferences.
 */
public class PreferencesTokenStore<T> implements TokenStore<T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(PreferencesTokenStore.class);

    /**
     * Preference key of the JSON token. Changing it leaves tokens saved under the old key
     * unreadable.
     */
    static final String KEY = "access-token";

    private final UserPreferences preferences;
    private final Class<T> tokenClass;

    /**
     * Constructor for token persistent storage.
     *
     * @param tokenClass class of the stored token.
     */
    public PreferencesTokenStore(Class<T> tokenClass) {
        this(UserPreferences.getPreferences(), tokenClass);
    }

    PreferencesTokenStore(UserPreferences preferences, Class<T> tokenClass) {
        this.preferences = preferences;
        this.tokenClass = tokenClass;
    }

    /**
     * Save token.
     *
     * @param token to persist.
     */
    @Override
    public void save(T token) {
        try {
            // If serialization fails, nothing is written, so any previously stored token stays in
            // place.
            preferences.save(KEY, new ObjectMapper().writeValueAsString(token));
        } catch (JsonProcessingException e) {
            LOGGER.error("Unable to save token: {}", e.getMessage());
        }
    }

    /**
     * Delete token stored in preferences.
     */
    @Override
    public void delete() {
        preferences.delete(KEY);
    }

    /**
     * Get the token from preferences.
     */
    @Override
    public Optional<T> get() {
        String value = preferences.get(KEY);
        // A missing value and an empty value both mean there is no token.
        if (value == null || value.isEmpty()) {
            return Optional.empty();
        }
        try {
            return Optional.of(new ObjectMapper()
                    .readValue(value, tokenClass));
        } catch (JsonProcessingException e) {
            // The unparseable value is removed so later reads return empty instead of failing
            // again.
            LOGGER.error("Invalid token found in storage, removing it...", e);
            delete();
            return Optional.empty();
        }
    }
}
