// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

/**
 * Connection status of an appliance, as the portal reports it.
 */
public enum ApplianceStatus {
	AVAILABLE, CONNECTED, DISCONNECTED, DISCONNECTING, RESERVED, NOT_SUBSCRIBED, NOT_ACTIVATED
}
