// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * An appliance of the user's fleet, with its identification and connection status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplianceDto {

	private String address;
	private String clientType;
	private String commonName;
	private String concentratorName;
	private ApplianceStatus connectionStatus;
	private String hardwareId;
	private Map<String, String> metadata;
	private String serviceProvider;
	private String shipName;
	private String shippingCompany;
	private String softwareVersion;
	private boolean box;
	private boolean manageableFromWebInterface;
	private boolean remotePropertiesPresent;

	public String getAddress() {
		return address;
	}

	public String getClientType() {
		return clientType;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public String getConcentratorName() {
		return concentratorName;
	}

	public ApplianceStatus getConnectionStatus() {
		return connectionStatus;
	}

	public void setConnectionStatus(ApplianceStatus connectionStatus) {
		this.connectionStatus = connectionStatus;
	}

	public String getHardwareId() {
		return hardwareId;
	}

	public void setHardwareId(String hardwareId) {
		this.hardwareId = hardwareId;
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	public String getServiceProvider() {
		return serviceProvider;
	}

	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	public String getShipName() {
		return shipName;
	}

	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	public String getShippingCompany() {
		return shippingCompany;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public boolean isBox() {
		return box;
	}

	public boolean isManageableFromWebInterface() {
		return manageableFromWebInterface;
	}

	public boolean isRemotePropertiesPresent() {
		return remotePropertiesPresent;
	}
}
