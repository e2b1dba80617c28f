// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * List of the appliances the user can reach.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppliancesDto {

	private List<ApplianceDto> appliances;

	public List<ApplianceDto> getAppliances() {
		return appliances;
	}
}
