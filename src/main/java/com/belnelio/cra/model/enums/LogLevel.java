package com.belnelio.cra.model.enums;

/**
 * LogLevel.
 *
 */
public enum LogLevel {
	/**
	 * DEBUG.
	 */
	DEBUG,
	/**
	 * INFO.
	 */
	INFO,
	/**
	 * WARN.
	 */
	WARN,

	/**
	 * ERROR.
	 */
	ERROR;
}
