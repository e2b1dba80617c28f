// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

/**
 * Generic remote properties: networks and free key/value properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericRemotePropertiesV1Dto extends RemotePropertiesDto {

	private List<GenericNetwork> networks;
	private Map<String, Object> properties;

	public List<GenericNetwork> getNetworks() {
		return networks;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}
}
