package com.belnelio.cra.vpn.stub;

import com.belnelio.cra.vpn.logger.VpnXmlLogParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pojo describing the configuration of the VPN connection.
 */
public class VpnConfigDesc implements Serializable {
	
	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Common logger.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(VpnConfigDesc.class);
	
	private String remoteIpAddress = null;
	private int remotePort;
	private String protocol = null;
	private String certificate = null;
	private String pass;
	private String tunInterface = null;
	private String boxWanInterface = null;
	private boolean compressionEnabled;
	/**
	 * Starts as an empty list, but setNetworkList accepts null, so readers check for both.
	 */
	private List<String> networkList = new ArrayList<>();
	private String concentratorName = null;

	/**
	 * Constructor of the class.
	 * 
	 * @param remoteIpAddress
	 *            IP address to connect the VPN.
	 * @param remotePort
	 *            Port to connect the VPN.
	 * @param protocol
	 *            Protocol used by the VPN.
	 * @param certificate
	 *            Certificate to connect the VPN. It will be converted into a temp
	 *            file to be used by the VPN.
	 * @param pass
	 * 			  Password to be used by the VPN client.
	 */
	public VpnConfigDesc(final String remoteIpAddress, final int remotePort, final String protocol,
			final String certificate, final String pass, final boolean compressionEnabled, final String concentratorName) {
		// The tunnel interface, WAN interface and network list are not constructor arguments. They
		// are set afterwards through setters.
		this.remoteIpAddress = remoteIpAddress;
		this.remotePort = remotePort;
		this.protocol = protocol;
		this.certificate = certificate;
		this.pass = pass;
		this.compressionEnabled = compressionEnabled;
		this.concentratorName = concentratorName;
	}

	/* +***************************************************************************************** */
	/* Getter & Setter. */

	public String getRemoteIpAddress() {
		return remoteIpAddress;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getTunInterface() {
		return tunInterface;
	}

	public void setTunInterface(String tunInterface) {
		this.tunInterface = tunInterface;
	}

	public String getBoxWanInterface() {
		return boxWanInterface;
	}

	public void setBoxWanInterface(String boxWanInterface) {
		this.boxWanInterface = boxWanInterface;
	}

	public boolean isCompressionEnabled() {
		return compressionEnabled;
	}

	public List<String> getNetworkList() {
		return networkList;
	}

	public void setNetworkList(List<String> networkList) {
		this.networkList = networkList;
	}

	public String getConcentratorName() {
		return concentratorName;
	}

	/**
	 * Fields are logged only when debug is enabled. The password is never among them.
	 */
	public void printDesc() {
		if (LOG.isDebugEnabled()) {

			VpnXmlLogParser.logMessage("C005M0000", LOG);
			VpnXmlLogParser.logMessage("C005M0001", LOG, remoteIpAddress);
			VpnXmlLogParser.logMessage("C005M0002", LOG, remotePort);
			VpnXmlLogParser.logMessage("C005M0003", LOG, protocol);
			// The certificate content is sensitive and is not written to the logs
			VpnXmlLogParser.logMessage("C005M0004", LOG, certificate == null ? null : "<hidden>");
			VpnXmlLogParser.logMessage("C005M0005", LOG, tunInterface);
			VpnXmlLogParser.logMessage("C005M0006", LOG, boxWanInterface);
			VpnXmlLogParser.logMessage("C005M0007", LOG, compressionEnabled);
			String networkLog = "";
			if (networkList != null && !networkList.isEmpty()) {
				for (String network : networkList) {
					networkLog += network + "; ";
				}
			}
			VpnXmlLogParser.logMessage("C005M0008", LOG, networkLog);
			VpnXmlLogParser.logMessage("C005M0009", LOG, concentratorName);
		}
	}

	public String getPass() {
		return pass;
	}
}
