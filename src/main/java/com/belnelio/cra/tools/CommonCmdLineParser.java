package com.belnelio.cra.tools;

import com.belnelio.cra.cli.URACmdOption;
import com.belnelio.cra.clients.IsNotSingleInstanceException;
import com.belnelio.cra.commands.CommonCommand;
import com.belnelio.cra.openvpn.OpenVpnException;
import com.belnelio.cra.tools.logger.XmlLogParser;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class containing the URA command line parse method.
 * 
 * @see org.apache.commons.cli.CommandLine
 */
public class CommonCmdLineParser extends SingleInstanceBarrier
{

	/** Default LOGGER */
	private static final Logger LOGGER = LoggerFactory.getLogger(CommonCmdLineParser.class);

	/** arguments of the command line */
	private String[] args;

	/**
	 * Constructor
	 * 
	 * @param args
	 *            command line arguments
	 */
	public CommonCmdLineParser(final String[] args)
	{
		this.args = args;
	}

	/**
	 * Execute the command line by parsing the options in it.
	 */
	public void parseCommandLine()
	{
		final CommandLineParser parser = getParser();
		final Options options = initOptions();

		// Passing false makes unknown option tokens fail parsing instead of ending option
		// processing. Because the group is required and holds every command, parsing succeeds only
		// with exactly one command option, so the first option below always exists. The cast
		// relies on each command creating a URACmdOption.
		try
		{
			// parse the command line arguments
			final CommandLine parsed = parser.parse( options, args, false );

			// see the first option to launch uras. When multiple CLI option is available, add here the test on current option
			final URACmdOption firstOption = (URACmdOption)parsed.getOptions()[0];

			// get the command and execute it
			final CommonCommand command = (CommonCommand)firstOption.getTarget();
			// Exceptions thrown by the command itself reach the catches below, so a failing
			// command also ends in the help output. The exceptions are an OpenVPN quit or a
			// single-instance failure.
			command.execute( parsed, options );
		}
		catch( ParseException parseException )
		{
			helpOnerror( options, parseException );
		}
		// si l'exception est du type exception de quit OpenVPN
		catch( OpenVpnException e )
		{
		    // Fermeture brutale de l'application
		    XmlLogParser.logMessage( "C004M0001", LOGGER );
		    // This case and the single-instance case only log and return without printing help.
		    LOGGER.debug(e.toString() );
		}
		catch( IsNotSingleInstanceException e )
        {
            XmlLogParser.logMessage( "C004M0002", LOGGER );
            LOGGER.debug(e.toString() );
        }
		catch( Exception e )
		{
			// Must stay after the specific catches. It also receives runtime failures such as a
			// failed cast above.
			helpOnerror( options, e );
		}
	}

	/**
	 * Display some help when not good cli parameter into the Cmd Line
	 * 
	 * @param options
	 *            options of the cli
	 * @param error
	 *            error apparition
	 */
	private void helpOnerror( final Options options, final Exception error)
	{
		// Erreur et Aide sur les commandes utilisables
        XmlLogParser.logMessage( "C004M0000", LOGGER, error.getMessage() );
        LOGGER.debug(error.toString() );
		
		try
		{
			// The help command receives a null command line. Its own failure is only logged, so
			// nothing escapes from the error path.
			getHelpCommand().execute( null, options );
		}
		catch( Exception e )
		{
			XmlLogParser.logMessage( "C004M0000", LOGGER, e.getMessage() );
			LOGGER.debug(e.toString() );
		}
	}

	/**
	 * Init the options (the command list to use)
	 * 
	 * @return the options initialized
	 */
	private static Options initOptions()
	{
		final Options options = new Options();

		final OptionGroup groupMode = new OptionGroup();

		// ie. all options, need one and only one of these as the option group is
		// mandatory
		for( CommonCommand c : CommonCommand.values() )
		{
			groupMode.addOption( c.createOption() );
		}
		// With a required group, no command gives MissingOptionException and two commands from the
		// group give AlreadySelectedException.
		groupMode.setRequired( true );

		options.addOptionGroup( groupMode );
		return options;
	}

	/**
	 * Get a command line parser object
	 * 
	 * @return the CommandLineParser
	 */
	CommandLineParser getParser()
	{
		// Package-private and non-final, so the parser and the help command can be overridden
		// within the package.
		return new DefaultParser();
	}

	/**
	 * Get the command listing the accepted command line interface options
	 * 
	 * @return the Help command to use
	 */
	CommonCommand getHelpCommand()
	{
		return CommonCommand.HELP;
	}

}
