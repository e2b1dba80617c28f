// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

/**
 * Status of a device on an appliance.
 */
public enum Status {
	READY
}
