package com.belnelio.cra.openvpn;

/**
 * Enumeration contains openVpnState.
 *
 */
public enum OpenVpnState {
	/** Client had sent its IP configuration unsecured */
	CONNECTING("CONNECTING", "C001M0012"),

	/** Client waiting for Ip adress. */
	WAIT("WAIT", "C001M0011"),

	/* The server has accepted the client's authentication request. */
	AUTH("AUTH", "C001M0014"),

	/** Client waiting for push of configuration items from the server. */
	GET_CONFIG("GET_CONFIG", "C001M0016"),

	/** Client waiting for TUN/TAP configuration from the server. */
	ASSIGNIP("ASSIGN_IP", "C001M0015"),

	/** Client must add IPv4/IPv6 routes/addresses. */
	ADD_ROUTES("ADD_ROUTES", "C001M0013"),

	/** Client is CONNECTED. */
	CONNECTED("CONNECTED", "C001M0005"),

	/* Client is reconnecting. */
	RECONNECTING("RECONNECTING", "C001M0006"),

	/* Somebody has sent signal to shutdown OpenVPN.*/
	EXITING("EXITING", "C001M0018"),

	/* Error parsing the OpenVPN print. */
	PARSE_TELNET_PRINT_ERROR("PARSE_TELNET_PRINT_ERROR", "C001M0007"),

	/** Client is DISCONNECTED. */
	DISCONNECTED("DISCONNECTED", "C001M0017"),

	/** substatus != SUCCESS. */
	CONNECTED_ERROR("CONNECTED_ERROR", "C001M0028"),

	/** Unknown state. */
    UNKNOWN("UNKNOWN", "C001M0029");

	/** Value of state. */
	private String value;

	/**
	 * Resultat code.
	 */
	private String logCode;

	/**
	 * @param value
	 * @param logCode
	 */
	OpenVpnState(final String value, final String logCode) {
		// value must equal OpenVPN's state text exactly, since getStateFromValue compares it with
		// equals.
		this.value = value;
		this.logCode = logCode;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the resultat code
	 */
	public String getLogCode() {
		return logCode;
	}

	/**
	 * @param value
	 * @return the state matching the value, PARSE_TELNET_PRINT_ERROR otherwise
	 */
	public static OpenVpnState getStateFromValue(String value) {
		// Matches the reported text, case-sensitive, not the constant name: "ASSIGN_IP" maps to
		// ASSIGNIP. Null or unknown text returns PARSE_TELNET_PRINT_ERROR.
		for (OpenVpnState current : OpenVpnState.values()) {
			if (current.getValue().equals(value)) {
				return current;
			}
		}
		// The value is unknown
		return PARSE_TELNET_PRINT_ERROR;
	}

	/**
	 * @param subState
	 * @return CONNECTED if the sub-state is SUCCESS, CONNECTED_ERROR otherwise
	 */
	public static OpenVpnState getConnectedSubState(String subState) {
		// subState must not be null; getOpenVpnState passes "" instead. Only an exact "SUCCESS"
		// gives CONNECTED, so "success" gives CONNECTED_ERROR.
		return (subState.equals("SUCCESS")? CONNECTED : CONNECTED_ERROR);
	}

}
