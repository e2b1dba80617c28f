/*
 * Abstract base for wrappers around an ICommandLineClient, where every command method and
 * getCommandManager forward unchanged to the client given at construction. Arguments, return
 * values and exceptions pass through as they are. Subclasses override single methods to do extra
 * work before or after calling super. Because each wrapper is itself an ICommandLineClient,
 * wrappers can be stacked around each other.
 */
package com.belnelio.cra.clients;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.openvpn.OpenVpnException;

/**
 * 
 * CommandLineClientDecorator
 *
 */
public abstract class CommandLineClientDecorator implements ICommandLineClient {

    /*
     * Fields
     */

    private ICommandLineClient commandLineClient;

    /*
     * Constructors
     */
    /**
     * Constructor
     * @param commandLineClient
     */
    public CommandLineClientDecorator(ICommandLineClient commandLineClient) {
        // The wrapped client is stored without a null check, so a null only shows up as a
        // NullPointerException on the first forwarded call.
        this.commandLineClient = commandLineClient;
    }

    /*
     * Methods
     */

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#loginCommand()
     */
    @Override
    public void loginCommand() throws IsNotSingleInstanceException, OpenVpnException, LoginException {
        // Exceptions from the wrapped client are not caught or translated, so callers see the same
        // checked exceptions as when calling it directly.
        commandLineClient.loginCommand();
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#logoutCommand()
     */
    @Override
    public void logoutCommand() throws IsNotSingleInstanceException, OpenVpnException {
        commandLineClient.logoutCommand();
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#listApplianceCommand()
     */
    @Override
    public void listApplianceCommand() throws IsNotSingleInstanceException, OpenVpnException {
        commandLineClient.listApplianceCommand();
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#getRemoteProperties(java.lang.String, boolean)
     */
    @Override
    public void getRemoteProperties(String boxID, boolean refresh) throws IsNotSingleInstanceException, OpenVpnException {
        // boxID and refresh are passed on untouched, so a null boxID keeps whatever meaning the
        // wrapped client gives it.
        commandLineClient.getRemoteProperties(boxID, refresh);
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#connectCommand(java.lang.String)
     */
    @Override
    public void connectCommand(String applianceCommonName) throws IsNotSingleInstanceException {
        commandLineClient.connectCommand(applianceCommonName);
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#stateCommand()
     */
    @Override
    public void stateCommand() throws IsNotSingleInstanceException {
        commandLineClient.stateCommand();
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.ICommandLineClient#disconnectCommand()
     */
    @Override
    public void disconnectCommand() throws IsNotSingleInstanceException, OpenVpnException {
        commandLineClient.disconnectCommand();
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.clients.IUraClient#getCommandManager()
     */
    @Override
    public ICommandManager getCommandManager() {
        // This returns the wrapped client's manager rather than one of its own, so the same
        // manager is reached through any number of stacked decorators.
        return commandLineClient.getCommandManager();
    }


}
