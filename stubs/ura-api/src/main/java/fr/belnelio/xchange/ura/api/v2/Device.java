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

	public void setId(Long id) {
		this.id = id;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
}
