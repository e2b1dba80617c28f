/*
 * Top bar holding a logo and five navigation buttons, each of which logs a message code and
 * forwards its click to the MenuController. The panel starts hidden, and onAuthenticationEvent
 * shows or hides it according to the authenticated flag. guiStateChanged highlights the button for
 * the current view and clears the others. A UIManager property listener reloads the logo icon, so
 * the logo follows look-and-feel changes. canChange simply passes on the controller's answer.
 */
package com.belnelio.cra.view.panel.menu;

import com.belnelio.cra.controller.MenuController;
import com.belnelio.cra.model.event.GuiStateModelChangedEvent;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.model.listener.GuiStateListener;
import com.belnelio.cra.tools.logger.XmlLogParser;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Menu. Panneau contenant les boutons accédant aux différentes vues.
 * 
 */
@SuppressWarnings("serial")
public class MenuPanel extends JPanel implements GuiStateListener,
		AuthenticationListener {
	

	private static final Logger LOGGER = LoggerFactory.getLogger(MenuPanel.class);
	
	
	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = -7135998488171503731L;

	/**
	 * Bouton deconnexion.
	 */
	private MenuButton logOutBtn;

	/**
	 * Bouton logs.
	 */
	private MenuButton logsBtn;

	/**
	 * Bouton aides.
	 */
	private MenuButton helpBtn;

	/**
	 * Bouton préférences.
	 */
	private MenuButton preferencesBtn;

	/**
	 * Bouton accueil.
	 */
	private MenuButton homeBtn;
	
	/**
	 * Label du logo.
	 */
	private JLabel logoLabel;

	/**
	 * Controller pour la gestion du menu.
	 */
	private MenuController menuController;

	/**
	 * Constructeur.
	 * 
	 * @param menuController
	 *            panel
	 */
	public MenuPanel(MenuController menuController) {
		super();
		this.menuController = menuController;
		buildMenu();
		addListeners();
		// Any UIManager property change, not only a theme switch, re-reads the "logo" icon. The
		// listener needs logoLabel, so buildMenu must run before it can fire.
		UIManager.addPropertyChangeListener(l -> {
			logoLabel.setIcon(UIManager.getIcon("logo"));
			logoLabel.repaint();
		});
	}

	/**
	 * Creation des composants.
	 */
	private void initComponents() {

		logOutBtn = new MenuButton("ura_button_logoff.png",
				"ura_button_logoff_highlight.png", "MENU_QUIT_BUTTON");
		homeBtn = new MenuButton("ura_button_home.png",
				"ura_button_home_highlight.png", "MENU_HOME_BUTTON");
		logsBtn = new MenuButton("ura_button_info.png",
				"ura_button_info_highlight.png", "MENU_LOGS_BUTTON");
		helpBtn = new MenuButton("ura_button_help.png",
				"ura_button_help_highlight.png", "MENU_HELP_BUTTON");
		preferencesBtn = new MenuButton("ura_button_settings.png",
				"ura_button_settings_highlight.png", "MENU_PREFERENCES_BUTTON");
		// The icon comes from the "logo" key of the current look and feel, not from a file name
		// like the buttons.
		logoLabel = new JLabel(UIManager.getIcon("logo"), SwingConstants.LEFT);
	}

	/**
	 * Construction du menu.
	 * 
	 */
	private void buildMenu() {
		initComponents();
		setLayout(new BorderLayout());
		
		logoLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// With no constraint, BorderLayout puts the logo in CENTER, so it takes the remaining
		// width while the buttons stay pinned to the east edge.
		add(logoLabel);
		
		JPanel buttons = new JPanel();
		buttons.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// The order in Stream.of is the on-screen left-to-right order. The orientation set above
		// keeps that order in right-to-left locales.
		Stream.of(homeBtn, preferencesBtn, logsBtn, helpBtn, logOutBtn)
			.forEach(buttons::add);
		add(buttons, BorderLayout.EAST);
		
		// Stays hidden until onAuthenticationEvent reports an authenticated user.
		setVisible(false);
	}

	/**
	 * Ajout des listener sur les boutons.
	 */
	private void addListeners() {
		// The button listeners only log and delegate. Highlights change later through
		// guiStateChanged, not here.
		helpBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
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

	/**
	 * Lors d'un changement d'état de l'interface par l'utilisateur.
	 * 
	 * @param event
	 *            evenement d'état de gui
	 */
	@Override
	public void guiStateChanged(GuiStateModelChangedEvent event) {
		// Each view state clears the other buttons before highlighting its own with the
		// two-argument setHighLight. logOutBtn is never highlighted, and an unlisted state leaves
		// the highlights unchanged.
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
		// The authentication screen has no menu button, so every highlight is cleared.
		case AUTHENTICATION:
			logOutBtn.setHighLight(false);
			preferencesBtn.setHighLight(false);
			logsBtn.setHighLight(false);
			homeBtn.setHighLight(false);
			helpBtn.setHighLight(false);
			break;
		default:
			break;
		}
	}

	public void onAuthenticationEvent(AuthenticationEvent event) {
		// On login, home is highlighted with the one-argument form even before any guiStateChanged
		// event arrives; logout only hides the panel and leaves the highlights as they were.
		setVisible(event.isAuthenticated());
		if(event.isAuthenticated()){
			homeBtn.setHighLight(true);
		}
	}
	
	/**
	 * The panel keeps no state for this decision; the answer comes entirely from the controller.
	 */
	public boolean canChange() {
		return menuController.canChange();
	}
}
