// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user connected on a box; device is the id of a Device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectedUserV3 {

	private Long device;
	private String username;
	private String trafficType;
	private String ipAddress;
	private boolean system;
	private boolean uraUser;

	public Long getDevice() {
		return device;
	}

	public String getUsername() {
		return username;
	}

	public String getTrafficType() {
		return trafficType;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public boolean isSystem() {
		return system;
	}

	public boolean isUraUser() {
		return uraUser;
	}
}
