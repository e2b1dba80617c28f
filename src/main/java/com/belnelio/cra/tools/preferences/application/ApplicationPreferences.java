package com.belnelio.cra.tools.preferences.application;

import com.belnelio.cra.URA;
import com.belnelio.cra.tools.preferences.AbstractPreferences;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Preference for application menu
 */
public class ApplicationPreferences extends AbstractPreferences {

	/** Pattern for Args identification. */
	private static final Pattern ARGUMENT_PATTERN = Pattern.compile("[^\\s\"]+|\"[^\"]*\"");

	/** Definition for details file. */
	public static final String PATTERN_FOR_ARG_START = "[%ARG";
	/**
	 * This one is a regular expression with escaped brackets for replaceAll. The other markers are
	 * matched as plain text.
	 */
	public static final String PATTERN_FOR_IP = "\\[%CONTEXT_IP%\\]";
	public static final String PATTERN_FOR_APP_NAME_START = "[%APP_NAME";
	public static final String PATTERN_FOR_END = "%]";
	public static final String PATTERN_FOR_SPLIT = "::";
	/**
	 * Must equal the length of PATTERN_FOR_END.
	 */
	public static final int PATTERN_FOR_END_LENGTH = 2;

	private static final String LAUNCHER_FILE = "launcher.cfg";

	private final Path directory;

	private static ApplicationPreferences instance;

	ApplicationPreferences(String directory) {
		this.directory = Paths.get(directory);

		loadPreferences();
	}

	public void loadPreferences() {
		loadPreferences("launcher", directory.resolve(LAUNCHER_FILE));
	}

	public static ApplicationPreferences getInstance() {

		if (instance == null) {
			instance = new ApplicationPreferences(URA.PERSISTENT_FOLDER);
		}

		return instance;
	}

	/**
	 * Update the property
	 * @param key key
	 * @param appName app name
	 * @param appCommand app command
	 */
	public void updateProperties(ApplicationPreferenceKey key, String appName, String appCommand) {
		// Example: command "mstsc /v:[%CONTEXT_IP%]" with name "RDP" is stored as "mstsc
		// /v:[%CONTEXT_IP%] [%APP_NAME::RDP%]". An empty name adds nothing.
		String newValue = appCommand;
		if (!appName.isEmpty()) {
			newValue += " " + PATTERN_FOR_APP_NAME_START + PATTERN_FOR_SPLIT + appName + PATTERN_FOR_END;
		}
		updateProperties(key, newValue);
	}

	/**
	 * get app name from command
	 * @param pCmd command
	 * @return the name of the application
	 */
	public String getAppName(String pCmd) {
		String lRet = "";
		String lPath = "";

		// Check if user provide application name
		if (pCmd.contains(PATTERN_FOR_APP_NAME_START)) {
			String lName = null;
			String[] lArray = null;
			int lPos1 = 0;
			int lPos2 = 0;

			// Get variable to replace and parse
			lPos1 = pCmd.indexOf(PATTERN_FOR_APP_NAME_START);
			// The search starts at the name marker, so an earlier "%]" such as the IP marker's is
			// skipped.
			lPos2 = pCmd.indexOf(PATTERN_FOR_END, lPos1);
			lName = pCmd.substring(lPos1, lPos2);
			lArray = lName.split(PATTERN_FOR_SPLIT);

			// If lArray lenght more than one, we get two elements
			if (lArray.length > 1) {
				// The name is the second one
				lRet = lArray[1];
			}
		} else {

			// Check if the path is quoted
			if (pCmd.startsWith("\"")) {
				// Example: "\"C:/Program Files/x.exe\" -a" gives path "C:/Program Files/x.exe" and
				// name "x.exe".
				String[] lArgs = pCmd.split("\" ");
				lPath = lArgs[0];
				// The first one is the command
				lPath = lPath.replace("\"", "");
			} else {
				String[] lArgs = pCmd.split(" ");
				// The first one is the command
				lPath = lArgs[0]; 
			}

			// Forward slash is tried first; backslash is only used when no forward slash exists.
			int lNamePos = lPath.lastIndexOf("/");

			if (lNamePos == -1) {
				// Try the other way
				lNamePos = lPath.lastIndexOf("\\");
			}

			if (lNamePos == -1) {
				// Seems that there is no corresponding name =>Set the command as a
				// name
				lRet = lPath;
			} else {
				lRet = lPath.substring(lNamePos + 1);
			}
		}

		return lRet;
	}

	/**
	 * Remove App name from command
	 * @param pCmd command
	 * @return command without name
	 */
	public String removeName(String pCmd) {
		String lRet = "";

		// Check if user provide application name
		if (pCmd.contains(PATTERN_FOR_APP_NAME_START)) {
			// Get variable to replace and parse
			int lPos1 = pCmd.indexOf(PATTERN_FOR_APP_NAME_START);
			int lPos2 = pCmd.indexOf(PATTERN_FOR_END, lPos1);
			String lCmdStart = pCmd.substring(0, lPos1);
			// The marker and its "%]" are dropped, but the preceding space stays; callers trim it.
			String lCmdEnd = pCmd.substring(lPos2 + PATTERN_FOR_END_LENGTH);
			lRet = lCmdStart + lCmdEnd;
		} else {
			lRet = pCmd;
		}
		return lRet;
	}
	
	/**
	 * Replace path of application with a new one.
	 */
	public String replaceApplicationPath(String oldCmd, String newAbsolutePath) {
		
		// Format new command with path, since it may come from fileChooser and not have the quotes.
		String newPath = newAbsolutePath;
		// Paths with spaces get quoted so that getPath and getArgs can split them off again.
		if (newAbsolutePath.contains(" ")) {
			newPath = "\"" + newAbsolutePath + "\"";
		}

		// ==> Retrieve arguments from old command
		String options = getArgs(oldCmd);
		
		String newCmd = newPath + " " + options;
		// Every backslash is changed, including any in the arguments.
		newCmd = newCmd.replace("\\", "/");
		return newCmd;
	}

	/**
	 * Get only the path to the Application
	 * @param pCmd complete command
	 * @return Path to the application
	 */
	public String getPath(String pCmd) {

		String lRet = "";

		if (pCmd.startsWith("\"")) {
			String[] lArgs = pCmd.split("\" ");
			// The split consumes the closing quote, so it is added back.
			lRet = lArgs[0] + "\""; 
		} else {
			String[] lArgs = pCmd.split(" ");
			lRet = lArgs[0];
		}

		return lRet;
	}

	/**
	 * Get args from command
	 * @param pCmd full Command
	 * @return args of the command.
	 */
	public String getArgs(String pCmd) {

		StringBuilder lRet = new StringBuilder();

		// Check if we have parameter
		if (pCmd.startsWith("\"")) {
			// Split where path stop
			String[] lArgs = pCmd.split("\" ", 2);

			// All the text after the path is returned as written.
			if (lArgs.length > 1) {
				// remaining arguments, quotes kept as written
				lRet.append(lArgs[1]);
			}
		} else {
			String[] lArgs = pCmd.split(" ");

			if (lArgs.length > 1) {
				for (int i = 1; i < lArgs.length; i++) {
					// Example: "ssh -p 22 host" gives "-p 22 host".
					lRet.append(" ").append(lArgs[i]);
				}
			}
		}
		return lRet.toString().trim();
	}

	/**
	 * Get the array of command for Java exec
	 * @param path path
	 * @param args arguments
	 * @return the corresponding array
	 */
	public String[] getArrayOfCommand(String path, String args) {
		List<String> command = new ArrayList<>();
		command.add(path);

		// Tokens are either runs without spaces or quotes, or one double-quoted string. Example:
		// -a "b c" d gives ["-a", "b c", "d"]. A quote with no closing quote is dropped.
		Matcher matcher = ARGUMENT_PATTERN.matcher(args);
		while (matcher.find()) {
			String arg = matcher.group();
			// Supprimer les guillemets si l'argument commence par un guillemet
			if (arg.length() > 1 && arg.charAt(0) == '"') {
				arg = arg.substring(1, arg.length() - 1);
			}
			command.add(arg);
		}

		return command.toArray(new String[0]);
	}
}
