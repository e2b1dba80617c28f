// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

/**
 * Transport protocol of a VPN concentrator or connection.
 */
public enum Protocol {
	TCP, UDP
}
