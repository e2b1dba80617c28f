// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import fr.belnelio.xchange.ura.api.v1.ActiveChannel;
import fr.belnelio.xchange.ura.api.v1.AddressingPlan;
import fr.belnelio.xchange.ura.api.v1.ConnectedUser;
import fr.belnelio.xchange.ura.api.v1.DeviceStatus;
import fr.belnelio.xchange.ura.api.v1.Neighbor;

import java.util.List;

/**
 * Remote properties of a box, version 2.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BoxRemotePropertiesV2Dto extends RemotePropertiesDto {

	private List<DeviceStatus> devicesStatus;
	private List<ActiveChannel> activeChannels;
	private List<ConnectedUser> connectedUsers;
	private List<AddressingPlan> addressingPlans;
	private List<Neighbor> neighborhood;
	private DeviceStatus uraDevice;

	public List<DeviceStatus> getDevicesStatus() {
		return devicesStatus;
	}

	public List<ActiveChannel> getActiveChannels() {
		return activeChannels;
	}

	public List<ConnectedUser> getConnectedUsers() {
		return connectedUsers;
	}

	public List<AddressingPlan> getAddressingPlans() {
		return addressingPlans;
	}

	public void setAddressingPlans(List<AddressingPlan> addressingPlans) {
		this.addressingPlans = addressingPlans;
	}

	public List<Neighbor> getNeighborhood() {
		return neighborhood;
	}

	public DeviceStatus getUraDevice() {
		return uraDevice;
	}
}
