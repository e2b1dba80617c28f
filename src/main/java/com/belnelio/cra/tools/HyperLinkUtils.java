/*
 * Opens a link with the operating system's own opener command on a background thread. If the
 * command fails it shows an error dialog, and it then runs an optional callback on the Swing event
 * thread. The static open methods hand a LinkOpener to the one single-thread executor owned by the
 * singleton. Links are therefore opened one after another in the order requested, and the caller
 * never waits for the process.
 */
package com.belnelio.cra.tools;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;

import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HyperLinkUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(HyperLinkUtils.class);

	/**
	 * Singleton instance 
	 */
	private static final HyperLinkUtils SINGLETON = new HyperLinkUtils();

	/**
	 * Executor 
	 */
	private final Executor executor = Executors.newSingleThreadExecutor();

	private HyperLinkUtils() {
	}

	public static void open(final String link, Runnable callback) {
		open(link, null, callback);
	}

	public static void open(final String link, final String feedbackMessage, Runnable callback) {
		SINGLETON.executor.execute(new LinkOpener(link, feedbackMessage, callback));
	}

	/**
	 * Defaults to xdg-open. os.name is lowercased, so Windows 10 matches windows and selects
	 * rundll32, and Mac OS X matches mac and selects open.
	 */
	private static String getBrowserCommand() {
		String browserCommand = "xdg-open ";
		String osName = System.getProperty("os.name");
		if (osName != null) {
			osName = osName.toLowerCase();
			if (osName.contains("windows")) {
				browserCommand = "rundll32 url.dll,FileProtocolHandler ";
			} else if (osName.contains("mac")) {
				browserCommand = "open ";
			}
		}
		return browserCommand;
	}

	static class LinkOpener implements Runnable {
		private final String link;
		private final String feedbackMessage;
		private final Runnable callback;

		LinkOpener(final String link, final String feedbackMessage, Runnable callback) {
			this.link = link;
			this.feedbackMessage = feedbackMessage;
			this.callback = callback;
		}

		@Override
		public void run() {
			// The trailing space is trimmed before splitting, and the link is appended as its own
			// last argument with no shell involved. On Windows this gives rundll32,
			// url.dll,FileProtocolHandler and the link.
			String[] browserCommand = getBrowserCommand().trim().split(" ");
			String[] commandArgs = Arrays.copyOf(browserCommand, browserCommand.length + 1);
			commandArgs[browserCommand.length] = link;
			String command = String.join(" ", commandArgs);
			try {
				Process process = new ProcessBuilder(commandArgs).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
				// Standard input is closed at once and output is discarded, and waitFor then
				// blocks this executor thread until the command exits.
				process.getOutputStream().close();
				process.waitFor();
				// A non-zero exit code is handled like any other failure below. The error stream
				// is read only then: a browser started by the command may keep it open.
				try (InputStream errorStream = process.getErrorStream()) {
					if (process.exitValue() != 0) {
						throw new HyperLinkException(new String(errorStream.readAllBytes()).trim());
					}
				}
			} catch (Exception e) {
				if (e instanceof InterruptedException) {
					// The interrupt flag is restored so the executor thread still sees the
					// interruption.
					Thread.currentThread().interrupt();
				}
				LOGGER.error("Failed to execute {}: {}", command, e.getMessage());
				LOGGER.debug("Failed to execute {}: {}", command, e.getMessage(), e);
				displayLinkDownloadError(command, e.getMessage());
			} finally {
				// Because this runs in finally, the callback is queued on the event thread after
				// success and failure alike.
				if (callback != null) {
					SwingUtilities.invokeLater(callback);
				}
			}
		}

		private void displayLinkDownloadError(String command, String errorMessage) {
			final StringBuilder builder = new StringBuilder();
			if (feedbackMessage != null) {
				builder.append(feedbackMessage).append(":\n");
			}
			builder.append("Error while opening URL:\n").append(link).append("\n\n");

			builder.append("with command:\n").append(command).append("\n\n");
			builder.append("Message:\n").append(errorMessage);

			SwingUtilities.invokeLater(() -> new ErrorFlatMessageDialog(MainApp.getMainFrame(), builder.toString()));
		}
	}
}
