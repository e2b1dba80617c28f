// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import fr.belnelio.xchange.ura.api.v1.Status;

/**
 * A device of a box, with the network it provides.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Device extends Network {

	private Long id;
	private String deviceName;
	private String model;
	private Status status;
	private String error;
	private String gateway;

	public Long getId() {
		return id;
	}

	public String getDeviceName() {
		return deviceName;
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

	public String getGateway() {
		return gateway;
	}
}
