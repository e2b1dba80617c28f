// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A device of a box and its state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceStatus {

	private String name;
	private String model;
	private Status status;
	private String error;
	private String iface;

	public String getName() {
		return name;
	}

	public String getModel() {
		return model;
	}

	public Status getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public String getIface() {
		return iface;
	}
}
