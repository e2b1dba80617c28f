/*
 * Handles exceptions that escape a thread by logging them with their stack trace and then showing
 * a fixed, localized error dialog over the main application frame.
 */
package com.belnelio.cra.tools;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uncaught exception handler.
 * Logs the uncaught exception and displays an error dialog.
 */
public class GuiUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
    /** Default LOGGER */
    private static final Logger LOGGER = LoggerFactory.getLogger(GuiUncaughtExceptionHandler.class);

    @Override
    public void uncaughtException( final Thread t, final Throwable e )
    {
        LOGGER.error( "Uncaught exception: {}", e.getMessage(), e );
        
        // The dialog shows only the generic label and not the exception's message, so the details
        // are found only in the log.
        new ErrorFlatMessageDialog( MainApp.getMainFrame(), GuiLabels.getInstance().getString( "ERROR_UNCAUGHT_EXCEPTION" ) );
    }
}
