package com.belnelio.cra.model.listener;

import com.belnelio.cra.model.event.authentication.AuthenticationEvent;

import java.util.EventListener;

/**
 * Listener for Authentication
 * 
 */
public interface AuthenticationListener extends EventListener {

	/**
	 * Event
	 * 
	 * @param evt
	 */
	void onAuthenticationEvent(AuthenticationEvent evt);

}
