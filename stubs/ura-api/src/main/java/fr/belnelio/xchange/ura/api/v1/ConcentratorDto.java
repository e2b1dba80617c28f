// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A VPN concentrator the client can reach.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcentratorDto {

	private String name;
	private String address;
	private int port;
	private Protocol protocol;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public Protocol getProtocol() {
		return protocol;
	}
}
