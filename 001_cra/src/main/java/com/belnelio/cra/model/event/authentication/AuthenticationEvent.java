package com.belnelio.cra.model.event.authentication;

import com.belnelio.cra.model.AuthenticationModel;

import java.util.EventObject;

/**
 * GUI Event for authentication
 * 
 */
public class AuthenticationEvent extends EventObject {

	private final AuthenticationModel.State state;

	private final String authenticationURL;

	private final Throwable error;

	/**
	 * @param source
	 * @param e
	 */
	public AuthenticationEvent(final Object source, final Throwable e) {
		// An error event always carries state ERROR and a null URL.
		this(source, AuthenticationModel.State.ERROR, null, e);
	}

	/**
	 * @param source
	 * @param authenticationURL
	 */
	public AuthenticationEvent(final Object source, final String authenticationURL) {
		// A URL event always means AUTHENTICATING with no error.
		this(source, AuthenticationModel.State.AUTHENTICATING, authenticationURL, null);
	}

	/**
	 * @param source
	 * @param state
	 * @param authenticationURL
	 * @param e
	 */
	public AuthenticationEvent(final Object source, final AuthenticationModel.State state,
								final String authenticationURL, final Throwable e) {
		// Nothing checks that state, URL and error agree. An ERROR event built here may have a
		// null error, and a non-ERROR event may carry one.
		super(source);
		this.state = state;
		this.authenticationURL = authenticationURL;
		this.error = e;
	}

	/**
	 * @return the state
	 */
	public AuthenticationModel.State getState() {
		return state;
	}

	/**
	 * @return the authenticationURL
	 */
	public String getAuthenticationURL() {
		return authenticationURL;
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
