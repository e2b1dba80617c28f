// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A communication channel in use on a box; device is the id of a Device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActiveChannelV3 {

	private Long device;
	private String name;

	public Long getDevice() {
		return device;
	}

	public String getName() {
		return name;
	}
}
