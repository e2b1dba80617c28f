package com.belnelio.cra.tools.preferences.application;

import com.belnelio.cra.URA;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Launcher preferences stored in the launcher file
 */
public class ApplicationPreferences {

    /**
     * LOG
     */
    private static final Logger LOG = LoggerFactory.getLogger(ApplicationPreferences.class);

    /**
     * Regex to separate command line arguments
     */
    private static final Pattern ARGUMENT_PATTERN = Pattern.compile("[^\\s\"]+|\"[^\"]*\"");

    /**
     * List of errors not to duplicate in logs
     */
    private static final Set<ApplicationPreferenceKeysEnum> LOGGED_ERRORS = Collections.synchronizedSet(new HashSet<ApplicationPreferenceKeysEnum>());

    /**
     * header for the beginning of the arg command
     */
    public static final String PATTERN_FOR_ARG_START = "[%ARG";

    /**
     * regex for the context ip placeholder
     */
    public static final String PATTERN_FOR_IP = "\\[%CONTEXT_IP%\\]";
    
    /**
     * header for the beginning of the app name
     */
    public static final String PATTERN_FOR_APP_NAME_START = "[%APP_NAME";
    
    /**
     * char for the end of the arg command
     */
    public static final String PATTERN_FOR_END="%]";
    
    /**
     * char to split arg command
     */
    public static final String PATTERN_FOR_SPLIT="::";

    /**
     * length of the end of the arg command 
     */
	public static final int PATTERN_FOR_END_LENGTH=2;
    
    /**
     * Resolved under the directory given to the constructor. getInstance uses
     * URA.PERSISTENT_FOLDER.
     */
    private static final String LAUNCHER_FILE = "launcher.cfg";

    /**
     * User's properties
     */
    private Properties properties;

    /**
     * Base folder to store properties file
     */
    private final String directory;

    /**
     * Unique class instance
     */
    private static ApplicationPreferences instance;

    /**
     * Package-private constructor.
     * @param directory
     *            the directory
     */
    ApplicationPreferences(String directory) {
        this.directory = directory;

        loadPreferences();
    }

    /**
     * Load preferences from launcher file
     */
    public void loadPreferences() {
        // If the file is missing or unreadable, properties ends up empty and every getProperty
        // returns the enum default.
        Properties newProperties = new Properties();
        try (FileReader reader = new FileReader(this.directory + "/" + LAUNCHER_FILE)) {
            newProperties.load(reader);

        } catch (IOException e) {
            LOG.error("Cannot load launcher file: {}", e.getMessage());
        }

        this.properties = newProperties;
    }

    /**
     * @return the configuration instance. created only once.
     */
    public static ApplicationPreferences getInstance() {
        // Created on first call and reused afterwards. loadPreferences re-reads the file into this
        // same instance.
        if (instance == null) {
            instance = new ApplicationPreferences(URA.PERSISTENT_FOLDER);
        }

        return instance;
    }

    /**
     * Get property with help from APP Enum keys.
     * @param key the key of the preference.
     * @return the value of the defined property.
     */
    public String getProperty(ApplicationPreferenceKeysEnum key)
    {
        String prop = this.properties.getProperty(key.getKey());

        if (prop == null) {
        	// Each missing key is warned about once per process. The check and the add are in one
        	// synchronized block so concurrent callers log it only once.
        	synchronized (ApplicationPreferences.LOGGED_ERRORS) {
        		if (!ApplicationPreferences.LOGGED_ERRORS.contains(key)) {
        			LOG.warn("Key not found in launcher file, using default value for: " + key.getKey());

        			ApplicationPreferences.LOGGED_ERRORS.add(key);
        		}
        	}
        	
            // Only a missing key uses the default. A key present with an empty value stays empty.
            prop = key.getDefaultValue();
        }

        return prop;
    }

    /**
     * Put property with help from APP Enum keys.
     * @param key the key of the preference.
     * @param appName the name of the preference.
     * @param appCommand the value of the defined property.
     */
    public void updateProperties(ApplicationPreferenceKeysEnum key, String appName, String appCommand)
    {
    	// Example: "ping [%CONTEXT_IP%]" with name "Ping" is stored as "ping [%CONTEXT_IP%]
    	// [%APP_NAME::Ping%]". The change stays in memory until saveFile.
    	String newValue = appCommand;
    	if (!appName.isEmpty()) {
    		newValue = newValue + " " + PATTERN_FOR_APP_NAME_START + PATTERN_FOR_SPLIT +appName+ PATTERN_FOR_END;
    	}
        properties.setProperty(key.getKey(), newValue);
    }

    /**
     * Save properties to file
     * @throws IOException
     *             exception
     */
    public void saveFile() throws IOException {
        try (FileOutputStream out = new FileOutputStream(this.directory + "/" + LAUNCHER_FILE)) {
            // Properties.store escapes ':' as "\:" and writes comment lines ahead of the entries.
            // load reverses the escaping.
            properties.store(out, "");
        }
    }
    
    /**
     * An explicit APP_NAME tag wins. Otherwise the name is the last path segment of the
     * executable: "\"C:/Program Files/x/app.exe\" -a" gives "app.exe".
     */
    public String getAppName(String pCmd) {
    	String lRet = "";
    	String lPath="";
    	
    	if (pCmd.contains(PATTERN_FOR_APP_NAME_START)) {
    		String lName = null;
    		String[] lArray = null;
    		int lPos1 = 0;
    		int lPos2 = 0;
    		lPos1 = pCmd.indexOf(PATTERN_FOR_APP_NAME_START);
    		// The end marker is searched for only after the tag start.
    		lPos2 = pCmd.indexOf(PATTERN_FOR_END, lPos1);
    		lName = pCmd.substring(lPos1, lPos2);
    		lArray = lName.split(PATTERN_FOR_SPLIT);
    		// A bare "[%APP_NAME%]" with no "::name" gives an empty name.
    		if (lArray.length > 1) {
    			lRet = lArray[1];
    		}
    	} else {
    		//get file name from the first part of the command
    		//the path may be quoted
			if (pCmd.startsWith("\"")) {
	    		String[] lArgs = pCmd.split("\" ");
				lPath = lArgs[0];
				lPath = lPath.replace("\"", "");
			} else {
	    		String[] lArgs = pCmd.split(" ");
	    		lPath = lArgs[0];
			}
			// '/' is checked first, so a path mixing separators is cut at its last '/'.
			int lNamePos = lPath.lastIndexOf("/");
			if (lNamePos == -1) {
				lNamePos = lPath.lastIndexOf("\\");
			}
			if (lNamePos == -1) {
				lRet = lPath;
			} else {
				lRet = lPath.substring(lNamePos+1);
			}
    	}
    	return lRet;
    }
    
    /**
     * Removes the whole tag, including "%]", but not the space before it. Callers trim the result.
     */
    public String removeName(String pCmd) {
    	String lRet = "";
    	if (pCmd.contains(PATTERN_FOR_APP_NAME_START)) {
    		int lPos1 = pCmd.indexOf(PATTERN_FOR_APP_NAME_START);
    		int lPos2 = pCmd.indexOf(PATTERN_FOR_END, lPos1);
    		String lCmdStart = pCmd.substring(0, lPos1);
    		String lCmdEnd = pCmd.substring(lPos2+PATTERN_FOR_END_LENGTH);
    		lRet = lCmdStart + lCmdEnd;
    	} else {
    		lRet = pCmd;
    	}
    	return lRet;
    }

    /**
     * apply application chosen by user to current command, in preparation pane
     * @param oldCmd, newAbsolutePath
     * @return new command neat to use
     */
	public String replaceApplicationPath(String oldCmd, String newAbsolutePath) {
		String newPath = newAbsolutePath;
		// A path with spaces is quoted so that getPath and getArgs can find where it ends. All
		// backslashes in path and options become '/'.
		if (newAbsolutePath.contains(" ")) {
			newPath = "\"" + newAbsolutePath + "\"";
		}
		String options = getArgs(oldCmd);
		String newCmd = (newPath + " " + options).replace("\\", "/");
		return newCmd;
	}
    
    public String getPath(String pCmd) {
    	String lRet ="";
		// A quoted path ends at the first quote followed by a space. The closing quote that split
		// consumed is added back.
		if (pCmd.startsWith("\"")) {
    		String[] lArgs = pCmd.split("\" ");
			lRet = lArgs[0].endsWith("\"") ? lArgs[0] : lArgs[0] + "\"";
		} else {
	    	String[] lArgs = pCmd.split(" ");
	    	lRet = lArgs[0];
		}
		return lRet;
    }

    public String getArgs(String pCmd) {
    	StringBuilder lRet = new StringBuilder();
		if (pCmd.startsWith("\"")) {
    		String[] lArgs = pCmd.split("\" ", 2);
    		if (lArgs.length > 1) {
				lRet.append(lArgs[1]);
    		}
		} else {
    		String[] lArgs = pCmd.split(" ");
    		if (lArgs.length > 1) {
	    		for (int i = 1; i < lArgs.length; ++i) {
	    			lRet.append(" ").append(lArgs[i]);
	    		}	    		
    		}
		}
		return lRet.toString().trim();
    }
    
    public String[] getArrayOfCommand(String path, String args) {
    	List<String> command = new ArrayList<String>();
    	command.add(path);
    	// Each token is either a run of characters without spaces or quotes, or a quoted string.
    	// Example: args "-a \"b c\" d" gives [path, "-a", "b c", "d"].
    	Matcher matcher = ARGUMENT_PATTERN.matcher(args);
        while (matcher.find()) {
        	String arg = matcher.group();
        	// A quoted match is at least two characters long, so stripping the first and last
        	// character only ever removes the quotes.
        	if (arg.length() > 1 && arg.charAt(0) == '"') {
        		arg = arg.substring(1, arg.length() - 1);
        	}
        	command.add(arg);
        }
        return command.toArray(new String[0]);
    }
}
