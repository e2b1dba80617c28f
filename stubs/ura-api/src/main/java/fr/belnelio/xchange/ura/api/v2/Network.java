// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A network of a box (LAN, or the network of a device).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Network {

	private String name;
	private String address;
	private List<AssignedPort> assignedPorts;
	private Integer vlanId;
	private String vnetId;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public List<AssignedPort> getAssignedPorts() {
		return assignedPorts;
	}

	public Integer getVlanId() {
		return vlanId;
	}

	public String getVnetId() {
		return vnetId;
	}

	/**
	 * A port assigned to a network.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class AssignedPort {

		private String port;

		public String getPort() {
			return port;
		}

	}
}
