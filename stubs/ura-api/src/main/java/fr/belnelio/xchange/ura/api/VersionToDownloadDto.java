// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the version check: the version available and where to download it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionToDownloadDto {

	private String uri;
	private String version;

	public String getUri() {
		return uri;
	}

	public String getVersion() {
		return version;
	}
}
