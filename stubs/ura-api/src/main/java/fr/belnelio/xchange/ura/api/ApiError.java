// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Error body returned by the portal on a failed request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiError {

	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}
}
