package com.belnelio.cra.tools;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utils to open hyperlinks
 */
public class HyperLinkUtils
{

    /** Default LOGGER */
    private static final Logger LOGGER = LoggerFactory.getLogger(HyperLinkUtils.class);
    
    /**
     * Instance of HyperLinkUtils
     */
    private static final HyperLinkUtils SINGLETON = new HyperLinkUtils();

    /**
     * Executor running the link openers
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Empty constructor
     */
    private HyperLinkUtils()
    {
        // Empty
    }

    /**
     * Open the specified link in the system default internet browser. Note that this method is asynchronous,
     * it does not wait for the browser to be launched.
     * 
     * The specified callback is called (passed to the Swing UI event thread) when the link has been opened or
     * if an error occurred during execution of the command.
     * 
     * @param link
     * @param callback
     */
    public static void open( final String link, final Runnable callback )
    {
        open( link, null, callback );
    }

    /**
     * Open the specified link in the system default internet browser. Note that this method is asynchronous,
     * it does not wait for the browser to be launched.
     * 
     * The specified callback is called (passed to the Swing UI event thread) when the link has been opened or
     * if an error occurred during execution of the command. On error, an error dialog is displayed, prefixed
     * with the feedback message when one is given.
     * 
     * @param link
     * @param feedbackMessage
     * @param callback
     */
    public static void open( final String link, final String feedbackMessage, final Runnable callback )

    {
        // A single worker thread runs the openers one at a time in submission order, so a slow
        // browser launch delays later links.
        SINGLETON.executor.execute( new LinkOpener( link, feedbackMessage, callback ) );
    }

    /**
     * Get the 'open in default application' command, depending on the currently running operating system.
     */
    private static String getBrowserCommand()
    {
        // Defaults to xdg-open when os.name is missing or matches neither Windows nor Mac. Each
        // command ends with a space so it can be prefixed directly to a link for display.
        String browserCommand = "xdg-open ";
        String osName = System.getProperty( "os.name" );
        if( osName != null )
        {
            osName = osName.toLowerCase();
            if( osName.contains( "windows" ) )
            {
                browserCommand = "rundll32 url.dll,FileProtocolHandler ";
            }
            else if( osName.contains( "mac" ) )
            {
                browserCommand = "open ";
            }
        }
        return browserCommand;
    }

    /**
     * Build the argument list opening the given link, the link being passed as a single argument.
     */
    private static String[] getBrowserCommandLine( final String link )
    {
        // Trimming and splitting on whitespace yields the program and its fixed arguments. The
        // link is appended as one element so spaces inside it are not split. Example on Windows:
        // {"rundll32", "url.dll,FileProtocolHandler", link}.
        final String[] browserCommand = getBrowserCommand().trim().split( "\\s+" );
        final String[] commandLine = Arrays.copyOf( browserCommand, browserCommand.length + 1 );
        commandLine[browserCommand.length] = link;
        return commandLine;
    }

    /**
     * Runnable in charge of opening link without blocking the global UI.
     * 
     */
    static class LinkOpener implements Runnable
    {
        /**
         * Link destination
         */
        private final String link;

        /**
         * Link message
         */
        private final String feedbackMessage;

        /**
         * Callback run once the link opening is done.
         */
        private final Runnable callback;

        /**
         * Constructor of link opener
         * 
         * @param link
         * @param feedbackMessage
         * @param callback
         */
        LinkOpener( final String link, final String feedbackMessage, final Runnable callback )
        {
            this.link = link;
            this.feedbackMessage = feedbackMessage;
            this.callback = callback;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run()
        {
            // This string is only used for logging and the error dialog; the process is started
            // from the argument array.
            final String command = getBrowserCommand() + " " + link;
            try
            {

                // Link opening
                Process process = new ProcessBuilder( getBrowserCommandLine( link ) )
                        .redirectOutput( ProcessBuilder.Redirect.INHERIT ).start();
                process.getOutputStream().close();

                // Wait Link opening
                process.waitFor();

                // A non-zero exit code is turned into an exception so it follows the same logging
                // and dialog path as a launch failure. The error stream is read only then: a
                // browser started by the command may keep it open.
                try( InputStream errorStream = process.getErrorStream() )
                {
                    if( process.exitValue() != 0 )
                    {
                        throw new HyperLinkException( readAll( errorStream ) );
                    }
                }
            }
            catch( Exception e )
            {
                // Interruption thread detected
                if( e instanceof InterruptedException )
                {
                    // Restores the interrupt flag that waitFor cleared when it threw.
                    Thread.currentThread().interrupt();
                }

                LOGGER.error( "Failed to execute {}: {}", command, e.getMessage() );
                LOGGER.debug( "Failed to execute {}: {}", command, e.getMessage(), e );

                displayLinkDownloadError( command, e.getMessage() );

            }
            finally
            {
                // The callback is always posted to the Swing event thread, on success or failure.
                // On failure, the error dialog has already been queued ahead of it.
                SwingUtilities.invokeLater( callback );
            }
        }

        /**
         * Read the whole content of the given stream as text.
         */
        private static String readAll( final InputStream in ) throws IOException
        {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int count;
            while( ( count = in.read( buffer ) ) != -1 )
            {
                out.write( buffer, 0, count );
            }
            return out.toString();
        }

        /**
         * Display the link error dialog box.
         */
        private void displayLinkDownloadError( final String command, final String errorMessage )
        {
            final StringBuilder builder = new StringBuilder();
            // Without a feedback message the dialog text starts directly with "Error while opening
            // URL:".
            if( this.feedbackMessage != null )
            {
                builder.append( this.feedbackMessage ).append( ":\n" );
            }
            builder.append( "Error while opening URL:\n" ).append( this.link ).append( "\n\n" ).append( "with command:\n" ).append( command )
                   .append( "\n\n" ).append( "Message:\n" ).append( errorMessage );

            // The dialog is built on the Swing event thread, since this method runs on the
            // executor thread.
            SwingUtilities.invokeLater( () -> new ErrorFlatMessageDialog( MainApp.getMainFrame(), builder.toString() ) );
        }
    }
}
