package com.belnelio.cra.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.model.AuthenticationModel.State;

import java.lang.reflect.Proxy;
import java.util.concurrent.CancellationException;

import org.junit.jupiter.api.Test;

/**
 * How a failed sign-in ends: ABORTED when the user cancelled it, ERROR otherwise.
 */
class AuthenticationServiceTest {

	private final AuthenticationModel model = new AuthenticationModel();
	private Exception failure;

	/** A command manager whose login fails with the current failure. */
	private final ICommandManager commandManager = (ICommandManager) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { ICommandManager.class }, (proxy, method, args) -> {
				if (method.getName().equals("login") && failure != null) {
					throw failure;
				}
				return method.getName().equals("getAuthenticationModel") ? model : null;
			});

	@Test
	void aCancelledSignInIsAbortedAndTheNextFailureIsAnError() {
		AuthenticationService service = new AuthenticationService(commandManager, null);

		// A cancel interrupts the login thread; the HTTP client may then answer with this.
		failure = new CancellationException();
		service.notifyAbortion();
		service.login();
		assertEquals(State.ABORTED, model.getAuthentication());

		failure = new UraCommandException("no answer");
		service.login();
		assertEquals(State.ERROR, model.getAuthentication());
	}

	@Test
	void aCancelTooLateForASignInThatSucceedsLeavesTheNextFailureAnError() {
		AuthenticationService service = new AuthenticationService(commandManager, null);

		service.notifyAbortion();
		service.login();

		failure = new UraCommandException("no answer");
		service.login();
		assertEquals(State.ERROR, model.getAuthentication());
	}
}
