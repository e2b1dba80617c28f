package com.belnelio.cra.model.event.vpn;

import java.util.EventObject;

/**
 * VpnErrorOccuredEvent. A VPN error occured.
 *
 */
public class VpnErrorOccuredEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * error.
	 */
	private Throwable error;

	/**
	 * @param source
	 * @param e
	 */
	public VpnErrorOccuredEvent(final Object source, final Throwable e) {
		super(source);
		this.error = e;
	}

	/**
	 * @return the error
	 */
	public Throwable getError() {
		return error;
	}

}
