/*
 * Builds the toolbar shown only while a user is authenticated: a logo on the left and five icon
 * buttons (log out, home, preferences, logs, help) on the right. The constructor creates and lays
 * out the components, then attaches action listeners that log a message code and pass each click
 * to the MenuController. As a GuiStateListener it highlights the button matching the current GUI
 * state and clears the others. As an AuthenticationListener it shows or hides the whole bar, and
 * canChange relays the controller's answer.
 */
package com.belnelio.cra.view.panel.menu;

import com.belnelio.cra.controller.MenuController;
import com.belnelio.cra.model.event.GuiStateModelChangedEvent;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.model.listener.GuiStateListener;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class menu panel displays the menu of the GUI, displayed only when the user
 * is authenticated.
 */
public class MenuPanel extends JToolBar implements GuiStateListener,
		AuthenticationListener {

	/** The slf4j logger. */
	private static final Logger LOGGER =
			LoggerFactory.getLogger(MenuPanel.class);

	/** Constant serialVersionUID. */
	private static final long serialVersionUID = -7135998488171503731L;

	/** The log out button. */
	private MenuButton logOutBtn;

	/** The logs button. */
	private MenuButton logsBtn;

	/** The help button. */
	private MenuButton helpBtn;

	/** The preferences button. */
	private MenuButton preferencesBtn;

	/** The home button. */
	private MenuButton homeBtn;

	/** The logo label on top left. */
	private JLabel logoLabel;

	/** The application controller used to send events. */
	private MenuController menuController;

	/**
	 * Instantiates a new menu panel.
	 * 
	 * @param menuController
	 *            the menu controller
	 */
	public MenuPanel(MenuController menuController) {
		this.menuController = menuController;
		// buildMenu must run before addListeners, because the button fields stay null until
		// initComponents (called from buildMenu) creates them.
		buildMenu();
		addListeners();
		setBorder(Styles.getInstance().getPanelBorder(
				AvailableStyle.MENU_PANEL));
	}

	// ---------------------------------------
	// Components creation methods

	/**
	 * Initialize buttons and labels.
	 */
	private void initComponents() {
		ImageIcon astriumLogo =
				IconManager.getInstance().getImageIcon(
						"ura_logo_marlink.png");

		// Each MenuButton takes a normal icon key, a highlighted icon key and a label key that
		// GuiLabels turns into the tooltip text.
		logOutBtn =
				new MenuButton("ura_button_logoff_normal.png",
						"ura_button_logoff_red.png",
						"MENU_QUIT_BUTTON");
		homeBtn =
				new MenuButton("ura_button_home_normal.png",
						"ura_button_home_red.png",
						"MENU_HOME_BUTTON");
		logsBtn =
				new MenuButton("ura_button_info_normal.png",
						"ura_button_info_red.png",
						"MENU_LOGS_BUTTON");
		helpBtn =
				new MenuButton("ura_button_help_normal.png",
						"ura_button_help_red.png",
						"MENU_HELP_BUTTON");
		preferencesBtn =
				new MenuButton("ura_button_settings_normal.png",
						"ura_button_settings_red.png",
						"MENU_PREFERENCES_BUTTON");

		logoLabel = new JLabel(astriumLogo, JLabel.LEFT);

	}

	/**
	 * Menu building with a grid bag layout.
	 */
	private void buildMenu() {
		initComponents();
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);

		GridBagConstraints gbcLogo = new GridBagConstraints();
		gbcLogo.gridx = 0;
		gbcLogo.gridy = 0;
		gbcLogo.weighty = 0;
		// Only the logo has a nonzero weightx, so it takes all extra horizontal space. This pushes
		// the five buttons, all at weightx 0, to the right edge of the bar.
		gbcLogo.weightx = 1;
		gbcLogo.anchor = GridBagConstraints.NORTHWEST;
		gbcLogo.insets = new Insets(0, 10, 0, 0);
		gbcLogo.fill = GridBagConstraints.HORIZONTAL;
		add(logoLabel, gbcLogo);

		GridBagConstraints gbcQuit = new GridBagConstraints();
		gbcQuit.gridx = 1;
		gbcQuit.gridy = 0;
		gbcQuit.weighty = 0;
		gbcQuit.weightx = 0;
		gbcQuit.anchor = GridBagConstraints.EAST;
		gbcQuit.insets = new Insets(0, 10, 0, 0);
		// The buttons sit left to right in columns 1 to 5, each 10 pixels from its neighbour.
		add(logOutBtn, gbcQuit);

		GridBagConstraints gbcHome = new GridBagConstraints();
		gbcHome.gridx = 2;
		gbcHome.gridy = 0;
		gbcHome.weighty = 0;
		gbcHome.weightx = 0;
		gbcHome.anchor = GridBagConstraints.EAST;
		gbcHome.insets = new Insets(0, 10, 0, 0);
		add(homeBtn, gbcHome);

		GridBagConstraints gbcPref = new GridBagConstraints();
		gbcPref.gridx = 3;
		gbcPref.gridy = 0;
		gbcPref.weighty = 0;
		gbcPref.weightx = 0;
		gbcPref.anchor = GridBagConstraints.EAST;
		gbcPref.insets = new Insets(0, 10, 0, 0);
		add(preferencesBtn, gbcPref);

		GridBagConstraints gbcLogs = new GridBagConstraints();
		gbcLogs.gridx = 4;
		gbcLogs.gridy = 0;
		gbcLogs.weighty = 0;
		gbcLogs.weightx = 0;
		gbcLogs.anchor = GridBagConstraints.EAST;
		gbcLogs.insets = new Insets(0, 10, 0, 0);
		add(logsBtn, gbcLogs);

		GridBagConstraints gbcHelp = new GridBagConstraints();
		gbcHelp.gridx = 5;
		gbcHelp.gridy = 0;
		gbcHelp.weighty = 0;
		gbcHelp.weightx = 0;
		gbcHelp.anchor = GridBagConstraints.EAST;
		// The last button gets a 30 pixel right inset to keep it away from the bar's right edge.
		gbcHelp.insets = new Insets(0, 10, 0, 30);
		add(helpBtn, gbcHelp);

		// The bar starts hidden and only appears when onAuthenticationEvent reports an
		// authenticated user.
		setVisible(false);
		setFloatable(false);
	}

	// --------------------------------------
	// Listeners methods

	/**
	 * Adds the listeners.
	 */
	private void addListeners() {
		helpBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Each listener logs its own message code through XmlLogParser before delegating,
				// so the log records which menu action was taken.
				XmlLogParser.logMessage("C006M0107", LOGGER);
				menuController.helpButtonPressed();
			}
		});

		homeBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				XmlLogParser.logMessage("C006M0108", LOGGER);
				menuController.homeButtonPressed();
			}
		});

		preferencesBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				XmlLogParser.logMessage("C006M0109", LOGGER);
				menuController.preferencesButtonPressed();
			}
		});

		logOutBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				XmlLogParser.logMessage("C006M0110", LOGGER);
				menuController.logoutButtonPressed();
			}
		});

		logsBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				XmlLogParser.logMessage("C006M0111", LOGGER);
				menuController.logsButtonPressed();
			}
		});
	}

	@Override
	public void guiStateChanged(GuiStateModelChangedEvent event) {
		// Each known state gets the two-argument setHighLight with force set to true on its
		// matching button, so that button stays highlighted after the mouse leaves. The
		// one-argument call with false on the other buttons also clears their keep flag, so they
		// lose the highlight when hovered and left.
		switch (event.getGuiState()) {
			case LOGS:
				logOutBtn.setHighLight(false);
				homeBtn.setHighLight(false);
				preferencesBtn.setHighLight(false);
				helpBtn.setHighLight(false);
				logsBtn.setHighLight(true, true);
				break;
			case PREFERENCES:
				logOutBtn.setHighLight(false);
				homeBtn.setHighLight(false);
				logsBtn.setHighLight(false);
				helpBtn.setHighLight(false);
				preferencesBtn.setHighLight(true, true);
				break;
			// The URA state is the one tied to the home button.
			case URA:
				logOutBtn.setHighLight(false);
				preferencesBtn.setHighLight(false);
				logsBtn.setHighLight(false);
				helpBtn.setHighLight(false);
				homeBtn.setHighLight(true, true);
				break;
			case HELP:
				logOutBtn.setHighLight(false);
				preferencesBtn.setHighLight(false);
				logsBtn.setHighLight(false);
				homeBtn.setHighLight(false);
				helpBtn.setHighLight(true, true);
				break;
			// AUTHENTICATION highlights no button at all.
			case AUTHENTICATION:
				logOutBtn.setHighLight(false);
				preferencesBtn.setHighLight(false);
				logsBtn.setHighLight(false);
				homeBtn.setHighLight(false);
				helpBtn.setHighLight(false);
				break;
			// Any other state leaves every button's highlight as it was.
			default:
				break;
		}

	}

	@Override
	public void onAuthenticationEvent(AuthenticationEvent event) {
		// The bar's visibility follows the authentication flag in both directions, hiding it again
		// on a non-authenticated event.
		setVisible(event.isAuthenticated());
		if (event.isAuthenticated()) {
			// The home icon is highlighted without forcing, so the button's keep flag keeps
			// whatever value it already had. If that flag is false, hovering over home and leaving
			// drops the highlight.
			homeBtn.setHighLight(true);
		}
	}
	
	/**
	 * Returns the boolean telling if a change for the URA
	 * can be done.
	 * 
	 * @return true if the change can be done
	 */
	public boolean canChange() {
		boolean result = false;
		
		// The answer comes entirely from the controller; the false default is always overwritten.
		result = menuController.canChange();
		
		return result;
	}

}
