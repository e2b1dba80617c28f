package com.belnelio.cra.webservice.rest.token;

import java.util.Optional;

/**
 * Both implementations keep a single token, and save overwrites the previous one.
 */
public interface TokenStore<T> {

    /**
     * Save token.
     */
    void save(T token);

    /**
     * Delete the saved token.
     */
    void delete();

    /**
     * Get the current saved token.
     *
     * @return the saved token if available.
     */
    Optional<T> get();
}
