package com.belnelio.cra.tools.preferences;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Preferences node wrapping another node and keeping the values already read in a cache. Reads
 * are served from the cache, writes and removals go to both.
 *
 */
public class CachePreferencesDecorator extends java.util.prefs.AbstractPreferences {

	/** The wrapped node. */
	private final Preferences delegate;

	/** Values already read or written, by key. */
	private final Map<String, String> cache = new HashMap<>();

	/**
	 * Constructor
	 *
	 * @param delegate
	 *            the node to wrap
	 */
	public CachePreferencesDecorator(final Preferences delegate) {
		// The decorator is the root of its own tree: its name is "" and its path "/", whatever
		// the path of the wrapped node.
		this(null, "", delegate);
	}

	/**
	 * Constructor of a child node.
	 *
	 * @param parent
	 *            the parent decorator, null for a root
	 * @param name
	 *            the name of the node
	 * @param delegate
	 *            the node to wrap
	 */
	private CachePreferencesDecorator(final CachePreferencesDecorator parent, final String name,
			final Preferences delegate) {
		super(parent, name);
		this.delegate = delegate;
	}

	// The SPI methods below are called by java.util.prefs.AbstractPreferences with its lock held,
	// so the cache needs no other synchronisation.

	/** {@inheritDoc} */
	@Override
	protected void putSpi(final String key, final String value) {
		this.delegate.put(key, value);
		this.cache.put(key, value);
	}

	/** {@inheritDoc} */
	@Override
	protected String getSpi(final String key) {
		// A missing key is not cached, so it is looked up again next time.
		return this.cache.computeIfAbsent(key, k -> this.delegate.get(k, null));
	}

	/** {@inheritDoc} */
	@Override
	protected void removeSpi(final String key) {
		this.delegate.remove(key);
		this.cache.remove(key);
	}

	/** {@inheritDoc} */
	@Override
	protected void removeNodeSpi() throws BackingStoreException {
		this.delegate.removeNode();
		this.cache.clear();
	}

	/** {@inheritDoc} */
	@Override
	protected String[] keysSpi() throws BackingStoreException {
		return this.delegate.keys();
	}

	/** {@inheritDoc} */
	@Override
	protected String[] childrenNamesSpi() throws BackingStoreException {
		return this.delegate.childrenNames();
	}

	/** {@inheritDoc} */
	@Override
	protected java.util.prefs.AbstractPreferences childSpi(final String name) {
		return new CachePreferencesDecorator(this, name, this.delegate.node(name));
	}

	/** {@inheritDoc} */
	@Override
	protected void syncSpi() throws BackingStoreException {
		this.delegate.sync();
		// The store may have been changed by another program: values are read again from now on.
		this.cache.clear();
	}

	/** {@inheritDoc} */
	@Override
	protected void flushSpi() throws BackingStoreException {
		this.delegate.flush();
	}
}
