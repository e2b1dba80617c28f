// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user connected on a box.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectedUser {

	private DeviceStatus device;
	private String ipAddress;
	private String trafficType;
	private String username;

	public DeviceStatus getDevice() {
		return device;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getTrafficType() {
		return trafficType;
	}

	public String getUsername() {
		return username;
	}
}
