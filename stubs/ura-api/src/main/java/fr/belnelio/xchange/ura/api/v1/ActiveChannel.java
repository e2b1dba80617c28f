// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A communication channel in use on a box, and the device carrying it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActiveChannel {

	private DeviceStatus device;
	private String name;

	public DeviceStatus getDevice() {
		return device;
	}

	public String getName() {
		return name;
	}
}
