package com.belnelio.cra.vpn.stub;

import com.belnelio.cra.vpn.exception.CreateCertificateException;
import com.belnelio.cra.vpn.exception.ExecuteCommandException;
import com.belnelio.cra.vpn.exception.TelnetException;

/**
 * Interface of the URA client.
 */
public interface UraVpnInterface {

	/**
	 * Command to launch connect a client.
	 * 
	 * @param vpnConfig Config to initialize the VPN client
	 * @throws ExecuteCommandException executeCommandException
	 * @throws CreateCertificateException #
	 */
	void connect(VpnConfigDesc vpnConfig) throws ExecuteCommandException, CreateCertificateException ;

	/**
	 * Command to ask the current state of the VPN.
	 * 
	 * @return String representing the state of the VPN.
	 * @throws TelnetException
	 *             #
	 */
	String getState() throws TelnetException;

	/**
	 * Command to ask a disconnection.
	 * 
	 * @return The answer of the server.
	 * @throws TelnetException
	 *             #
	 */
	String disconnect()throws TelnetException;

	/**
	 * Command to get the OpenVpn version.
	 * 
	 * @return OpenVpn version
	 */
	String getOpenVpnVersion();

	/**
	 * Command to handle the connection status.
	 * 
	 * @param isVpnConnected Whether the VPN is connected
	 */
	void handleConnectionStatus(boolean isVpnConnected);

}
