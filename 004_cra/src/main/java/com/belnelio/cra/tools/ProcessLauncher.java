package com.belnelio.cra.tools;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.ExecuteResultHandler;
import org.apache.commons.exec.PumpStreamHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts external programs without waiting for them to end. Their output and errors are copied
 * to the streams given at construction.
 *
 */
public class ProcessLauncher {

	private static final Logger LOGGER = LoggerFactory.getLogger(ProcessLauncher.class);

	/** Stream receiving the standard output of the program. */
	private final OutputStream out;

	/** Stream receiving the error output of the program. */
	private final OutputStream err;

	/**
	 * Constructor
	 *
	 * @param out
	 *            stream receiving the standard output of the program
	 * @param err
	 *            stream receiving the error output of the program
	 */
	public ProcessLauncher(final OutputStream out, final OutputStream err) {
		this.out = out;
		this.err = err;
	}

	/**
	 * Start a program and return once it has started, without waiting for its end.
	 *
	 * @param command
	 *            the program followed by its arguments, each element passed as it is
	 * @throws IOException
	 *             if the program cannot be started
	 */
	public void execDaemon(final String[] command) throws IOException {
		final CommandLine commandLine;
		try {
			commandLine = new CommandLine(command[0]);
		} catch (IllegalArgumentException e) {
			// An empty executable is refused here, before any start.
			throw new IOException(e.getMessage(), e);
		}
		for (int i = 1; i < command.length; i++) {
			// No quoting: each element is already one argument.
			commandLine.addArgument(command[i], false);
		}

		// In asynchronous mode commons-exec starts the program in its own thread and reports a
		// start failure only to the result handler. The stream handler is started right after a
		// successful start, so this future tells the caller which of the two happened.
		final CompletableFuture<Void> started = new CompletableFuture<>();
		final PumpStreamHandler streamHandler = new PumpStreamHandler(this.out, this.err) {
			@Override
			public void start() {
				super.start();
				started.complete(null);
			}
		};
		final DefaultExecutor executor = DefaultExecutor.builder().setExecuteStreamHandler(streamHandler).get();

		executor.execute(commandLine, new ExecuteResultHandler() {
			@Override
			public void onProcessComplete(final int exitValue) {
				LOGGER.debug("{} ended with exit value {}", command[0], exitValue);
			}

			@Override
			public void onProcessFailed(final ExecuteException e) {
				// After a successful start this only means the program ended with an error.
				if (!started.completeExceptionally(e)) {
					LOGGER.debug("{} ended with an error: {}", command[0], e.getMessage());
				}
			}
		});

		try {
			started.join();
		} catch (CompletionException e) {
			// commons-exec wraps the start failure ("Cannot run program ...") in an
			// ExecuteException: the original one is given when there is one.
			final Throwable cause = e.getCause();
			if (cause.getCause() instanceof IOException) {
				throw (IOException) cause.getCause();
			}
			throw (IOException) cause;
		}
	}
}
