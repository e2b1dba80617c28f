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
 * class in charge of facilitating third party applications call
 */
public abstract class AbstractAppLauncher {

	/**
	 * Logger
	 */
	private Logger LOGGER;

	/**
	 * States of the launcher
	 */
	public enum LauncherState {
		DO_NOTHING,
		PREPARE_COMMAND,
		EXECUTE
	}

	/**
	 * Maximum number of arguments asked to the user
	 */
	private static final int MAX_ARGS = 10;

	/**
	 * Default app of this tool
	 */
	protected String appDefault;

	/**
	 * App 1
	 */
	protected String app1;

	/**
	 * App 2
	 */
	protected String app2;

	/**
	 * App 3
	 */
	protected String app3;

	/**
	 * App 4
	 */
	protected String app4;

	/**
	 * User's preferences
	 */
	protected ApplicationPreferences appPreferences;

	/**
	 * Process launcher
	 */
	private ProcessLauncher proc;

	/**
	 * Standard output stream
	 */
	private ByteArrayOutputStream executionOutputStream;

	/**
	 * Error stream
	 */
	private ByteArrayOutputStream executionErrorStream;

	/**
	 * The logger is named after the concrete subclass. One pair of output and error buffers is
	 * created here and handed to every ProcessLauncher that executeCommand builds.
	 */
	public AbstractAppLauncher(Class<?> child) {
		// Initialize logger
		LOGGER = LoggerFactory.getLogger(child);
		// Get user's preferences
		this.appPreferences = ApplicationPreferences.getInstance();

		// Initialize command and params launchers
		this.executionOutputStream = new ByteArrayOutputStream();
		this.executionErrorStream = new ByteArrayOutputStream();

	}
	
	/**
	 * initialize app list links to the proper prefrences keys
	 * create a BoxPropertiesAppLauncher or a DetailsAppLauncher for more information.
	 */
	protected abstract void initAppList();

	/**
	 * 
	 * @return the list of named commands
	 */
	public List<String> getApps() {
		// Preferences are re-read on every call, so edits made since the last call show up. The
		// order is default, then tools 1 to 4. Null or empty entries are skipped, so a list index
		// does not map to a fixed slot.
		initAppList();
		List<String> lRet = new ArrayList<String>();
		if (null != this.appDefault && !this.appDefault.isEmpty()) {
			lRet.add(appDefault);
		}
		if (null != this.app1 && !this.app1.isEmpty()) {
			lRet.add(app1);
		}
		if (null != this.app2 && !this.app2.isEmpty()) {
			lRet.add(app2);
		}
		if (null != this.app3 && !this.app3.isEmpty()) {
			lRet.add(app3);
		}
		if (null != this.app4 && !this.app4.isEmpty()) {
			lRet.add(app4);
		}

		return lRet;
	}

	/**
	 * Execute default command
	 * 
	 * @param pIpAddress
	 *            ip address to be used in the command
	 * @throws IOException
	 *             exception
	 */
	public void executeDefaultCommand(String pIpAddress) throws IOException {
		this.LOGGER.debug("Default command");
		this.executeCommand(pIpAddress, this.appDefault);
	}

	/**
	 * Execute given command
	 * 
	 * @param pIpAddress
	 *            ip address to be used in the command
	 * @param pIncompleteCommand
	 *            command to be used
	 * @throws IOException
	 *             exception
	 */
	public void executeCommand(String pIpAddress, String pIncompleteCommand) throws IOException {
		// This may show one input dialog per argument placeholder before anything runs.
		String lCommand = prepareCommand(pIpAddress, pIncompleteCommand);

		this.LOGGER.debug("Executing : " + lCommand);

		this.proc = new ProcessLauncher(this.executionOutputStream, this.executionErrorStream);
		// getPath keeps any surrounding quotes. They are removed here because the command is
		// passed as an array, with no shell to strip them.
		String lPath = this.appPreferences.getPath(lCommand);
		//remove quotes
		lPath = lPath.replace("\"", "");
		String lArgs = this.appPreferences.getArgs(lCommand);
		// Arguments are split on whitespace, except inside double quotes.
		String[] lCmdArray = this.appPreferences.getArrayOfCommand(lPath, lArgs);
		proc.execDaemon(lCmdArray);
	}

	/**
	 * fill the whole command with parameters needed
	 * 
	 * @param pIpAddress
	 *            ip address to be used in the command
	 * @param pIncompleteCommand
	 *            command to be used
	 * @return the command to be launched
	 */
	private String prepareCommand(String pIpAddress, String pIncompleteCommand) {

		String lCommand = pIncompleteCommand;
		// remove displayed name
		lCommand = appPreferences.removeName(lCommand);

		// context ip to use for the command
		lCommand = lCommand.replaceAll(ApplicationPreferences.PATTERN_FOR_IP, pIpAddress);
		// User dialog object to edit fields of the commands prepared
		InputFlatMessageDialog argsUserDialog = new InputFlatMessageDialog(MainApp.getMainFrame(),
				GuiLabels.getInstance().getString("PLEASE_ENTER"));

		int lNbArgs = 0;
		// contain the value entered by the user
		String lUserValue;
		// contain the first part of the command
		String lCommandStart;
		// contain the end of the command.
		String lCommandEnd;
		// generate all arguments asked by the user up to max nb of arg.
		while (lCommand.contains(ApplicationPreferences.PATTERN_FOR_ARG_START) && lNbArgs < MAX_ARGS) {
			String lArg = null;
			String lLabel = "";
			String lDefault = "";
			lUserValue = "";
			String[] lArray = null;
			int lPos1 = 0;
			int lPos2 = 0;
			lPos1 = lCommand.indexOf(ApplicationPreferences.PATTERN_FOR_ARG_START);
			lPos2 = lCommand.indexOf(ApplicationPreferences.PATTERN_FOR_END, lPos1);
			lArg = lCommand.substring(lPos1, lPos2);
			// "[%ARG::Count::4" splits into ["[%ARG", "Count", "4"], giving label Count and
			// default 4. A placeholder with no "::" parts gets an empty label.
			lArray = lArg.split(ApplicationPreferences.PATTERN_FOR_SPLIT);
			if (lArray.length > 1) {
				lLabel = lArray[1];
				if (lArray.length > 2) {
					lDefault = lArray[2];
				}
			}
			// display the dialog to the user to retrieve the user response
			if (lDefault.isEmpty()) {
				argsUserDialog.displayDialog(lLabel);
			} else {
				argsUserDialog.displayDialog(lLabel, lDefault);
			}
			lUserValue = argsUserDialog.getUserInput();
			lCommandStart = lCommand.substring(0, lPos1);
			// Skips the two characters of "%]", the same as PATTERN_FOR_END_LENGTH.
			lCommandEnd = lCommand.substring(lPos2 + 2);
			// The search restarts from the start of the command, so a user value that itself
			// contains "[%ARG" is prompted for again, up to MAX_ARGS.
			lCommand = lCommandStart + lUserValue + lCommandEnd;
			lNbArgs++;
		}

		// Removes the space left behind where the app name tag was cut out.
		return lCommand.trim();
	}

}
