/*
 * Command-line client wrapper that records the COMMAND_LINE start mode in the user preferences
 * before forwarding each of the seven command methods to the wrapped client. The mark is requested
 * before the delegate runs, so it is in place whatever the command then does. getCommandManager
 * adds nothing and only passes through to the parent.
 */
package com.belnelio.cra.clients;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.openvpn.OpenVpnException;
import com.belnelio.cra.tools.config.UserPreferences;

/**
 * 
 * SingleInstanceDecorator
 *
 */
public class SingleInstanceDecorator extends CommandLineClientDecorator {

    /*
     * Constructors
     */
    /**
     * Constructor
     * @param commandLineClient
     */
    public SingleInstanceDecorator(ICommandLineClient commandLineClient) {
        super(commandLineClient);
    }

    /*
     * Methods
     */

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#loginCommand()
     */
    @Override
    public void loginCommand() 
            throws IsNotSingleInstanceException, OpenVpnException, LoginException {
        // Marking comes first: if it throws, the wrapped login is never called, and if login
        // itself fails, the mode has already been set.
        markCommandLineStartMode();
        super.loginCommand();
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#logoutCommand()
     */
    @Override
    public void logoutCommand() throws IsNotSingleInstanceException, OpenVpnException {
        markCommandLineStartMode();
        super.logoutCommand();
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#listApplianceCommand()
     */
    @Override
    public void listApplianceCommand() throws IsNotSingleInstanceException, OpenVpnException {
        markCommandLineStartMode();
        super.listApplianceCommand();
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#getRemoteProperties(java.lang.String, boolean)
     */
    @Override
    public void getRemoteProperties(String boxID, boolean refresh) 
    		throws IsNotSingleInstanceException, OpenVpnException {
        markCommandLineStartMode();
        // The arguments reach the wrapped client unchanged, so this wrapper does not alter the
        // meaning of a null boxID or of the refresh flag.
        super.getRemoteProperties(boxID, refresh);
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#connectCommand(java.lang.String)
     */
    @Override
    public void connectCommand(String applianceCommonName) 
            throws IsNotSingleInstanceException {
        markCommandLineStartMode();
        super.connectCommand(applianceCommonName);
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#stateCommand()
     */
    @Override
    public void stateCommand() throws IsNotSingleInstanceException {
        markCommandLineStartMode();
        super.stateCommand();
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#disconnectCommand()
     */
    @Override
    public void disconnectCommand() throws IsNotSingleInstanceException, OpenVpnException {
        markCommandLineStartMode();
        super.disconnectCommand();
    }

    /**
     * Mark the application as started in command line mode
     * @throws IsNotSingleInstanceException
     */
    private void markCommandLineStartMode() throws IsNotSingleInstanceException {
    	// Every command calls this with the same COMMAND_LINE value, so running several commands
    	// in one process asks for the same mode each time rather than switching between modes.
    	UserPreferences.getPreferences().setStartMode(UserPreferences.StartMode.COMMAND_LINE);
    }

	/**
	 * This override only calls the parent, which returns the wrapped client's manager, so it
	 * behaves exactly as the inherited method would.
	 */
	@Override
	public ICommandManager getCommandManager() {
		return super.getCommandManager();
	}

}
