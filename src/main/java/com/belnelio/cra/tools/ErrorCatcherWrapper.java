package com.belnelio.cra.tools;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper that logs exceptions thrown by the wrapped runnable and rethrows them.
 *
 * Use either as a wrapper using {@link #wrap(Runnable)} or as decorator.
 */
public class ErrorCatcherWrapper implements Runnable {
	private final Runnable wrapped;

	public ErrorCatcherWrapper(Runnable wrapped) {
		this.wrapped = Objects.requireNonNull(wrapped);
	}

	@Override
	public void run() {
		try {
			wrapped.run();
		} catch (Exception e) {
			// The logger is named after the wrapped runnable's class, so the error appears under
			// the task's own logger.
			Logger logger = LoggerFactory.getLogger(wrapped.getClass());
			logger.error("Unexpected error {}: {}", e.getClass().getSimpleName(), e.getMessage());
			logger.debug("Unexpected error {}: {}", e.getClass().getSimpleName(), e.getMessage(), e);
			// The exception is rethrown unchanged, so executors and uncaught-exception handlers
			// still see the failure. Errors are never caught here.
			throw e;
		}
	}

	public static Runnable wrap(Runnable wrapped) {
		return new ErrorCatcherWrapper(wrapped);
	}
}
