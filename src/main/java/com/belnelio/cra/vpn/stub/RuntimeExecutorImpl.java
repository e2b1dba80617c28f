/*
 * Passes each exec call straight to the JVM's Runtime, giving UraVpnImpl a real command runner
 * that its protected constructor can swap out.
 */
package com.belnelio.cra.vpn.stub;

import java.io.IOException;

/**
 * Class implementing the RuntimeExecutor.
 */
public class RuntimeExecutorImpl implements RuntimeExecutor {

	/**
	 * RuntimeExecutorImpl constructor.
	 */
    public RuntimeExecutorImpl() {
    }

	@Override
	public Process exec(String command) throws IOException {
		return Runtime.getRuntime().exec(command);
	}
	
}
