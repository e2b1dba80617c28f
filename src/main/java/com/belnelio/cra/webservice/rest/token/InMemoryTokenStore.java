/*
 * Holds at most one token in a field; save overwrites it, delete nulls it, and get returns empty
 * while it is null.
 */
package com.belnelio.cra.webservice.rest.token;

import java.util.Optional;

public class InMemoryTokenStore<T> implements TokenStore<T> {

    private T token;

    @Override
    public void save(T token) {
        this.token = token;
    }

    @Override
    public Optional<T> get() {
        return Optional.ofNullable(token);
    }

    @Override
    public void delete() {
        token = null;
    }
}
