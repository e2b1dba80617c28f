// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Remote properties given as a Base64-encoded HTML page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HTMLRemotePropertiesDto extends RemotePropertiesDto {

	private String content;

	public String getContent() {
		return content;
	}
}
