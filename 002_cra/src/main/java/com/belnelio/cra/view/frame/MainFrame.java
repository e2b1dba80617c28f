package com.belnelio.cra.view.frame;

import com.belnelio.cra.URA;
import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.controller.MainframeController;
import com.belnelio.cra.model.BoxModel;
import com.belnelio.cra.model.FleetModel;
import com.belnelio.cra.model.GuiStateModel;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.StatusModel;
import com.belnelio.cra.model.event.GuiStateModelChangedEvent;
import com.belnelio.cra.model.event.WorkerStatusModelChangedEvent;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.event.box.BoxModelUpdateFailedEvent;
import com.belnelio.cra.model.event.fleet.FleetModelUpdateFailedEvent;
import com.belnelio.cra.model.event.preferences.PreferenceFailedEvent;
import com.belnelio.cra.model.event.vpn.VpnErrorOccuredEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.model.listener.BoxListener;
import com.belnelio.cra.model.listener.GuiStateListener;
import com.belnelio.cra.model.listener.StatusListener;
import com.belnelio.cra.model.listener.WorkerStatusListener;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.model.listener.fleet.FleetTreeModelListener;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.tools.preferences.view.ScreenResolution;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.ConfirmFlatMessageDialog;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;
import com.belnelio.cra.view.panel.connectivity.ConnectivityPanel;
import com.belnelio.cra.view.panel.content.fleet.FleetTreeModel;
import com.belnelio.cra.view.panel.menu.MenuPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import src.main.java.com.viveris.cra.model.event.GeneralEvent;
import src.main.java.com.viveris.cra.model.listener.GeneralEventListener;

/**
 * The main GUI frame used in the user interface of the application
 **/
public class MainFrame extends JFrame implements GuiStateListener,
        AuthenticationListener, WorkerStatusListener, PreferenceListener,
        FleetListener, FleetTreeModelListener, BoxListener, StatusListener,
        GeneralEventListener {

	/**
	 * The Constant LOGGER
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(MainFrame.class);

    /**
     * This frame shows one content card per GUI state and switches between the fixed-size login
     * layout and the user-chosen URA layout in response to model events.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The current URA resolution
     */
    private ScreenResolution currentUraResolution;

    /**
     * <p>Height of the application frame</p>
     */
    public final static int FRAME_LOGIN_HEIGHT = 600;
    /**
     * <p>Width of the application frame</p>
     */
    public final static int FRAME_LOGIN_WIDTH = 800;

    /**
     * The menu panel
     */
    private MenuPanel menuPanel;
    /**
     * The content panel
     */
    private JPanel contentPanel;
    /**
     * The content layout
     */
    private CardLayout contentsLayout;
    /**
     * The bottom panel
     */
    private ConnectivityPanel connectivityPanel;

    /**
     * The main frame controller
     */
    private MainframeController mainframeController;

    /**
     * <p>
     * Constructs a new instance of the main application frame and build all the
     * children GUI components
     * </p>
     */
    public MainFrame(MainframeController controller, MenuPanel menuPanel,
            ConnectivityPanel connectivityPanel) {
        super();
        this.mainframeController = controller;
        this.menuPanel = menuPanel;
        this.connectivityPanel = connectivityPanel;
        // The content panel must exist before BuildFrame, which gives it its CardLayout and adds
        // it to the frame.
        this.contentPanel = new JPanel();
        // workerStatusChanged casts getGlassPane() to LoadingGlassPanel, so any other glass pane
        // set later would make that cast throw ClassCastException.
        this.setGlassPane(new LoadingGlassPanel());
        // This resolution is only read here. BuildFrame still opens the frame at the login size,
        // and the resolution is applied when the URA panel is displayed.
        this.initUraScreenResolution();
        this.BuildFrame();
        this.centerElements();
    }

    /**
     * Add the panel
     * 
     * @param newContent
     *            the panel
     * @param guiState
     *            the GUI state
     * 
     */
    public void addContentPanel(JComponent newContent, GuiStateModel.GuiStateEnum guiState) {
        // The card name is the state's getState() string, which showContentPanel looks up again. A
        // second panel added for the same state becomes the one shown for that name.
        this.contentPanel.add(newContent, guiState.getState());
    }

    /**
     * Show the panel which correspond to the GUI state parameter
     * 
     * @param currentState
     *            the GUI state
     * 
     */
    public void showContentPanel(GuiStateModel.GuiStateEnum currentState) {
        // contentsLayout is null until BuildFrame has run. CardLayout ignores a name that no panel
        // was added under, so the current card stays.
        this.contentsLayout.show(this.contentPanel, currentState.getState());
    }

    /**
     * <p>
     * Centers the frame in the screen
     * </p>
     */
    public void centerElements() {
        // A null reference component centers the frame on the screen.
        this.setLocationRelativeTo(null);
    }

    /**
     * <p>
     * Builds the application frame and all its children elements
     * </p>
     */
    private void BuildFrame() {
        // Sets the icon image of the frame
        this.setIconImage(IconManager.getInstance().getImageIcon(
                "ura_softwareicon.png").getImage());

        // Sets the title for the MainFrame
        this.setTitle(GuiLabels.getInstance()
                .getString("MAIN_FRAME_TITLE_AUTH")
                + " "
                + GuiLabels.getInstance()
                        .getString("SOFTWARE_VERSION")
                + URA.VERSION);

        // The layout has to be set on contentPanel before any panel is added or shown through
        // addContentPanel and showContentPanel.
        this.contentsLayout = new CardLayout();
        this.contentPanel.setLayout(this.contentsLayout);

        // Components of the main frame
        this.setLayout(new BorderLayout());

        // Menu at the top, connectivity bar at the bottom, and the content card takes all
        // remaining space.
        this.add(this.menuPanel, BorderLayout.PAGE_START);
        this.add(this.contentPanel, BorderLayout.CENTER);
        this.add(this.connectivityPanel, BorderLayout.PAGE_END);
        // The frame starts at the login size, 800x600, not resizable, with minimum and preferred
        // size equal.
        this.configureSizeAndPosition(MainFrame.FRAME_LOGIN_WIDTH,
                MainFrame.FRAME_LOGIN_HEIGHT, false);
        // DO_NOTHING_ON_CLOSE plus this listener means the close button alone never closes the
        // frame.
        this.setClosingAction();
    }

    /**
     * <p>
     * Defines how the frame will react when someone clicks the close frame
     * button
     * </p>
     */
    private void setClosingAction() {
        // Sets the default operation for the window
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // The frame closes only when menuPanel.canChange() is true and the user answers YES.
        // Otherwise the window stays open.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Check if a change is possible
                if (menuPanel.canChange()) {
                    // This will keep the log
                    XmlLogParser.logMessage("C006M0106", LOGGER);

                    // The response is read right after construction, so this relies on the dialog
                    // having been answered by then.
                    ConfirmFlatMessageDialog dialog = new ConfirmFlatMessageDialog(
                            MainApp.getMainFrame(),
                            GuiLabels.getInstance().getString(
                                    "CONFIRMATION_EXIT_MESSAGE"));

                    if (dialog.getResponse() == ConfirmFlatMessageDialog.UserResponseEnum.YES) {
                        // The controller is notified before dispose, so it still runs while the
                        // frame exists.
                        mainframeController.closeFramePressed();
                        MainFrame.this.dispose();
                    }
                }
            }
        });
    }

    /**
     * <p>
     * Defines the size of the frame, the mense of this frame's resizing and its
     * position on the screen
     * </p>
     * 
     * @param width
     *            the width of the frame
     * @param height
     *            the height of the frame
     * @param isResizable
     *            whether the frame is resizable to less than the minimal screen
     *            resolution
     */
    private void configureSizeAndPosition(int width, int height,
            boolean isResizable) {
        // A resizable frame may shrink to the minimal screen resolution, while a fixed frame has
        // minimum equal to preferred. For example, the login layout is locked at 800x600.
        if (isResizable) {
            ScreenResolution minimalResolution = ScreenResolution
                    .getMinimalResolution();
            this.setMinimumSize(new Dimension(minimalResolution.getWidth(),
                    minimalResolution.getHeight()));
            this.setPreferredSize(new Dimension(width, height));
        } else {
            this.setMinimumSize(new Dimension(width, height));
            this.setPreferredSize(new Dimension(width, height));
        }
        this.setResizable(isResizable);
        // pack applies the preferred size. It must come after the sizes are set and before
        // centering, so that centering uses the final size.
        this.pack();
        this.setLocationRelativeTo(null);
    }

    /**
     * <p>
     * Sets:
     * <ll> the size of the frame as full screen
     * <ll> the mense of this frame's resizing
     * <ll> the position of this frame on the screen
     * </p>
     * 
     * @param isResizable
     *            whether the frame is resizable to less than the minimal screen
     *            resolution
     */
    private void configureFullScreen(boolean isResizable) {
        // The frame is maximized instead of sized from a resolution.
        this.setExtendedState(Frame.MAXIMIZED_BOTH);
        this.setResizable(isResizable);
        this.setLocationRelativeTo(null);
    }

    /**
     * <p>
     * Sets the current user resolution on the application
     * </p>
     */
    private void initUraScreenResolution() {
        // The cached value is refreshed each time the URA panel is about to be displayed.
        this.currentUraResolution = this.mainframeController
                .getCurrentResolution();
    }

    /**
     * <p>
     * Displays the URA panel on the frame
     * </p>
     */
    private void displayUraPanel() {
        // Sets the screen resolution for the URA
        this.initUraScreenResolution();
        // Set the size of the frame
        if (this.currentUraResolution == ScreenResolution.FULLSCREEN) {
            // FULLSCREEN is compared by identity, so the controller must return that same
            // constant for the maximized layout.
            this.configureFullScreen(true);
        } else {
            this.setExtendedState(Frame.NORMAL);
            this.configureSizeAndPosition(
                    this.currentUraResolution.getWidth(),
                    this.currentUraResolution.getHeight(), true);
        }
        // The state changes only after the frame is resized, and only when the URA panel is
        // not already displayed. The resolution is applied in both cases.
        if (this.mainframeController.getCurrentFrameState() != GuiStateModel.GuiStateEnum.URA) {
            this.mainframeController.changeFrameState(GuiStateModel.GuiStateEnum.URA);
        }
    }

    /**
     * <p>
     * Displays the Authentication panel on the frame
     * </p>
     */
    private void displayAuthenticationPanel() {
        // Only when the authentication panel is not already displayed
        if (this.mainframeController.getCurrentFrameState() != GuiStateModel.GuiStateEnum.AUTHENTICATION) {
            // Set the size of the frame
            this.configureSizeAndPosition(MainFrame.FRAME_LOGIN_WIDTH,
                    MainFrame.FRAME_LOGIN_HEIGHT, false);
            // The login size is reapplied before the state change, so the frame shrinks back from
            // any URA size.
            this.mainframeController
                    .changeFrameState(GuiStateModel.GuiStateEnum.AUTHENTICATION);
        }
    }

    /**
     * @see com.belnelio.cra.model.listener.GuiStateListener#guiStateChanged(com.belnelio.cra.model.event.GuiStateModelChangedEvent)
     */
    @Override
    public void guiStateChanged(GuiStateModelChangedEvent event) {
        this.showContentPanel(event.getGuiState());
    }

    /**
     * @see com.belnelio.cra.model.listener.AuthenticationListener#onAuthenticationEvent(com.belnelio.cra.model.event.authentication.AuthenticationEvent)
     */
    @Override
    public void onAuthenticationEvent(AuthenticationEvent event) {
        // AUTHENTICATING also shows the login panel. State values not listed here leave the frame
        // unchanged.
        switch (event.getState()) {
        case AUTHENTICATED:
            this.displayUraPanel();
            break;
        case LOGOUT:
        case AUTHENTICATING:
        case ABORTED:
            this.displayAuthenticationPanel();
            break;
        // The error dialog is built before the panel switch, and event.getError() must be non-null
        // here.
        case ERROR:
            // An error has occured during the authentication
            new ErrorFlatMessageDialog(MainApp.getMainFrame(), event.getError()
                    .getMessage());
            this.displayAuthenticationPanel();
            break;
        }
    }

    /**
     * @see com.belnelio.cra.model.listener.WorkerStatusListener#workerStatusChanged(com.belnelio.cra.model.event.WorkerStatusModelChangedEvent)
     */
    @Override
    public void workerStatusChanged(WorkerStatusModelChangedEvent event) {
        switch (event.getWorkerStatus()) {
        // RUNNING shows the loading overlay with the event's message, and any other status hides
        // it.
        case RUNNING:
            ((LoadingGlassPanel) this.getGlassPane()).activate(event
                    .getMessage());
            break;
        default:
            ((LoadingGlassPanel) this.getGlassPane()).deactivate();
            break;
        }

    }

    /**
     * @see com.belnelio.cra.model.listener.preferences.PreferenceListener#preferenceChange(java.util.EventObject,
     *      com.belnelio.cra.model.PreferenceModel.PreferenceModelEventsEnum)
     */
    @Override
    public void preferenceChange(EventObject event,
            PreferenceModel.PreferenceModelEventsEnum eventType) {
        PreferenceFailedEvent errorEvent;
        switch (eventType) {
        case PREFERENCE_CHANGED:
            this.displayUraPanel();
            break;

        // Preference update error
        case UPDATE_PREFERENCE_ERROR:
            // The cast relies on UPDATE_PREFERENCE_ERROR always arriving with a
            // PreferenceFailedEvent. Any other event type throws ClassCastException.
            errorEvent = (PreferenceFailedEvent) event;

            String message = errorEvent.getError().getMessage();
            new ErrorFlatMessageDialog(MainApp.getMainFrame(), message);
            break;
        }

        // validate runs for every preference event, including types the switch ignores.
        this.validate();

    }

    /**
     * @see com.belnelio.cra.model.listener.StatusListener#statusEventOccured(java.util.EventObject,
     *      com.belnelio.cra.model.StatusModel.UserConnectionStatus)
     */
    @Override
    public void statusEventOccured(EventObject event,
            StatusModel.UserConnectionStatus eventType) {
        switch (eventType) {
        // Only VPN_ERROR is handled, and every other connection status is ignored here.
        case VPN_ERROR:
            // Error occuring while creating the VPN
            VpnErrorOccuredEvent errorEvent = (VpnErrorOccuredEvent) (Object) event;
            new ErrorFlatMessageDialog(MainApp.getMainFrame(), errorEvent
                    .getError().getMessage());
        }
    }

    /**
     * @see com.belnelio.cra.model.listener.BoxListener#boxEventOccured(java.util.EventObject,
     *      com.belnelio.cra.model.BoxModel.BoxModelEventsEnum)
     */
    @Override
    public void boxEventOccured(EventObject event,
            BoxModel.BoxModelEventsEnum eventType) {
        BoxModelUpdateFailedEvent error;
        switch (eventType) {
        case UPDATE_BOX_MODEL_ERROR:
            // Only UPDATE_BOX_MODEL_ERROR opens a dialog, and other box events are ignored.
            error = (BoxModelUpdateFailedEvent) (Object) event;
            new ErrorFlatMessageDialog(MainApp.getMainFrame(), error.getError()
                    .getMessage());
        }
    }

    /**
     * @see com.belnelio.cra.model.listener.fleet.FleetTreeModelListener#fleetTreeModelEventOccured(java.util.EventObject,
     *      com.belnelio.cra.view.panel.content.fleet.FleetTreeModel.FleetTreeModelEventsEnum)
     */
    @Override
    public void fleetTreeModelEventOccured(EventObject event,
            FleetTreeModel.FleetTreeModelEventsEnum eventType) {
        // Every fleet tree event is ignored.
        switch (eventType) {
        default:
            break;
        }

    }

    /**
     * @see com.belnelio.cra.model.listener.fleet.FleetListener#fleetEventOccured(java.util.EventObject,
     *      com.belnelio.cra.model.FleetModel.FleetModelEventsEnum)
     */
    @Override
    public void fleetEventOccured(EventObject event,
            FleetModel.FleetModelEventsEnum eventType) {
        Throwable error;
        switch (eventType) {
        // In case of error on fleet update
        case UPDATE_FLEET_ERROR:
            // Unlike the other handlers, the error message is used as a GuiLabels key, so the
            // model must put a label key in it.
            error = ((FleetModelUpdateFailedEvent) event).getError();
            new ErrorFlatMessageDialog(MainApp.getMainFrame(),
                    GuiLabels.getInstance().getString(error.getMessage()));
            break;
        }
    }

    /**
     * @see src.main.java.com.viveris.cra.model.listener.GeneralEventListener#generalEventOccured(java.util.EventObject)
     */
    @Override
    public void generalEventOccured(EventObject event) {
        // Every general event is treated as an error to display, so getError() must be non-null.
        Throwable error = ((GeneralEvent) (Object) event).getError();
        new ErrorFlatMessageDialog(MainApp.getMainFrame(), error.getMessage());
    }
}
