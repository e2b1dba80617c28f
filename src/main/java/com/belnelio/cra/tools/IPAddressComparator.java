package com.belnelio.cra.tools;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Comparator;

/**
 * Orders address strings by numeric value. Strings that cannot be resolved sort first and compare
 * equal to each other.
 */
public class IPAddressComparator implements Comparator<String> {

	/*
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(String address1, String address2) {
		InetAddress ip1;
		try {
			// getByName can perform a DNS lookup when given a host name rather than a literal
			// address.
			ip1 = InetAddress.getByName(address1);
		} catch (UnknownHostException ignored) {
			// If can't decode the ip address, put it at the beginning of the list
			ip1 = null;
		}

		InetAddress ip2;
		try {
			ip2 = InetAddress.getByName(address2);
		} catch (UnknownHostException ignored) {
			ip2 = null;
		}

		if (ip1 == null) {
			return (ip2 == null) ? 0 : -1;
		}

		if (ip2 == null) {
			return 1;
		}

		return new BigInteger(1, ip1.getAddress()).compareTo(new BigInteger(1, ip2.getAddress()));
	}
}
