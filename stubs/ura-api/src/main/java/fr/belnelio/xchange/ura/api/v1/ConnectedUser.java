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

	public void setDevice(DeviceStatus device) {
		this.device = device;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getTrafficType() {
		return trafficType;
	}

	public void setTrafficType(String trafficType) {
		this.trafficType = trafficType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
