package com.belnelio.cra.clients;

import com.belnelio.cra.openvpn.OpenVpnException;

/**
 * ICommandLineClient
 *
 */
public interface ICommandLineClient extends IUraClient {

	/**
	 * Perform login operation
	 * @throws IsNotSingleInstanceException 
	 * @throws OpenVpnException 
	 * @throws LoginException 
	 */
	void loginCommand() 
			throws IsNotSingleInstanceException, OpenVpnException, LoginException;
	
	/**
	 * @throws IsNotSingleInstanceException 
	 * @throws OpenVpnException 
	 */
	void logoutCommand() 
			throws IsNotSingleInstanceException, OpenVpnException;
	
	/**
	 * @throws IsNotSingleInstanceException 
	 * @throws OpenVpnException 
	 */
	void listApplianceCommand() 
			throws IsNotSingleInstanceException, OpenVpnException;

	/**
	 * @param boxID the box ID to list (null for all box)
     * @param refresh
     * @throws IsNotSingleInstanceException 
	 * @throws OpenVpnException 
	 */
	void getRemoteProperties(String boxID, boolean refresh) 
			throws IsNotSingleInstanceException, OpenVpnException;
	
	/**
	 * @throws IsNotSingleInstanceException 
	 */
	void connectCommand(String applianceCommonName) 
			throws IsNotSingleInstanceException;
	
	/**
	 * @throws IsNotSingleInstanceException 
	 */
	void stateCommand() 
			throws IsNotSingleInstanceException;
	
	/**
	 * @throws IsNotSingleInstanceException 
	 * @throws OpenVpnException 
	 */
	void disconnectCommand() 
			throws IsNotSingleInstanceException, OpenVpnException;

}
