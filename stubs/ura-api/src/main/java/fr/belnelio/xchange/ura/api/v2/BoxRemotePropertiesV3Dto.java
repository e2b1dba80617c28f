// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import fr.belnelio.xchange.ura.api.v1.Neighbor;

import java.util.List;

/**
 * Remote properties of a box, version 3.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BoxRemotePropertiesV3Dto extends RemotePropertiesDto {

	private List<Device> devices;
	private List<ActiveChannelV3> activeChannels;
	private List<ConnectedUserV3> connectedUsers;
	private List<Network> lans;
	private List<Neighbor> neighborhood;

	public List<Device> getDevices() {
		return devices;
	}

	public List<ActiveChannelV3> getActiveChannels() {
		return activeChannels;
	}

	public List<ConnectedUserV3> getConnectedUsers() {
		return connectedUsers;
	}

	public List<Network> getLans() {
		return lans;
	}

	public List<Neighbor> getNeighborhood() {
		return neighborhood;
	}
}
