package com.belnelio.cra.tools.preferences.application;

/**
 * Description of an external application: its name and its command.
 *
 */
public class ApplicationCommandDesc {

	/** Name of the application */
	private String appName;

	/** Command of the application */
	private String command;

	/**
	 * Application name getter
	 *
	 * @return the application name
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * Application name setter
	 *
	 * @param appName the application name to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Command getter
	 *
	 * @return the command
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * Command setter
	 *
	 * @param command the command to set
	 */
	public void setCommand(String command) {
		this.command = command;
	}
}
