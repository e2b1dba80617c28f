// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A network of the generic remote properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericNetwork {

	private String name;
	private String address;
	private Integer mask;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public Integer getMask() {
		return mask;
	}
}
