package com.belnelio.cra.vpn.stub;

import java.io.IOException;

/**
 * Runtime executor interface.
 */
public interface RuntimeExecutor {

	/**
	 * Executes the specified command and arguments in a separate process.
	 * @param command a specified system command.
	 * @return the new Process.
	 * @throws IOException if an I/O error occurs
	 */
	Process exec(String command) throws IOException;

}
