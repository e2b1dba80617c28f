// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Information on an appliance: its concentrator and its remote properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplianceInformationDtoV2 {

	private String concentratorName;
	private RemotePropertiesDto properties;

	public String getConcentratorName() {
		return concentratorName;
	}

	public RemotePropertiesDto getProperties() {
		return properties;
	}

	public void setProperties(RemotePropertiesDto properties) {
		this.properties = properties;
	}
}
