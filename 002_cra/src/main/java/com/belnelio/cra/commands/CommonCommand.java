/*
 * Maps each client command to a command-line option and to the code that runs it. A client builds
 * an option per constant with createOption, then calls execute on the chosen constant with the
 * parsed line. execute first takes the single-instance barrier when the constant's flag is set,
 * then runs that constant's doExecute. Most constants hand work to a fresh command-line client
 * wrapped in SingleInstanceDecorator. GUI starts a GuiClient instead, and HELP and VERSION only
 * print. Option values are read back by the constant's lowercase name, so CONNECT reads the values
 * stored under "connect".
 */
package com.belnelio.cra.commands;

import com.belnelio.cra.URA;
import com.belnelio.cra.cli.URACmdOption;
import com.belnelio.cra.clients.CommandLineClient;
import com.belnelio.cra.clients.ICommandLineClient;
import com.belnelio.cra.clients.IUraClient;
import com.belnelio.cra.clients.IsNotSingleInstanceException;
import com.belnelio.cra.clients.LoginException;
import com.belnelio.cra.clients.SingleInstanceDecorator;
import com.belnelio.cra.clients.gui.GuiClient;
import com.belnelio.cra.openvpn.OpenVpnException;
import com.belnelio.cra.tools.ClientShutdownHook;
import com.belnelio.cra.tools.GuiUncaughtExceptionHandler;
import com.belnelio.cra.tools.SingleInstanceBarrier;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enum class that represents each command that can be executed by the ura client.
 * 
 */
public enum CommonCommand {

    HELP("Display Client Remote Access help.", false) {

	@Override
	protected void doExecute(CommandLine commandLine, Options options) {

	    HelpFormatter usage = new HelpFormatter();

	    // Prints usage for every option in the given set, not only this command's.
	    usage.printHelp("CRA-client choose one option", options);
	};
    },

    VERSION("Display Client Remote Access version.", false) {

	@Override
	protected void doExecute(CommandLine commandLine, Options options) {
	    // The version goes to the logger, so it is only visible where the logging configuration
	    // sends info output.
	    LOGGER.info(URA.VERSION);
	};
    },

    GUI("Run Client Remote Access in gui mode.", false) {

	@Override
	protected void doExecute(CommandLine commandLine, Options options) throws OpenVpnException,
		IsNotSingleInstanceException {
	    // Installed before the GuiClient is built, so exceptions thrown later on any thread
	    // without its own handler reach the GUI handler.
	    Thread.setDefaultUncaughtExceptionHandler(new GuiUncaughtExceptionHandler());
	    final GuiClient gui = new GuiClient();
	    // Registered before start so the client's resources are released if the JVM is stopped
	    // while the GUI runs.
	    setShutdownHook(gui);
	    gui.start();
	};
    },

    LOGIN("Log in command.") {

	@Override
	protected void doExecute(CommandLine commandLine, Options options)
		throws ParseException, OpenVpnException, IsNotSingleInstanceException, LoginException {
	    ICommandLineClient cli = createCommandLineClient();
	    cli.loginCommand();
	}
    },

    LOGOUT("Log out command.") {

	@Override
	protected void doExecute(CommandLine commandLine, Options options)
		throws OpenVpnException, IsNotSingleInstanceException {
	    ICommandLineClient cli = createCommandLineClient();
	    cli.logoutCommand();
	}
    },

    CONNECT("Connect appliance and open VPN.", "appliance-common-name") {

	@Override
	protected void doExecute(CommandLine commandLine, Options options)
		throws ParseException, OpenVpnException, IsNotSingleInstanceException {
	    ICommandLineClient cli = createCommandLineClient();
	    // The hook is added before connecting so an interrupted session still reaches
	    // ClientShutdownHook.
	    setShutdownHook(cli);
	    cli.connectCommand(getArgument(commandLine, 0));
	}
    },

    DISCONNECT("Disconnect command.", false) {

	@Override
	protected void doExecute(CommandLine commandLine, Options options)
		throws OpenVpnException, IsNotSingleInstanceException {
	    ICommandLineClient cli = createCommandLineClient();
	    cli.disconnectCommand();
	}
    },

    STATE("Get VPN state command.", false) {

	@Override
	protected void doExecute(CommandLine commandLine, Options options)
		throws OpenVpnException, IsNotSingleInstanceException {
	    ICommandLineClient cli = createCommandLineClient();
	    cli.stateCommand();
	}
    },

    LIST("List appliance available for client.") {

	@Override
	protected void doExecute(CommandLine commandLine, Options options)
		throws OpenVpnException, IsNotSingleInstanceException {
	    ICommandLineClient cli = createCommandLineClient();
	    cli.listApplianceCommand();
	}
    },

    GET("Retrieve network information for Box", "appliance-common-name") {

	@Override
	protected void doExecute(CommandLine commandLine, Options options)
		throws ParseException, OpenVpnException, IsNotSingleInstanceException {
	    boolean forceRefresh = false;

	    // Extra values after the appliance name are checked. For "get box1 -refresh" the values
	    // are ["box1", "-refresh"], so forceRefresh becomes true. Any other second value throws
	    // ParseException, and values after the second are ignored.
	    if (commandLine.getOptionValues(this.name().toLowerCase()).length >= 2) {
		if (getArgument(commandLine, 1).equals(BOX_INFO_REFRESH_ARG_LABEL)) {
		    forceRefresh = true;
		} else {
		    throw new ParseException("Argument " + getArgument(commandLine, 1)
			    + " invalid for option " + this.name().toLowerCase());
		}
	    }

	    ICommandLineClient cli = createCommandLineClient();
	    cli.listBox(getArgument(commandLine, 0), forceRefresh);
	}
    };

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonCommand.class);
    private static final String BOX_INFO_REFRESH_ARG_LABEL = "-refresh";

    /**
     * Command description.
     */
    private String description;

    /**
     * Not null if this command needs optional arguments.
     */
    private String args;

    /**
     * Whether a single instance barrier must be acquired before executing the command.
     */
    private boolean shouldAcquire;

    /**
     * Enum constructor without options.
     * 
     * @param description
     */
    private CommonCommand(String description) {
	// A null literal cannot bind to a boolean, so this resolves to the (String, String)
	// constructor. Args become null and shouldAcquire becomes true; LOGIN, LOGOUT and LIST take
	// the barrier.
	this(description, null);
    }

    /**
     * Enum constructor with shouldAcquire flag parameter.
     * 
     * @param description
     * @param shouldAcquire
     */
    private CommonCommand(String description, boolean shouldAcquire) {
	// Used by HELP, VERSION, GUI, DISCONNECT and STATE. They take no value and pass false, so
	// execute skips the barrier for them.
	this(description, null, shouldAcquire);
    }

    /**
     * Enum constructor with arguments.
     * 
     * @param description
     * @param args
     */
    private CommonCommand(String description, String args) {
	// Commands that take values, CONNECT and GET, always take the barrier.
	this(description, args, true);
    }

    private CommonCommand(String description, String args, boolean shouldAcquire) {
	this.description = description;
	this.args = args;
	this.shouldAcquire = shouldAcquire;
    }

    protected abstract void doExecute(CommandLine commandLine, Options options)
	    throws ParseException, OpenVpnException, IsNotSingleInstanceException, LoginException;

    /**
     * Execute command.
     */
    public void execute(CommandLine commandLine, Options options)
	    throws IsNotSingleInstanceException, OpenVpnException, ParseException, LoginException {
	// The barrier must be held before doExecute runs. If acquire throws, the command body is never
	// reached.
	if (this.shouldAcquire) {
	    // Try to acquire single instance, throws an exception if it fails.
	    SingleInstanceBarrier.acquire();
	}
	doExecute(commandLine, options);

    }

    /**
     * Create option corresponding to the command.
     * 
     * @return option
     */
    public URACmdOption createOption() {
	Option option;

	// A null args makes a flag option with no value. Otherwise the option accepts any number of
	// values, shown in help under the args text.
	if (this.args == null) {
	    option = new Option(this.name().toLowerCase(), false, this.description);
	} else {
	    option = Option.builder(this.name().toLowerCase()).hasArgs().argName(this.args).desc(this.description)
		    .build();
	}

	// For constants with a body, getClass() is that constant's anonymous subclass rather than
	// CommonCommand itself.
	option.setType(this.getClass());

	return new URACmdOption(option, this);
    }

    /**
     * Get string argument value from commandLine object.
     * 
     * @param command
     * @param i
     *            argument index
     * @return value
     */
    String getArgument(CommandLine command, int i) {
	// Indexes the values parsed for this option. An index past the supplied values throws
	// ArrayIndexOutOfBoundsException, so GET checks the length before reading index 1.
	return command.getOptionValues(this.name().toLowerCase())[i];
    }

    /**
     * Create and initialise a command line client object.
     * 
     * @return CommandLineClient instance
     */
    private static ICommandLineClient createCommandLineClient() {
	// Each call builds a new client, so commands share no client state through this enum.
	ICommandLineClient cli = new SingleInstanceDecorator(new CommandLineClient());

	return cli;
    }

    /**
     * Set shutdown hook for this client, using the given IUraClient.
     * 
     * This allows you to free resources on normal JVM shutdown (on SIGTERM and SIGINT, for example).
     * 
     * @param uraClient
     * @see ClientShutdownHook
     */
    private static void setShutdownHook(IUraClient uraClient) {
	// Failure here is logged at info and swallowed, so the command still runs without a hook. For
	// example, addShutdownHook rejects a hook registered twice or added while shutdown is under
	// way.
	try {
	    Runtime.getRuntime().addShutdownHook(new ClientShutdownHook(uraClient));
	    LOGGER.info("[Main thread] Shutdown hook added");
	} catch (Exception t) {
	    LOGGER.info("[Main thread] Could not add Shutdown hook");
	}
    }
}
