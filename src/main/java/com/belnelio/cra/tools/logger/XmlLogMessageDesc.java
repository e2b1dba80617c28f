package com.belnelio.cra.tools.logger;

/**
 * A message read from the XML log message file: its level and its text.
 *
 */
public class XmlLogMessageDesc {

	/** Log level: info, error, debug or warn */
	private final String level;

	/** Message text, a MessageFormat pattern */
	private final String value;

	/**
	 * @param name the message code, the key of the message in the parser
	 * @param level the log level
	 * @param value the message text
	 */
	public XmlLogMessageDesc(String name, String level, String value) {
		this.level = level;
		this.value = value;
	}

	/**
	 * @return the log level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @return the message text
	 */
	public String getValue() {
		return value;
	}

}
