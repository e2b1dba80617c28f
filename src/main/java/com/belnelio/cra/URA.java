package com.belnelio.cra;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Application constants for global resources need
 */
public class URA {
    /*
     * System variables
     */
	
	/**
	 * URA version
	 */
	public static String VERSION;
	
	static {
		// Read from the system class path. A missing resource falls back to "unknown" rather than
		// failing class initialisation.
		InputStream in = ClassLoader.getSystemResourceAsStream("VERSION");
		if (in == null) {
			VERSION = "unknown";
		} else {
			try (Scanner scanner = new Scanner(in)) {
				// Only the first whitespace-separated token is kept. An empty resource makes
				// next() throw during class initialisation.
				VERSION = scanner.next();
			}
		}
	}

	
    /**
     * Application base directory
     */
    public final static String BASE_APP_FOLDER  = System.getProperty("ura.dir", System.getProperty("user.dir"));

    /**
     * Folder for persistent files
     */
    public final static String PERSISTENT_FOLDER = URA.BASE_APP_FOLDER;
    
    
    /**
     * No instantiation allowed
     */
    private URA() {
        // Nothing
    }
}
