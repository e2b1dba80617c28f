/*
 * Lists the command-line commands, each carrying its option name, help text, optional argument
 * label and whether it must hold the single-instance barrier. createOption turns a constant into a
 * commons-cli Option wrapped in URACmdOption, and execute acquires the barrier when required
 * before calling the constant's doExecute. Most commands build a CommandLineClient wrapped in
 * SingleInstanceDecorator and call one method on it; gui and connect also register a shutdown hook
 * for their client. Command arguments are read from the values parsed for the command's own
 * option.
 */
package com.belnelio.cra.commands;

import com.belnelio.cra.URA;
import com.belnelio.cra.cli.URACmdOption;
import com.belnelio.cra.clients.ICommandLineClient;
import com.belnelio.cra.clients.IUraClient;
import com.belnelio.cra.clients.IsNotSingleInstanceException;
import com.belnelio.cra.clients.LoginException;
import com.belnelio.cra.clients.SingleInstanceDecorator;
import com.belnelio.cra.clients.cli.CommandLineClient;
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

public enum CommonCommand {
	/**
	 * Prints usage for every option passed in and does not take the barrier.
	 */
	HELP("help", "Display Client Remote Access help.", false) {
		@Override
		protected void doExecute(CommandLine commandLine, Options options) {
			HelpFormatter usage = new HelpFormatter();
			usage.printHelp("CRA-client choose one option", options);
		}

	},
	VERSION("version", "Display Client Remote Access version.", false) {
		@Override
		protected void doExecute(CommandLine commandLine, Options options) {
			LOGGER.info(URA.VERSION);
		}

	},
	GUI("gui", "Run Client Remote Access in gui mode.", false) {
		@Override
		protected void doExecute(CommandLine commandLine, Options options)
				throws OpenVpnException, IsNotSingleInstanceException {
			// Installed process-wide before the client exists, so exceptions on any thread,
			// including during GUI startup, reach this handler; the shutdown hook is likewise
			// added before start.
			Thread.setDefaultUncaughtExceptionHandler(new GuiUncaughtExceptionHandler());
			GuiClient gui = new GuiClient();
			setShutdownHook(gui);
			gui.start();
		}
	},
	/**
	 * The two-argument constructor passes a null args label, which can only match the String
	 * overload, so shouldAcquire ends up true: no argument, but the barrier is taken.
	 */
	LOGIN("login", "Log in command.") {
		@Override
		protected void doExecute(CommandLine commandLine, Options options)
				throws ParseException, OpenVpnException, IsNotSingleInstanceException, LoginException {
			ICommandLineClient cli = createCommandLineClient();
			cli.loginCommand();
		}

	},
	LOGOUT("logout", "Log out command.") {
		@Override
		protected void doExecute(CommandLine commandLine, Options options)
				throws OpenVpnException, IsNotSingleInstanceException {
			ICommandLineClient cli = createCommandLineClient();
			cli.logoutCommand();
		}
	},
	/**
	 * The three-String constructor gives an argument label and takes the barrier; the first option
	 * value is the appliance common name.
	 */
	CONNECT("connect", "Connect appliance and open VPN.", "appliance-common-name") {
		@Override
		protected void doExecute(CommandLine commandLine, Options options)
				throws ParseException, OpenVpnException, IsNotSingleInstanceException {
			ICommandLineClient cli = createCommandLineClient();
			// Registered before connecting so that exiting mid-session runs ClientShutdownHook on
			// this client.
			setShutdownHook(cli);
			cli.connectCommand(getArgument(commandLine, 0));
		}
	},
	/**
	 * Like state, this command skips the barrier.
	 */
	DISCONNECT("disconnect", "Disconnect command.", false) {
		@Override
		protected void doExecute(CommandLine commandLine, Options options)
				throws OpenVpnException, IsNotSingleInstanceException {
			ICommandLineClient cli = createCommandLineClient();
			cli.disconnectCommand();
		}

	},
	STATE("state", "Get VPN state command.", false) {
		@Override
		protected void doExecute(CommandLine commandLine, Options options)
				throws OpenVpnException, IsNotSingleInstanceException {
			ICommandLineClient cli = createCommandLineClient();
			cli.stateCommand();
		}

	},
	LIST("list", "List appliance available for client.") {
		@Override
		protected void doExecute(CommandLine commandLine, Options options)
				throws OpenVpnException, IsNotSingleInstanceException {
			ICommandLineClient cli = createCommandLineClient();
			cli.listApplianceCommand();
		}

	},
	GET("get", "Retrieve remote properties for given appliance", "appliance-common-name") {
		@Override
		protected void doExecute(CommandLine commandLine, Options options)
				throws ParseException, OpenVpnException, IsNotSingleInstanceException {
			// Example: values [box1, -refresh] set forceRefresh; [box1, other] throws
			// ParseException; [box1] means no refresh. Values beyond the second are ignored.
			boolean forceRefresh = false;
			if (commandLine.getOptionValues(optionName).length >= 2) {
				if (!getArgument(commandLine, 1).equals(BOX_INFO_REFRESH_ARG_LABEL)) {
					throw new ParseException(
							"Argument " + getArgument(commandLine, 1) + " invalid for option " + optionName);
				}
				forceRefresh = true;
			}
			ICommandLineClient cli = createCommandLineClient();
			cli.getRemoteProperties(getArgument(commandLine, 0), forceRefresh);
		}
	};

	private static final Logger LOGGER = LoggerFactory.getLogger(CommonCommand.class);

	/**
	 * The only value accepted as the second argument of get.
	 */
	private static final String BOX_INFO_REFRESH_ARG_LABEL = "-refresh";

	/**
	 * Protected because each constant with a body is an anonymous subclass that reads it in
	 * doExecute.
	 */
	protected final String optionName;
	private final String description;
	private final String args;
	/**
	 * When true, execute acquires SingleInstanceBarrier before running the command.
	 */
	private final boolean shouldAcquire;

	CommonCommand(String optionName, String description) {
		this(optionName, description, null);
	}

	CommonCommand(String optionName, String description, boolean shouldAcquire) {
		this(optionName, description, null, shouldAcquire);
	}

	/**
	 * Any command with an argument label also takes the barrier.
	 */
	CommonCommand(String optionName, String description, String args) {
		this(optionName, description, args, true);
	}

	CommonCommand(String optionName, String description, String args, boolean shouldAcquire) {
		this.optionName = optionName;
		this.description = description;
		this.args = args;
		this.shouldAcquire = shouldAcquire;
	}

	protected abstract void doExecute(CommandLine commandLine, Options options)
			throws ParseException, OpenVpnException, IsNotSingleInstanceException, LoginException;

	/**
	 * The barrier is acquired before doExecute so a command that needs it never runs unless the
	 * acquire returns normally.
	 */
	public void execute(CommandLine commandLine, Options options)
			throws IsNotSingleInstanceException, OpenVpnException, ParseException, LoginException {
		if (this.shouldAcquire) {
			SingleInstanceBarrier.acquire();
		}
		doExecute(commandLine, options);
	}

	/**
	 * Without an argument label the option is a plain flag; with one, hasArgs lets it take any
	 * number of values. setType records the constant's runtime class, which for constants with
	 * bodies is their anonymous subclass.
	 */
	public URACmdOption createOption() {
		Option option;
		if (this.args == null) {
			option = new Option(this.optionName, false, this.description);
		} else {
			option = Option.builder(this.optionName)
					.hasArgs()
					.argName(this.args)
					.desc(this.description)
					.build();
		}
		option.setType(this.getClass());
		return new URACmdOption(option, this);
	}

	/**
	 * Index i must be below the number of values parsed for this command's option.
	 */
	String getArgument(CommandLine command, int i) {
		return command.getOptionValues(this.optionName)[i];
	}

	/**
	 * Each call makes a new client; the decorator wraps it for the single-instance handling.
	 */
	private static ICommandLineClient createCommandLineClient() {
		return new SingleInstanceDecorator(new CommandLineClient());
	}

	/**
	 * Any exception from registering the hook is logged and swallowed, so the command still runs
	 * without it.
	 */
	private static void setShutdownHook(IUraClient cli) {
		try {
			Runtime.getRuntime().addShutdownHook(new ClientShutdownHook(cli));
			LOGGER.info("[Main thread] Shutdown hook added");
		} catch (Exception t) {
			LOGGER.info("[Main thread] Could not add Shutdown hook");
		}
	}
}
