package com.belnelio.cra;

import com.belnelio.cra.tools.CliUncaughtExceptionHandler;
import com.belnelio.cra.tools.CommonCmdLineParser;
import com.belnelio.cra.tools.logger.XmlLogParser;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Command-line entry point of CRA.
 */
public class MainCommon {

	private static final Logger LOG = LoggerFactory.getLogger(MainCommon.class);

	/**
	 * <p>
	 * Main method for Command-Line client.
	 * </p>
	 * 
	 * @param aArgs command line arguments
	 * @throws IOException
	 */
	public static void main(String[] aArgs) throws IOException {
		// The handler is installed before the command line is parsed, so a runtime exception left
		// uncaught while a command runs is passed to it rather than to the default handler.
		try {
			// Trap un-catch RuntimeExceptions
			Thread.setDefaultUncaughtExceptionHandler(new CliUncaughtExceptionHandler());

			// Manage command line arguments
			CommonCmdLineParser cmdLineManager = new CommonCmdLineParser(aArgs);
			cmdLineManager.parseCommandLine();

		} catch (SecurityException lSE) {
			// Only SecurityException is caught here; other exceptions either reach the handler
			// installed above or leave main as declared.
			XmlLogParser.logMessage("[Main thread] Security Exception catched", LOG);
			XmlLogParser.logException(lSE, LOG);
		}
	}

}
