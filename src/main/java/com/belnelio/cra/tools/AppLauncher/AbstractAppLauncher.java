package com.belnelio.cra.tools.AppLauncher;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.tools.ProcessLauncher;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferences;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.InputFlatMessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manage applications launch.
 *
 */
public abstract class AbstractAppLauncher {

	/**
	 * The states below are not used by any code in this class.
	 */
	public enum LauncherState {
		DO_NOTHING, PREPARE_COMMAND, EXECUTE
	}

	/** LOGGER target. */
	private Logger LOGGER;
	
	/** Maximum number of Args managed. */
	private static final int MAX_ARGS = 10;

	/** List of Applications Name. */
	protected List<String> apps = new ArrayList<>();

	/** Applications preference. */
	protected ApplicationPreferences appPreferences;

	/** Process launcher object. */
	private ProcessLauncher proc;

	/** Outputstream of the execution. */
	private ByteArrayOutputStream executionOutputStream;

	/** Error stream of the execution. */
	private ByteArrayOutputStream executionErrorStream;

	/**
	 * Constructor.
	 * @param child class used for the logger
	 */
	public AbstractAppLauncher(Class<?> child) {
		LOGGER = LoggerFactory.getLogger(child);
		appPreferences = ApplicationPreferences.getInstance();

		executionOutputStream = new ByteArrayOutputStream();
		executionErrorStream = new ByteArrayOutputStream();
	}
	
	/**
	 * Method used to define list of applications which can be used.
	 */
	protected abstract void initAppList();

	/**
	 * Send the list of applications for the specified component.
	 * @return List of apps.
	 */
	public List<String> getApps() {
		// The list is rebuilt from the preferences on every call, so edits to the launcher
		// settings show up without a restart.
		initAppList();
		return apps;
	}

	/**
	 * This command will execute the first application of the list with proper
	 * arguments
	 * 
	 * @param pIpAddress
	 *            the IP address of the target
	 */
	public void executeDefaultCommand(String pIpAddress) throws IOException {

		LOGGER.debug("Default command");

		// The apps list is only filled by getApps(), so it must have been called first; an empty
		// list throws IndexOutOfBoundsException. The group's default key always sorts first, so
		// index 0 holds the default command.
		executeCommand(pIpAddress, apps.get(0));
	}

	/**
	 * This command will execute the application choosen by the user with proper
	 * arguments
	 * 
	 * @param pIpAddress
	 *            the IP address of the target
	 * @param pIncompleteCommand
	 *            Command without ip and arguments
	 */
	public void executeCommand(String pIpAddress, String pIncompleteCommand)
			throws IOException {

		//User can populate ARG before you launch the program if a pattern is defined
		String lCommand = prepareCommand(pIpAddress, pIncompleteCommand);

		LOGGER.debug("Executing : " + lCommand);

		// A new launcher is made per run, but both streams come from the constructor and are
		// shared, so their content builds up across runs.
		proc = new ProcessLauncher(executionOutputStream, executionErrorStream);

		String lPath = appPreferences.getPath(lCommand);
		// getPath keeps the quotes of a quoted path. They are removed because the path is passed
		// as one array element, not through a shell.
		lPath = lPath.replace("\"", "");
		String lArgs = appPreferences.getArgs(lCommand);

		// Let the application separate the arguments
		String[] lCmdArray = appPreferences.getArrayOfCommand(lPath, lArgs);

		proc.execDaemon(lCmdArray);
	}

	/**
	 * Populate command, with IP and with args if necessary
	 * 
	 * @param pIpAddress
	 *            the IP address of the target
	 * @param pIncompleteCommand
	 *            Command without ip and arguments
	 * @return the completed command
	 */
	private String prepareCommand(String pIpAddress, String pIncompleteCommand) {

		// The name marker is removed first and the IP second, so only "[%ARG" markers are left for
		// the loop below.
		String lCommand = pIncompleteCommand;

		// Remove %APP_NAME%
		lCommand = appPreferences.removeName(lCommand);

		// Replace the IP address
		lCommand = lCommand.replaceAll(ApplicationPreferences.PATTERN_FOR_IP, pIpAddress);

		String lArg = null;
		String lLabel = "";
		String lDefault = "";
		String lUserValue = "";
		String lCommandStart;
		String lCommandEnd;
		String[] lArray = null;
		int lPos1 = 0;
		int lPos2 = 0;
		// Each substitution counts toward MAX_ARGS. A user value that itself contains "[%ARG"
		// would otherwise be prompted for again forever.
		int lNbArgs = 0;
		InputFlatMessageDialog argsUserDialog;
		// One dialog is created and reused for every argument marker.
		argsUserDialog = new InputFlatMessageDialog(MainApp.getMainFrame(),
				GuiLabels.getInstance().getString("PLEASE_ENTER"));

		// Check if there is something to replace
		while ((lCommand.contains(ApplicationPreferences.PATTERN_FOR_ARG_START))
				&& (lNbArgs < MAX_ARGS)) {

			// Init variable for each browsing
			lArg = null;
			lLabel = "";
			lDefault = "";
			lUserValue = "";
			lArray = null;
			lPos1 = 0;
			lPos2 = 0;

			// Get variable to replace and parse
			lPos1 = lCommand.indexOf(ApplicationPreferences.PATTERN_FOR_ARG_START);
			lPos2 = lCommand.indexOf(ApplicationPreferences.PATTERN_FOR_END, lPos1);
			lArg = lCommand.substring(lPos1, lPos2);
			// Example: "[%ARG::Port::22%]" is cut before "%]" to "[%ARG::Port::22" and splits to
			// ["[%ARG", "Port", "22"], giving label "Port" and default "22".
			lArray = lArg.split(ApplicationPreferences.PATTERN_FOR_SPLIT);

			// If lArray lenght more than one, we get two or three elements
			if (lArray.length > 1) {
				lLabel = lArray[1];

				// If there is a third one, we have a default value
				if (lArray.length > 2) {
					lDefault = lArray[2];
				}
			}
			
			// Display user input box with appropriate label and default value if necessary
			if (lDefault.isEmpty()) {
				argsUserDialog.displayDialog(lLabel);
			} else {
				argsUserDialog.displayDialog(lLabel, lDefault);
			}
			lUserValue = argsUserDialog.getUserInput();

			// Perform substitution
			lCommandStart = lCommand.substring(0, lPos1);
			lCommandEnd = lCommand.substring(lPos2
					+ ApplicationPreferences.PATTERN_FOR_END_LENGTH);
			// Example: "ssh -p [%ARG::Port::22%] host" with input 2222 becomes "ssh -p 2222 host".
			lCommand = lCommandStart + lUserValue + lCommandEnd;
			
			// We just manage MAX_ARGS : to avoid infinite loop
			lNbArgs++;

		}

		// Trimming drops the space left where a trailing name marker was removed.
		return lCommand.trim();
	}
}
