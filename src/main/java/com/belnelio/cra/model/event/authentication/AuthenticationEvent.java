package com.belnelio.cra.model.event.authentication;

import com.belnelio.cra.model.AuthenticationModel;

import fr.belnelio.xchange.ura.api.v1.DeviceCodeDto;

import java.util.EventObject;

/**
 * GUI Event for authentication
 * 
 */
public class AuthenticationEvent extends EventObject {

	private final AuthenticationModel.State state;

	private final DeviceCodeDto deviceCodeDto;

	private final Throwable error;

	/**
	 * @param source
	 * @param e
	 */
	public AuthenticationEvent(final Object source, final Throwable e) {
		// An error event always carries state ERROR and a null device code.
		this(source, AuthenticationModel.State.ERROR, null, e);
	}

	/**
	 * @param source
	 * @param deviceCodeDto
	 */
	public AuthenticationEvent(final Object source, final DeviceCodeDto deviceCodeDto) {
		// A device code event always means AUTHENTICATING with no error.
		this(source, AuthenticationModel.State.AUTHENTICATING, deviceCodeDto, null);
	}

	/**
	 * @param source
	 * @param state
	 * @param deviceCodeDto
	 * @param e
	 */
	public AuthenticationEvent(final Object source, final AuthenticationModel.State state,
								final DeviceCodeDto deviceCodeDto, final Throwable e) {
		// Nothing checks that state, device code and error agree. An ERROR event built here may have a
		// null error, and a non-ERROR event may carry one.
		super(source);
		this.state = state;
		this.deviceCodeDto = deviceCodeDto;
		this.error = e;
	}

	/**
	 * @return the state
	 */
	public AuthenticationModel.State getState() {
		return state;
	}

	/**
	 * @return the device code, with the authentication URL
	 */
	public DeviceCodeDto getDeviceCodeDto() {
		return deviceCodeDto;
	}

	/**
	 * @return the error
	 */
	public Throwable getError() {
		return error;
	}

	/**
	 * @return true if the state is AUTHENTICATED
	 */
	public boolean isAuthenticated() {
		return state == AuthenticationModel.State.AUTHENTICATED;
	}

}
