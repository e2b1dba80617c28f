/*
 * Assembles the Swing interface around one command manager. It creates the services and four
 * worker status services, then each view's controller and panels, then the main frame with one
 * content panel per GUI state. Finally it registers panels and the frame as listeners so service
 * and worker events reach the views. The constructor order matters: the frame is built only after
 * the panels it hosts, and addListeners runs last because it registers the frame. The frame is
 * held in a static field, so getMainFrame() returns the most recently built frame for any caller.
 */
package com.belnelio.cra.clients.gui;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.controller.ApplianceDetailsController;
import com.belnelio.cra.controller.AuthenticationController;
import com.belnelio.cra.controller.BoxController;
import com.belnelio.cra.controller.ConnectivityController;
import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.controller.MainframeController;
import com.belnelio.cra.controller.MenuController;
import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.model.GuiStateModel;
import com.belnelio.cra.service.ApplianceService;
import com.belnelio.cra.service.AuthenticationService;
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
import com.belnelio.cra.view.panel.content.box.ButtonsPanel;
import com.belnelio.cra.view.panel.content.box.RemotePropertiesPanel;
import com.belnelio.cra.view.panel.content.fleet.FleetPanel;
import com.belnelio.cra.view.panel.content.preferences.ApplicationPanel;
import com.belnelio.cra.view.panel.content.preferences.FilteringPanel;
import com.belnelio.cra.view.panel.content.preferences.InformationPanel;
import com.belnelio.cra.view.panel.menu.MenuPanel;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class MainApp {
    /** Panel principale */
    private static MainFrame mainFrame;

    /** Panel de l'URA */
    private UraPanel uraPanel;

    /** Controller du service du module d'authentification */
    private AuthenticationService authenticationService;

    /** Controller du service du module de change de l'IHM */
    private GuiStateService guiStateService;

    /** Controller du service de gestion de la flotte */
    private FleetService fleetService;

    /** Controller du service de gestion de l'appliance */
    private ApplianceService applianceService;

    /** Controller du service de connectivité */
    private ConnectivityService connectivityService;

    /** Controller du service de status */
    private StatusService statusService;

    /** Controller du service d'upgrade */
    private UpgradeService upgradeService;

    /** Controller du service de préférences */
    private PreferenceService preferenceService;

    /** Panel du menu */
    private MenuPanel menuPanel;

    /** Controller pour le module d'authentification */
    private AuthenticationController authenticationController;

    /** Controller pour le menu */
    private MenuController menuController;

    /** Panel du module de connectivité */
    private ConnectivityPanel connectivityPanel;

    /** Controller de toute l'application */
    private MainframeController mainframeController;

    /** Panel du module d'authentification */
    private AuthenticationPanel authenticationPanel;

    /** Panel du module de paramètres */
    private PreferencesPanel preferencesPanel;

    /** Panel de défilement du module de paramètres */
    private JScrollPane preferencesScrollPane;

    /** Panel du module de logs */
    private LogsPanel logsPanel;

    /** Panel du module d'aide */
    private HelpPanel helpPanel;

    /** Panel du module de flotte */
    private FleetPanel fleetPanel;

    /** Workers pour le changement de l'IHM */
    private WorkerStatusService authenticationWorker;
    /**
     * preferencesWorker feeds PreferencesController and the main frame; uraCommandsWorker is
     * shared by the menu, box, fleet, remote-properties and mainframe controllers;
     * upgradeVersionWorker drives InformationPanel.
     */
    private WorkerStatusService preferencesWorker;
    private WorkerStatusService uraCommandsWorker;
    private WorkerStatusService upgradeVersionWorker;

    /**
     * Builds everything eagerly; display() must be called afterwards to show the window.
     */
    public MainApp(ICommandManager cmdManager) {
        // Obtains the view preferences instance before any panel is built; the returned value is
        // not kept.
        ViewPreferences.getInstance();

        // Configuration des services
        this.fleetService = new FleetService(cmdManager);
        // StatusService and FleetService must exist before AuthenticationService and
        // ApplianceService, which take them as constructor arguments.
        this.statusService = new StatusService(cmdManager);
        this.authenticationService = new AuthenticationService(cmdManager, statusService);
        this.guiStateService = new GuiStateService();
        this.applianceService = new ApplianceService(cmdManager, fleetService, statusService);
        this.connectivityService = new ConnectivityService(cmdManager);
        this.upgradeService = new UpgradeService(cmdManager);
        this.preferenceService = new PreferenceService();

        // Workers pour l'affichage
        this.authenticationWorker = new WorkerStatusService();
        this.preferencesWorker = new WorkerStatusService();
        this.uraCommandsWorker = new WorkerStatusService();
        this.upgradeVersionWorker = new WorkerStatusService();
        // Remplissage des différents panels de l'IHM
        buildAuthenticationView();
        // The menu and connectivity panels must be built before buildMainView, which passes them
        // to the MainFrame constructor; the other builders fill the content panels it adds.
        buildMenuView();
        buildConnectivityView();
        buildUraView();
        buildPreferencesView();
        buildLogsView();
        buildHelpView();
        // Création fenêtre principale
        buildMainView();
        // Liaison entre les services et les ihm via listener
        addListeners();
    }

    /**
     * @return the mainFrame
     */
    public static MainFrame getMainFrame() {
        // Returns null until buildMainView has run at least once.
        return MainApp.mainFrame;
    }

    /**
     * @param mainFrame
     *            the mainFrame to set
     */
    public static void setMainFrame(final MainFrame mainFrame) {
        MainApp.mainFrame = mainFrame;
    }

    public void display() {
        // Acts on the static frame, i.e. the one set by the most recently constructed MainApp, not
        // necessarily this one.
        getMainFrame().setVisible(true);
    }

    public void dispose() {
        getMainFrame().dispose();
    }

    /**
     * Panel du menu
     */
    private void buildMenuView() {
        // The menu shares uraCommandsWorker with the URA and mainframe controllers rather than
        // having a worker of its own.
        this.menuController = new MenuController(guiStateService, authenticationService, uraCommandsWorker);
        this.menuPanel = new MenuPanel(this.menuController);
        // The menu panel follows GUI state changes; its authentication events are registered later
        // in addListeners.
        guiStateService.addListener(this.menuPanel);
    }

    /**
     * Panel d'authentification
     */
    private void buildAuthenticationView() {
        this.authenticationController = new AuthenticationController(authenticationService, authenticationWorker);
        this.authenticationPanel = new AuthenticationPanel(this.authenticationController);
    }

    /**
     * Panel de l'URA
     */
    private void buildUraView() {
        BoxController boxController = new BoxController(applianceService, statusService, fleetService,
                uraCommandsWorker);
        FleetController fleetController = new FleetController(fleetService, uraCommandsWorker, preferenceService,
                authenticationService);
        this.fleetPanel = new FleetPanel(fleetController);
        // A single ApplianceDetailsController backs both the details panel and the
        // access-interface panel.
        ApplianceDetailsController applianceDetailsController = new ApplianceDetailsController();
        ApplianceDetailsPanel applianceDetailsPanel = new ApplianceDetailsPanel(applianceDetailsController);
        AccessXChangeInterfacePanel accessXChangeInterfacePanel = new AccessXChangeInterfacePanel(
                applianceDetailsController);
        ButtonsPanel buttonsPanel = new ButtonsPanel(boxController);
        RemotePropertiesController remotePropertiesController = new RemotePropertiesController(applianceService,
                preferenceService, uraCommandsWorker, fleetService);
        RemotePropertiesPanel remotePropertiesPanel = new RemotePropertiesPanel(remotePropertiesController);
        // UraPanel only composes the five sub-panels; their updates come from the listener
        // registrations below.
        this.uraPanel = new UraPanel(fleetPanel, applianceDetailsPanel, buttonsPanel, remotePropertiesPanel,
                accessXChangeInterfacePanel);

        // Fleet changes reach all five URA sub-panels, whereas status changes below skip
        // buttonsPanel.
        fleetService.addListener(this.fleetPanel);
        fleetService.addListener(applianceDetailsPanel);
        fleetService.addListener(accessXChangeInterfacePanel);
        fleetService.addListener(buttonsPanel);
        fleetService.addListener(remotePropertiesPanel);

        statusService.addListener(this.fleetPanel);
        statusService.addListener(applianceDetailsPanel);
        statusService.addListener(accessXChangeInterfacePanel);
        statusService.addListener(remotePropertiesPanel);

        // Appliance events reach only the remote-properties and details panels here, plus the main
        // frame in addListeners.
        applianceService.addListener(remotePropertiesPanel);
        applianceService.addListener(applianceDetailsPanel);

        // Preference changes refresh the fleet, remote-properties and details panels.
        preferenceService.addListener(fleetPanel);
        preferenceService.addListener(remotePropertiesPanel);
        preferenceService.addListener(applianceDetailsPanel);

    }

    /**
     * Panel des préférences
     */
    private void buildPreferencesView() {
        // One PreferencesController serves all three preference sub-panels and holds both
        // preference workers.
        PreferencesController preferencesController = new PreferencesController(upgradeService, preferenceService,
                preferencesWorker, upgradeVersionWorker, guiStateService);
        InformationPanel informationPanel = new InformationPanel(preferencesController);
        FilteringPanel filteringPanel = new FilteringPanel(preferencesController);
        ApplicationPanel applicationPanel = new ApplicationPanel(preferencesController);
        this.preferencesPanel = new PreferencesPanel(preferencesController, informationPanel, filteringPanel,
                applicationPanel);
        // The scroll pane, not preferencesPanel itself, is what buildMainView registers as the
        // PREFERENCES content.
        this.preferencesScrollPane = new JScrollPane(this.preferencesPanel);
        // A 1-pixel empty border; unit and block scrolling both move 20 pixels per step.
        this.preferencesScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.preferencesScrollPane.getVerticalScrollBar().setUnitIncrement(20);
        this.preferencesScrollPane.getVerticalScrollBar().setBlockIncrement(20);

        // The preferences panel listens to preference, upgrade and GUI-state events; only
        // InformationPanel listens to upgradeVersionWorker.
        preferenceService.addListener(this.preferencesPanel);
        preferenceService.addListener(filteringPanel);
        preferenceService.addListener(applicationPanel);
        upgradeService.addListener(this.preferencesPanel);
        guiStateService.addListener(this.preferencesPanel);
        guiStateService.addListener(applicationPanel);
        guiStateService.addListener(filteringPanel);
        upgradeVersionWorker.addListener(informationPanel);
    }

    /**
     * Panel des logs
     */
    private void buildLogsView() {
        // The logs panel is updated only through GUI state changes.
        this.logsPanel = new LogsPanel();
        guiStateService.addListener(this.logsPanel);
    }

    /**
     * Panel d'aide
     */
    private void buildHelpView() {
        // The help panel gets no listener registration.
        this.helpPanel = new HelpPanel();
    }

    /**
     * Panel de gestion de la connectivité
     */
    private void buildConnectivityView() {
        ConnectivityController connectivityController = new ConnectivityController(connectivityService);
        // This panel is registered on connectivityService and authenticationService in
        // addListeners.
        this.connectivityPanel = new ConnectivityPanel(connectivityController);
    }

    /**
     * Panel principale
     */
    private void buildMainView() {
        // The mainframe controller also uses uraCommandsWorker, whose events the frame receives
        // through addListeners.
        this.mainframeController = new MainframeController(authenticationService, guiStateService, preferenceService,
                uraCommandsWorker);
        // Stores the frame statically; it receives the already built menu and connectivity panels.
        setMainFrame(new MainFrame(mainframeController, menuPanel, connectivityPanel));

        // Each content panel is added with the GuiStateEnum value it is tied to; all five views
        // must already be built.
        getMainFrame().addContentPanel(authenticationPanel, GuiStateModel.GuiStateEnum.AUTHENTICATION);
        getMainFrame().addContentPanel(uraPanel, GuiStateModel.GuiStateEnum.URA);
        getMainFrame().addContentPanel(preferencesScrollPane, GuiStateModel.GuiStateEnum.PREFERENCES);
        getMainFrame().addContentPanel(logsPanel, GuiStateModel.GuiStateEnum.LOGS);
        getMainFrame().addContentPanel(helpPanel, GuiStateModel.GuiStateEnum.HELP);
        // pack() runs after every content panel is added so the window size accounts for all of
        // them.
        getMainFrame().pack();

        // The frame listens to GUI state changes, registered after the menu, preferences and logs
        // panels.
        guiStateService.addListener(getMainFrame());
    }

    /**
     * Ajout des listeners selon les modèles
     */
    private void addListeners() {
        // Authentification
        authenticationService.addListener(this.fleetPanel);
        // Authentication events fan out to the fleet, menu, connectivity and authentication panels
        // and to the frame.
        authenticationService.addListener(this.menuPanel);
        authenticationService.addListener(this.connectivityPanel);
        authenticationService.addListener(this.authenticationPanel);
        authenticationService.addListener(getMainFrame());
        // The frame is registered both as an ordinary authentication listener and as a
        // general-event listener.
        authenticationService.addGeneralEventListener(getMainFrame());
        // Connectivité
        connectivityService.addListener(this.connectivityPanel);
        // Worker d'authentification
        authenticationWorker.addListener(this.authenticationPanel);
        // Main frame
        fleetService.addListener(getMainFrame());
        // The frame also listens to the status, appliance and preference services and to two of
        // the four workers; authenticationWorker and upgradeVersionWorker go only to their panels.
        statusService.addListener(getMainFrame());
        applianceService.addListener(getMainFrame());
        preferenceService.addListener(getMainFrame());
        uraCommandsWorker.addListener(getMainFrame());
        preferencesWorker.addListener(getMainFrame());
    }
}
