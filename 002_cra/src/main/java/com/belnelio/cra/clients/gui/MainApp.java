/*
 * Wires the application together: the constructor creates the services around the given command
 * manager, four separate worker status services, then each view with its controller, and finally
 * the MainFrame that hosts them. Panels and the frame are registered as listeners on the services
 * and workers, so state changes reach the views through those listener lists. The build order
 * matters: services come first because controllers and later services take them as arguments, the
 * main frame is created only after every content panel exists, and listeners on the frame are
 * added last because the static frame is still null until buildMainView sets it.
 */
package com.belnelio.cra.clients.gui;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.controller.ApplianceDetailsController;
import com.belnelio.cra.controller.AuthenticationController;
import com.belnelio.cra.controller.BoxController;
import com.belnelio.cra.controller.BoxPropertiesController;
import com.belnelio.cra.controller.ConnectivityController;
import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.controller.MainframeController;
import com.belnelio.cra.controller.MenuController;
import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.model.GuiStateModel;
import com.belnelio.cra.service.AuthenticationService;
import com.belnelio.cra.service.BoxService;
import com.belnelio.cra.service.ConnectivityService;
import com.belnelio.cra.service.FleetService;
import com.belnelio.cra.service.GuiStateService;
import com.belnelio.cra.service.StatusService;
import com.belnelio.cra.service.WorkerStatusService;
import com.belnelio.cra.service.preferences.PreferenceService;
import com.belnelio.cra.service.preferences.UpgradeService;
import com.belnelio.cra.tools.preferences.view.ViewPreferences;
import com.belnelio.cra.view.frame.MainFrame;
import com.belnelio.cra.view.panel.connectivity.ConnectivityPanel;
import com.belnelio.cra.view.panel.content.HelpPanel;
import com.belnelio.cra.view.panel.content.LogsPanel;
import com.belnelio.cra.view.panel.content.PreferencesPanel;
import com.belnelio.cra.view.panel.content.UraPanel;
import com.belnelio.cra.view.panel.content.appliance.AccessXChangeInterfacePanel;
import com.belnelio.cra.view.panel.content.appliance.ApplianceDetailsPanel;
import com.belnelio.cra.view.panel.content.authentication.AuthenticationPanel;
import com.belnelio.cra.view.panel.content.box.BoxPropertiesPanel;
import com.belnelio.cra.view.panel.content.box.ButtonsPanel;
import com.belnelio.cra.view.panel.content.fleet.FleetPanel;
import com.belnelio.cra.view.panel.content.preferences.ApplicationPanel;
import com.belnelio.cra.view.panel.content.preferences.FilteringPanel;
import com.belnelio.cra.view.panel.content.preferences.InformationPanel;
import com.belnelio.cra.view.panel.menu.MenuPanel;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * Builds the services, workers, controllers and views of the application,
 * and creates the shared MainFrame instance.
 */
public class MainApp {

	/**
	 * Shared static frame, null until buildMainView stores one, so getMainFrame, display and
	 * dispose depend on a MainApp having been constructed first.
	 */
	private static MainFrame mainFrame = null;

	private UraPanel uraPanel;
	private AuthenticationService authenticationService;
	private GuiStateService guiStateService;
	private FleetService fleetService;
	private BoxService boxService;
	private ConnectivityService connectivityService;
	private StatusService statusService;
	private UpgradeService upgradeService;
	private PreferenceService preferenceService;

	/**
	 * Menu section.
	 */
	private MenuPanel menuPanel;
	private AuthenticationController authenticationController;
	private MenuController menuController;

	/**
	 * Connectivity section.
	 */
	private ConnectivityPanel connectivityPanel;

	/**
	 * Central panel section.
	 */
	private MainframeController mainframeController;
	private AuthenticationPanel authenticationPanel;
	private PreferencesPanel preferencesPanel;
	private JScrollPane preferencesScrollPane;
	private LogsPanel logsPanel;
	private HelpPanel helpPanel;
	private FleetPanel fleetPanel;

	/**
	 * Worker status passed only to the authentication controller; the authentication panel listens
	 * to it.
	 */
	private WorkerStatusService authenticationWorker;

	private WorkerStatusService preferencesWorker;

	/**
	 * One worker shared by the menu, fleet, box, box properties and mainframe controllers, with
	 * the main frame listening to it.
	 */
	private WorkerStatusService uraCommandsWorker;
	/**
	 * Read by the preferences controller and listened to only by the information panel.
	 */
	private WorkerStatusService upgradeVersionWorker;	

	/**
	 * MainApp constructor.
	 * 
	 * @param cmdManager object regrouping the different URA commands
	 */
	public MainApp(ICommandManager cmdManager) {
		// The returned instance is discarded; the call is made before any view is built.
		ViewPreferences.getInstance();
		/**
		 * Services.
		 */
		this.fleetService = new FleetService(cmdManager);
		// Created before the authentication and box services because both receive it in their
		// constructors.
		this.statusService = new StatusService(cmdManager);
		this.authenticationService = new AuthenticationService(cmdManager, this.statusService);
		this.guiStateService = new GuiStateService();
		// Depends on the fleet and status services created just above.
		this.boxService = new BoxService(cmdManager, this.fleetService, this.statusService);
		this.connectivityService = new ConnectivityService(cmdManager);
		this.upgradeService = new UpgradeService(cmdManager);
		this.preferenceService = new PreferenceService();

		/**
		 * Worker.
		 */
		this.authenticationWorker = new WorkerStatusService();
		this.preferencesWorker = new WorkerStatusService();
		this.uraCommandsWorker = new WorkerStatusService();
		this.upgradeVersionWorker = new WorkerStatusService();

		// Authentication, menu and connectivity panels must exist before buildMainView, which
		// passes or adds them to the frame.
		this.buildAuthenticationView();
		this.buildMenuView();
		this.buildConnectivityView();

		// URA view need to be built before main view.
		this.buildUraView();
		this.buildPreferencesView();
		this.buildLogsView();
		this.buildHelpView();

		// build main view at the end
		this.buildMainView();

		// Runs last because it registers MainApp.getMainFrame() and fleetPanel, which only exist
		// after the build methods above.
		this.addListeners();

	}

	/**
	 * Gets the main frame of the application.
	 * 
	 * @return the main frame of the application
	 */
	public static MainFrame getMainFrame() {
		return mainFrame;
	}

	/**
	 * Sets the main frame of the application.
	 * 
	 * @param mainFrame : new main frame of this application
	 */
	public static void setMainFrame(MainFrame mainFrame) {
		MainApp.mainFrame = mainFrame;
	}

	public void display() {
		// Throws NullPointerException if no frame has been set yet.
		MainApp.getMainFrame().setVisible(true);
	}

	public void dispose() {
		MainApp.getMainFrame().dispose();
	}

	/**
	 * Builds the menu view.
	 */
	private void buildMenuView() {
		this.menuController = new MenuController(this.guiStateService, this.authenticationService,
				this.uraCommandsWorker);
		this.menuPanel = new MenuPanel(this.menuController);
		// The menu panel follows GUI state changes; authentication events reach it through
		// addListeners.
		this.guiStateService.addListener(this.menuPanel);

	}

	/**
	 * Builds the authentication view.
	 */
	private void buildAuthenticationView() {
		this.authenticationController = new AuthenticationController(this.authenticationService,
				this.authenticationWorker);
		this.authenticationPanel = new AuthenticationPanel(this.authenticationController);
	}

	/**
	 * Builds the UraPanel view.
	 */
	private void buildUraView() {

		BoxController boxController = new BoxController(this.boxService, this.statusService, this.fleetService,
				this.uraCommandsWorker);

		// The fleet panel is kept as a field because addListeners also registers it on the
		// authentication service.
		this.fleetPanel = new FleetPanel(new FleetController(this.fleetService, this.uraCommandsWorker,
				this.preferenceService, this.authenticationService));

		// One controller is shared by the appliance details and access interface panels.
		ApplianceDetailsController applianceDetailsController = new ApplianceDetailsController();
		ApplianceDetailsPanel applianceDetailsPanel = new ApplianceDetailsPanel(applianceDetailsController);
		AccessXChangeInterfacePanel accessXChangeInterfacePanel = new AccessXChangeInterfacePanel(
				applianceDetailsController);
		ButtonsPanel buttonsPanel = new ButtonsPanel(boxController);
		BoxPropertiesPanel boxPropertiesPanel = new BoxPropertiesPanel(new BoxPropertiesController(this.boxService,
				this.preferenceService, this.uraCommandsWorker, this.fleetService));

		this.uraPanel = new UraPanel(this.fleetPanel, applianceDetailsPanel, buttonsPanel, boxPropertiesPanel,
				accessXChangeInterfacePanel);

		// Fleet, status, box and preference services each notify a different subset of the URA
		// sub-panels; the buttons panel listens only to the fleet service.
		this.fleetService.addListener(this.fleetPanel);
		this.fleetService.addListener(applianceDetailsPanel);
		this.fleetService.addListener(accessXChangeInterfacePanel);
		this.fleetService.addListener(buttonsPanel);
		this.fleetService.addListener(boxPropertiesPanel);
		this.statusService.addListener(this.fleetPanel);
		this.statusService.addListener(applianceDetailsPanel);
		this.statusService.addListener(accessXChangeInterfacePanel);
		this.statusService.addListener(boxPropertiesPanel);
		this.boxService.addListener(boxPropertiesPanel);
		this.boxService.addListener(applianceDetailsPanel);
		this.preferenceService.addListener(this.fleetPanel);
		this.preferenceService.addListener(boxPropertiesPanel);
		this.preferenceService.addListener(applianceDetailsPanel);
	}

	/**
	 * Builds the preferences view.
	 */
	private void buildPreferencesView() {
		// A single controller drives the container and all three preference sub-panels, and
		// receives both the preferences and upgrade-version workers.
		PreferencesController controller = new PreferencesController(this.upgradeService, this.preferenceService,
				this.preferencesWorker, this.upgradeVersionWorker, this.guiStateService);

		InformationPanel informationPanel = new InformationPanel(controller);
		FilteringPanel filteringPanel = new FilteringPanel(controller);
		ApplicationPanel applicationPanel = new ApplicationPanel(controller);

		this.preferencesPanel = new PreferencesPanel(controller, informationPanel, filteringPanel, applicationPanel);

		// The preferences panel is registered with the frame through this scroll pane, not
		// directly.
		this.preferencesScrollPane = new JScrollPane(this.preferencesPanel);
		// One-pixel empty border on each side.
		this.preferencesScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Both line and block scrolling move 20 pixels per step.
		this.preferencesScrollPane.getVerticalScrollBar().setUnitIncrement(20);
		this.preferencesScrollPane.getVerticalScrollBar().setBlockIncrement(20);

		this.preferenceService.addListener(this.preferencesPanel);
		this.preferenceService.addListener(filteringPanel);
		this.preferenceService.addListener(applicationPanel);
		this.upgradeService.addListener(this.preferencesPanel);
		this.guiStateService.addListener(this.preferencesPanel);
		this.guiStateService.addListener(applicationPanel);
		this.guiStateService.addListener(filteringPanel);
		this.upgradeVersionWorker.addListener(informationPanel);
	}

	/**
	 * Builds the logs view.
	 */
	private void buildLogsView() {
		this.logsPanel = new LogsPanel();
		this.guiStateService.addListener(this.logsPanel);
	}

	/**
	 * Builds the help view.
	 */
	private void buildHelpView() {
		this.helpPanel = new HelpPanel();
	}

	/**
	 * Builds connectivity view.
	 */
	private void buildConnectivityView() {
		this.connectivityPanel = new ConnectivityPanel(new ConnectivityController(this.connectivityService));
	}

	/**
	 * Builds main view.
	 */
	private void buildMainView() {
		this.mainframeController = new MainframeController(this.authenticationService, this.guiStateService,
				this.preferenceService, this.uraCommandsWorker);
		// Menu and connectivity panels are required by the frame constructor, so their build
		// methods must run first.
		MainApp.setMainFrame(new MainFrame(this.mainframeController, this.menuPanel, this.connectivityPanel));

		// Each content panel is keyed by a GUI state value, which lets the frame choose the panel
		// that matches the current state.
		MainApp.getMainFrame().addContentPanel(this.authenticationPanel, GuiStateModel.GuiStateEnum.AUTHENTICATION);
		MainApp.getMainFrame().addContentPanel(this.uraPanel, GuiStateModel.GuiStateEnum.URA);
		MainApp.getMainFrame().addContentPanel(this.preferencesScrollPane, GuiStateModel.GuiStateEnum.PREFERENCES);
		MainApp.getMainFrame().addContentPanel(this.logsPanel, GuiStateModel.GuiStateEnum.LOGS);
		MainApp.getMainFrame().addContentPanel(this.helpPanel, GuiStateModel.GuiStateEnum.HELP);

		// Packed only after all content panels are added, so the computed size accounts for every
		// one of them.
		MainApp.getMainFrame().pack();
		// Registered after packing; from here the frame follows GUI state changes.
		this.guiStateService.addListener(MainApp.getMainFrame());
	}

	/**
	 * Associate each service with listeners.
	 */
	private void addListeners() {

		// Authentication service.
		this.authenticationService.addListener(this.fleetPanel);
		this.authenticationService.addListener(this.menuPanel);
		this.authenticationService.addListener(this.connectivityPanel);
		this.authenticationService.addListener(this.authenticationPanel);
		this.authenticationService.addListener(MainApp.getMainFrame());
		// The frame is registered both as an ordinary listener and as a general event listener of
		// the authentication service.
		this.authenticationService.addGeneralEventListener(MainApp.getMainFrame());

		// Connectivity service.
		this.connectivityService.addListener(this.connectivityPanel);

		// Authentication worker.
		this.authenticationWorker.addListener(this.authenticationPanel);

		// Fleet service.
		this.fleetService.addListener(MainApp.getMainFrame());

		// Status service
		this.statusService.addListener(MainApp.getMainFrame());

		// BoxService
		this.boxService.addListener(MainApp.getMainFrame());

		// Preference service
		this.preferenceService.addListener(MainApp.getMainFrame());

		// UraCommands and preferences workers
		this.uraCommandsWorker.addListener(MainApp.getMainFrame());
		this.preferencesWorker.addListener(MainApp.getMainFrame());

	}

}
