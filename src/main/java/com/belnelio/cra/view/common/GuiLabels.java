package com.belnelio.cra.view.common;

import com.belnelio.cra.tools.logger.XmlLogParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton to read the translations in properties files
 */
public class GuiLabels {

	private static final String LABEL_FILES_FOLDES = "/lang/";
	private static final String FILE_COMMON_PART_NAME = "gui_";
	private static final String LANG_FILE_EXTENSION = ".properties";
	/**
	 * The Logger
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(GuiLabels.class);
	
	/**
	 * Error for logger: C012M0000 : File containing texts to displays not found
	 */
	private static final String ERROR_LOADING_FILE = "C012M0000";

	/**
	 * The labels
	 */
	private Properties properties = new Properties();

	/**
	 * Instance unique préte à l'emploi
	 */
	private static GuiLabels instance;

	/**
	 * Le constructeur privé s'assure qu'il n'est pas possible d'instancier la
	 * classe ailleurs.
	 */
	private GuiLabels() {
		// Only the English file is ever loaded. The leading slash makes the path
		// "/lang/gui_EN.properties" resolve from the classpath root.
		String labelsFilePath = LABEL_FILES_FOLDES + FILE_COMMON_PART_NAME + "EN" + LANG_FILE_EXTENSION;
		try {
			// getResourceAsStream returns null rather than throwing when the resource is absent,
			// hence the check below.
			InputStream in = GuiLabels.class.getResourceAsStream(labelsFilePath);
			if (in == null) {
				// too bad, we will not be able to display beautiful text..
				XmlLogParser.logMessage(ERROR_LOADING_FILE, LOGGER);
				XmlLogParser.logMessage("File not found:" + labelsFilePath, LOGGER);
				// With no file, the properties stay empty, so getString returns every id
				// unchanged.
				return;
			}
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			// too bad, we will not be able to display beautiful text..
			XmlLogParser.logMessage(ERROR_LOADING_FILE, LOGGER);
			XmlLogParser.logMessage(e.getMessage(), LOGGER);
		} catch (IOException e) {
			// too bad, we will not be able to display beautiful text..
			XmlLogParser.logMessage(ERROR_LOADING_FILE, LOGGER);
			XmlLogParser.logMessage(e.getMessage(), LOGGER);
		}
	}

	/**
	 * 
	 * @return GuiLabels
	 */
	public static GuiLabels getInstance() {
		// Created on the first call; the file is read once and reused afterwards.
		if (instance == null)
			instance = new GuiLabels();
		return instance;
	}

	/**
	 * @param id
	 * @return texte associé à l'id passé en paramètre
	 */
	public String getString(String id) {
		String label = properties.getProperty(id);
		// Unknown ids fall back to the id itself, so this never returns null. Use
		// getStringIfExists to detect a missing key.
		if (label == null) {
			label = id;
		}
		return label;
	}
	
	/**
	 * @param id
	 * @return null if not found
	 */
	public String getStringIfExists(String id) {
		return properties.getProperty(id);
	}
	

}
