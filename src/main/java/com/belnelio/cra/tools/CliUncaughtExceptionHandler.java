/*
 * Handles exceptions that end a thread by passing them, with this class's logger, to
 * XmlLogParser.logUncaughtException; the thread reference is ignored.
 */
package com.belnelio.cra.tools;

import com.belnelio.cra.tools.logger.XmlLogParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CliUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(CliUncaughtExceptionHandler.class);

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        XmlLogParser.logUncaughtException(e, LOGGER);
    }

}
