// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A host seen on one of the box's interfaces.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Neighbor {

	private String iface;
	private String ipAddress;
	private String mac;
	private String hostname;

	public String getIface() {
		return iface;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getMac() {
		return mac;
	}

	public String getHostname() {
		return hostname;
	}
}
