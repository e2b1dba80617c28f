// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A network of a box: interface, prefix, mask (prefix length, e.g. "24") and gateway.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressingPlan {

	private String iface;
	private String prefix;
	private String mask;
	private String gateway;

	public String getIface() {
		return iface;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getGateway() {
		return gateway;
	}
}
