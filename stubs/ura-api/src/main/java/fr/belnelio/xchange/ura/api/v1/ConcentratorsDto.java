// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * List of the VPN concentrators available to the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcentratorsDto {

	private List<ConcentratorDto> concentrators;

	public List<ConcentratorDto> getConcentrators() {
		return concentrators;
	}
}
