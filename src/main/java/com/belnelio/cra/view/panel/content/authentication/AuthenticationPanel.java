/*
 * Hosts the sign-in screen over a background image and uses a CardLayout to switch between a
 * LoginPanel card and an AuthenticatingPanel card. The login button calls onLogin, which asks the
 * controller to start authenticating. Authentication events from the controller then pick the
 * card, and goTo swaps the background to match. Worker status events enable or disable login, and
 * Escape cancels through the same controller. This panel and its AuthenticatingPanel both listen
 * to the controller, so a single AUTHENTICATING event both shows that card and fills it in.
 */
package com.belnelio.cra.view.panel.content.authentication;

import com.belnelio.cra.controller.AuthenticationController;
import com.belnelio.cra.model.WorkerStatusModel;
import com.belnelio.cra.model.event.WorkerStatusModelChangedEvent;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.model.listener.WorkerStatusListener;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.ImagePanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthenticationPanel extends ImagePanel implements WorkerStatusListener, AuthenticationListener
{
	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LoggerFactory.getLogger(AuthenticationPanel.class);
	private static final String ESCAPE = "ESCAPE";

	private AuthenticationController authenticationController;
	private LoginPanel loginPanel;
	private JPanel stepPanel;

	/**
	 * Constructor
	 *
	 * @param authenticationController
	 *            controller to allow user to login
	 */
	public AuthenticationPanel(AuthenticationController authenticationController)
	{
		// Set Background
		super(IconManager.getInstance().getImageIcon("ura_loginpage.png").getImage());

		this.authenticationController = authenticationController;
		this.buildPanel();
		// Shows the login card and its background before listening starts, so the screen has a
		// defined state before any event.
		this.goTo(State.LOGIN);
		this.authenticationController.addAuthenticationServiceListener(this);

		// allow escape to cancel authentication
		KeyStroke pressedKeyStroke = KeyStroke.getKeyStroke(ESCAPE);
		// WHEN_IN_FOCUSED_WINDOW lets Escape fire whichever child has focus, on either card.
		InputMap inputMap = this.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(pressedKeyStroke, ESCAPE);

		this.getActionMap().put(ESCAPE, new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				AuthenticationPanel.this.authenticationController.cancelAuthentication();
			}
		});
	}

	/**
	 * Build this panel
	 */
	private void buildPanel()
	{
		this.stepPanel = new JPanel();
		this.stepPanel.setOpaque(false);

		// The method reference adapts onLogin to the ActionListener that the login button expects.
		this.loginPanel = new LoginPanel(this::onLogin);
		AuthenticatingPanel dialog = new AuthenticatingPanel(authenticationController);

		CardLayout layout = new CardLayout();
		this.stepPanel.setLayout(layout);
		// goTo looks cards up by State.name(), so the names registered here must match the enum
		// constants.
		layout.addLayoutComponent(this.loginPanel, State.LOGIN.name());
		layout.addLayoutComponent(dialog, State.AUTHENTICATING.name());

		this.stepPanel.add(this.loginPanel);
		this.stepPanel.add(dialog);

		this.setLayout(new BorderLayout());
		this.add(this.stepPanel, BorderLayout.CENTER);
		// The legal footer stays below both cards, whichever card is shown.
		this.add(new LegalInformationPanel(), BorderLayout.SOUTH);
	}

	/**
	 * listener when user clicks on Login button
	 *
	 * @param e
	 *            unused
	 */
	private void onLogin(ActionEvent e)
	{
		XmlLogParser.logMessage("C006M0000", LOGGER);
		// The event argument is ignored; the logged message code is written before the controller
		// is asked to start.
		this.authenticationController.startAuthenticating();
	}

	@Override
	public void workerStatusChanged(WorkerStatusModelChangedEvent event)
	{
		// Login is allowed unless the worker is RUNNING; while login is disabled, the event's
		// message is shown next to the loading indicator.
		this.loginPanel.setLoginEnabled(event.getWorkerStatus() != WorkerStatusModel.WorkerStatusEnum.RUNNING,
				event.getMessage());
	}

	@Override
	public void onAuthenticationEvent(AuthenticationEvent event)
	{
		// ABORTED, ERROR and LOGOUT all return to the login card; any other state leaves the
		// current card as it is.
		switch (event.getState())
		{
			case AUTHENTICATING:
				this.goTo(State.AUTHENTICATING);
				break;
			case ABORTED:
			case ERROR:
			case LOGOUT:
				this.goTo(State.LOGIN);
				break;
			default:
				break;
		}
	}

	/**
	 * Go to a step of the authentication
	 *
	 * @param state
	 *            state to go
	 */
	protected void goTo(State state)
	{
		CardLayout layout = (CardLayout) this.stepPanel.getLayout();
		layout.show(this.stepPanel, state.name());
		// The background follows the step, and revalidate then lays the panel out again.
		this.setImage(state.background);
		this.revalidate();
	}

	/**
	 * Each step names a card and carries its background image, loaded once through IconManager
	 * when the enum is first used.
	 */
	protected enum State
	{
		LOGIN("ura_loginpage.png"),
		AUTHENTICATING("ura_loginpage_blurred.png");

		public final Image background;

		State(String backgroundImage)
		{
			this.background = IconManager.getInstance().getImageIcon(backgroundImage).getImage();
		}
	}
}
