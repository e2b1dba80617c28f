package com.belnelio.cra.vpn.process;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.exec.CommandLine;

/**
 * Class offering methods to execute command lines.
 *
 */
public class VpnProcessLauncher {

	private final ThreadFactory threadFactory;
	
	private final Runtime runtime;

	
	/**
	 * VpnProcessLauncher constructor.
	 */
	public VpnProcessLauncher() {
		// Defaults to the JVM runtime and plain threads. The package-private constructor lets both
		// be replaced.
		this(Runtime.getRuntime(), Thread::new);
	}

	/**
	 * VpnProcessLauncher constructor.
	 * 
	 * @param runtime
	 *            Instance of the runtime
	 * @param threadFactory
	 * 			  Thread factory
	 */
	VpnProcessLauncher(final Runtime runtime, final ThreadFactory threadFactory) {
		this.runtime = runtime;
		this.threadFactory = threadFactory;
	}

	/**
	 * Execute command lines.
	 * 
	 * @param command Command line to execute
	 * @throws java.io.IOException I/O exception
	 */
	public void execute(CommandLine command) throws IOException {
		// toStrings() passes each argument as its own array element, so exec does not split
		// arguments again on spaces.
		Process process = runtime.exec(command.toStrings());
		// Close the process standard input
		process.getOutputStream().close();
		// Start a Thread to manage the process and check when it's over
		createProcessThread(process);
		// Log the process output and error streams
		createLoggerThread(process.getInputStream());
		createLoggerThread(process.getErrorStream());
	}

	/**
	 * Create a daemon Thread logging a process stream and start it.
	 * 
	 * @param stream Stream to log
	 */
	private void createLoggerThread(final InputStream stream) {
		Thread thread = threadFactory.newThread(new VpnProcessLogger(stream));
		thread.setName("VpnProcess-Logger");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Create the Thread and start it.
	 * 
	 * @param process Process to check
	 */
	private void createProcessThread(final Process process) {
		Thread thread = threadFactory.newThread(new VpnProcessWaiter(process));
		thread.setName("VpnProcess-Process");
		// A daemon thread so that waiting on a child process never keeps the JVM from exiting.
		// execute() itself returns without waiting.
		thread.setDaemon(true);
		thread.start();
	}

}
