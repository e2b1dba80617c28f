// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import fr.belnelio.xchange.ura.api.v1.Protocol;

/**
 * Parameters of the VPN connection to an appliance.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VpnParameters {

	private String address;
	private int port;
	private Protocol protocol;
	private String certificate;
	private String pass;
	private boolean compression;
	private String concentratorName;

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getPass() {
		return pass;
	}

	public boolean isCompression() {
		return compression;
	}

	public String getConcentratorName() {
		return concentratorName;
	}
}
