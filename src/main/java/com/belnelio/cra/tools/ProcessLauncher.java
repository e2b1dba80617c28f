package com.belnelio.cra.tools;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.exec.PumpStreamHandler;

/**
 * Starts external programs without waiting for them to end. Their output and errors are copied
 * to the streams given at construction.
 *
 */
public class ProcessLauncher {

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
		final Process process = new ProcessBuilder(command).start();
		// commons-exec copies the program's output and errors in its own threads, and closes its input.
		final PumpStreamHandler streamHandler = new PumpStreamHandler(this.out, this.err);
		streamHandler.setProcessOutputStream(process.getInputStream());
		streamHandler.setProcessErrorStream(process.getErrorStream());
		streamHandler.setProcessInputStream(process.getOutputStream());
		streamHandler.start();
	}
}
