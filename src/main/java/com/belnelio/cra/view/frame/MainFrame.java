package com.belnelio.cra.view.frame;

import com.belnelio.cra.URA;
import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.controller.MainframeController;
import com.belnelio.cra.model.ApplianceModel;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.belnelio.cra.model.event.GeneralEvent;
import com.belnelio.cra.model.listener.GeneralEventListener;

/**
 * GUI Main frame class.<br/>
 * Provides {@link LoadingGlassPanel loading popup} functionality.
 */
public class MainFrame extends JFrame implements GuiStateListener, AuthenticationListener, WorkerStatusListener, PreferenceListener, FleetListener,
                                              FleetTreeModelListener, BoxListener, StatusListener, GeneralEventListener {

    // Logger settings
    private static final Logger LOGGER = LoggerFactory.getLogger(MainFrame.class);

    // Serial UID
    private static final long serialVersionUID = 1L;

    // Current screen resolution
    private ScreenResolution currentUraResolution;

    // Frame dimension common features
    /** auth frame min height */
    public static final int FRAME_LOGIN_HEIGHT = 600;
    /** auth frame min width */
    public static final int FRAME_LOGIN_WIDTH = 800;

    // Panels
    private MenuPanel menuPanel;
    /**
     * Cards are keyed by GuiStateEnum.getState(), so addContentPanel and showContentPanel must be
     * given the same state value for a card to be shown.
     */
    private JPanel contentPanel;
    /**
     * Created in BuildFrame, so showContentPanel works only once the constructor has finished.
     */
    private CardLayout contentsLayout;
    private ConnectivityPanel connectivityPanel;

    // Controller
    private MainframeController mainframeController;

    /**
     * Frame's constructor.<br/>
     * Instantiates the components used in the frame.<br/>
     * Builds it, and centers it.
     */
    public MainFrame(MainframeController controller, MenuPanel menuPanel, ConnectivityPanel connectivityPanel) {
        super();

        // set controller
        this.mainframeController = controller;

        // Components creation
        this.menuPanel = menuPanel;
        this.connectivityPanel = connectivityPanel;
        // The content panel must exist before BuildFrame, which gives it its CardLayout and places
        // it in the frame.
        this.contentPanel = new JPanel();

        // Creates the GlassPanel, it will appear as a popup to disable the frame when an action is running.
        setGlassPane(new LoadingGlassPanel());

        // Init URA resolution
        initUraScreenResolution();

        // Builds the Frame
        BuildFrame();
        // Centering comes after BuildFrame because pack() there sets the frame size; centering
        // earlier would place a frame that has no size yet.
        centerElements();
    }

    /**
     * Adds a JPanel to the JPanel containing the different GUI "content" displays.<br/>
     * Note : The JPanel is placed into the CardLayout.
     * @param newContent the new "content" JPanel
     * @param guiState the corresponding card layout label
     */
    public void addContentPanel(JComponent newContent, GuiStateModel.GuiStateEnum guiState) {
        // add card in layout
        this.contentPanel.add(newContent, guiState.getState());
    }

    /**
     * Shows the expected panel, according to the GUI state.
     * @param currentState the current GUI state
     */
    public void showContentPanel(GuiStateModel.GuiStateEnum currentState) {
        // Shows the card in the layout
        this.contentsLayout.show(this.contentPanel, currentState.getState());
    }

    /**
     * Centers the frame.
     */
    public void centerElements() {
        // Set location relative to null
        this.setLocationRelativeTo(null);
    }

    /**
     * Builds the frame (size, top panels, main panels).
     */
    private void BuildFrame() {
        // Fix the icon
        this.setIconImage(IconManager.getInstance().getImageIcon("ura_softwareicon.png").getImage());

        // Adds title
        // remove the "-<build id>" part of "URA.VERSION"
        String version = URA.VERSION;
        // Only a dash after the first character cuts the version, so "2.1.0-45" becomes "2.1.0"; a
        // version with no dash, or one that starts with a dash, is shown whole.
        int releaseIndex = version.indexOf("-");
        if (releaseIndex > 0) {
            version = version.substring(0, releaseIndex);
        }
        this.setTitle(GuiLabels.getInstance().getString("MAIN_FRAME_TITLE_AUTH") + " "
                        + GuiLabels.getInstance().getString("SOFTWARE_VERSION") + version);

        // First configure content panel
        this.contentsLayout = new CardLayout();
        // The CardLayout is set before any card is added through addContentPanel, so every card
        // joins this layout.
        this.contentPanel.setLayout(this.contentsLayout);

        // Create a content pane that will contain the menu on top, and the content panel bellow.
        setLayout(new BorderLayout());
        add(this.menuPanel, BorderLayout.NORTH);
        add(this.contentPanel, BorderLayout.CENTER);
        // PAGE_END puts the connectivity row below the content, under the same BorderLayout as the
        // menu.
        add(this.connectivityPanel, BorderLayout.PAGE_END);

        // Set size and resize state
        configureSizeAndPosition(FRAME_LOGIN_WIDTH, FRAME_LOGIN_HEIGHT, false);

        // Add closing action
        setClosingAction();
    }

    /**
     * Set closing action for the frame.
     */
    private void setClosingAction() {
        // Define default closing operation
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        // Add listener
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // The frame is set to DO_NOTHING_ON_CLOSE, so when the menu refuses a change, the
                // close request is dropped with no dialog. Answering anything but YES also keeps
                // the frame open.
                if (menuPanel.canChange()) {
                    // Log the action in the debug log
                    XmlLogParser.logMessage("C006M0106", MainFrame.LOGGER, new Object[0]);

                    // Display the confirmation message to the user.
                    ConfirmFlatMessageDialog dialog =
                                    new ConfirmFlatMessageDialog(MainApp.getMainFrame(),
                                                    GuiLabels.getInstance().getString("CONFIRMATION_EXIT_MESSAGE"));

                    // If the user wants to exit the application.
                    if (dialog.getResponse() == ConfirmFlatMessageDialog.UserResponseEnum.YES) {
                        // Disconnect user
                        mainframeController.closeFramePressed();

                        // Close the Frame.
                        MainFrame.this.dispose();
                    }
                }
            }
        });

    }

    /**
     * Configure frame size according given parameters.
     * @param width
     * @param height
     * @param isResizable
     */
    private void configureSizeAndPosition(final int width, final int height, final boolean isResizable) {

        // Sets size
        if (isResizable) {
            // Set resolution
            final ScreenResolution minimalResolution = ScreenResolution.getMinimalResolution();
            // A resizable frame may shrink down to the global minimal resolution, while it opens
            // at the requested size.
            setMinimumSize(new Dimension(minimalResolution.getWidth(), minimalResolution.getHeight()));
            setPreferredSize(new Dimension(width, height));

        } else {
            // min size
            setMinimumSize(new Dimension(width, height));

            // default and min sizes are same to ensure that app wont be resizable
            setPreferredSize(new Dimension(width, height));
        }

        // Set resizable stage
        setResizable(isResizable);

        // Set new size
        pack();
        // Centering comes after pack(), so that it uses the new size.
        setLocationRelativeTo(null);

    }

    /**
     * Configure window to fullscreen
     * @param isResizable
     */
    private void configureFullScreen(final boolean isResizable) {
        // maximize
        setExtendedState(MAXIMIZED_BOTH);
        // Maximizing does not fix the resizable flag, so it is set here as well.
        setResizable(isResizable);
        // Re-centering keeps the frame centered if it later leaves the maximized state.
        setLocationRelativeTo(null);

    }

    /**
     * Init URA configured resolution.
     */
    private void initUraScreenResolution() {
        // The resolution is read again on each URA display, so a newly saved preference is used
        // the next time the URA panel is shown.
        this.currentUraResolution = this.mainframeController.getCurrentResolution();
    }

    /**
     * Sets display according URA mode
     */
    private void displayUraPanel() {

        // Update ura resolution: applied in every state, so a resolution saved while the URA
        // panel is shown takes effect too
        initUraScreenResolution();

        // Display in full screen for fullscreen resolution
        if (this.currentUraResolution == ScreenResolution.FULLSCREEN) {
            // Set full screen
            configureFullScreen(true);
        } else {
            // Display resolution configured by user for URA panels, leaving full screen first
            setExtendedState(NORMAL);
            configureSizeAndPosition(this.currentUraResolution.getWidth(), this.currentUraResolution.getHeight(), true);
        }

        // Only if requested State is not current state
        if (this.mainframeController.getCurrentFrameState() != GuiStateModel.GuiStateEnum.URA) {
            // Change to state
            this.mainframeController.changeFrameState(GuiStateModel.GuiStateEnum.URA);
        }
    }

    /**
     * Sets display according authentication mode
     */
    private void displayAuthenticationPanel() {

        // Only if requested State is not current state
        if (this.mainframeController.getCurrentFrameState() != GuiStateModel.GuiStateEnum.AUTHENTICATION) {
            // Display in fixed resolution
            configureSizeAndPosition(FRAME_LOGIN_WIDTH, FRAME_LOGIN_HEIGHT, false);

            // Change to state
            this.mainframeController.changeFrameState(GuiStateModel.GuiStateEnum.AUTHENTICATION);
        }

    }

    /** {@inheritDoc} */
    @Override
    public void guiStateChanged(GuiStateModelChangedEvent event) {
        // Calls the method that updates the JPanel
        showContentPanel(event.getGuiState());
    }

    /** {@inheritDoc} */
    @Override
    public void onAuthenticationEvent(final AuthenticationEvent event) {

        // Depending on the authentication event
        switch (event.getState()) {
            // Only a successful login switches to the URA size and state; every other handled
            // state returns to the fixed-size login frame.
            case AUTHENTICATED:
                displayUraPanel();
                break;
            case LOGOUT:
            case AUTHENTICATING:
            case ABORTED:
                displayAuthenticationPanel();
                break;
            // The error dialog is shown first, then the frame goes back to authentication, the
            // same as a logout.
            case ERROR:
                // Display error popup
                new ErrorFlatMessageDialog(MainApp.getMainFrame(), event.getError().getMessage());
                displayAuthenticationPanel();
                break;
        }

    }

    /** {@inheritDoc} */
    @Override
    public void workerStatusChanged(WorkerStatusModelChangedEvent event) {

        // The cast relies on the constructor installing a LoadingGlassPanel as the glass pane.
        switch (event.getWorkerStatus()) {
        // handle running worker
            case RUNNING:
                ((LoadingGlassPanel) getGlassPane()).activate(event.getMessage());
                // The event message is passed on to the glass panel while a worker is RUNNING.
                break;

            // handle any other status
            default:
                ((LoadingGlassPanel) getGlassPane()).deactivate();
                // Every status other than RUNNING hides the loading popup.
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void preferenceChange(final EventObject event, final PreferenceModel.PreferenceModelEventsEnum eventType) {

        // The save worker fires this event: the frame is changed on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> preferenceChange(event, eventType));
            return;
        }

        // Event types other than these two only lead to the validate() call below.
        switch (eventType) {
            case PREFERENCE_CHANGED:
                // update frame
                displayUraPanel();
                break;

            // This event type is expected to arrive as a PreferenceFailedEvent; any other event
            // class fails the cast.
            case UPDATE_PREFERENCE_ERROR:
                // update error
                PreferenceFailedEvent errorEvent = (PreferenceFailedEvent) event;
                String message = errorEvent.getError().getMessage();

                // show error dialog
                new ErrorFlatMessageDialog(MainApp.getMainFrame(), message);
                break;
        }

        // Relayout runs for every preference event, including the error case.
        validate();
    }

    /** {@inheritDoc} */
    @Override
    public void statusEventOccured(final EventObject event, final StatusModel.UserConnectionStatus eventType) {

        // Only VPN errors are shown; all other connection statuses are ignored here.
        switch (eventType) {
            case VPN_ERROR:
                VpnErrorOccuredEvent errorEvent = (VpnErrorOccuredEvent) event;
                new ErrorFlatMessageDialog(MainApp.getMainFrame(), errorEvent.getError().getMessage());
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void boxEventOccured(final EventObject event, final ApplianceModel.ApplianceModelEventsEnum eventType) {

        // Only update errors are shown; all other appliance events are ignored.
        switch (eventType) {
            case UPDATE_APPLIANCE_MODEL_ERROR:

                // update error
                BoxModelUpdateFailedEvent error = (BoxModelUpdateFailedEvent) event;

                // show error dialog
                new ErrorFlatMessageDialog(MainApp.getMainFrame(), error.getError().getMessage());
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void fleetTreeModelEventOccured(final EventObject event, final FleetTreeModel.FleetTreeModelEventsEnum eventType) {

        // The switch has no cases, so every fleet tree event is ignored.
        switch (eventType) {
        // nothing to do
        }
    }

    /** {@inheritDoc} */
    @Override
    public void fleetEventOccured(final EventObject event, final FleetModel.FleetModelEventsEnum eventType) {

        switch (eventType) {
            case UPDATE_FLEET_ERROR:
                // This event type is expected to arrive as a FleetModelUpdateFailedEvent.
                Throwable error = ((FleetModelUpdateFailedEvent) event).getError();
                // Unlike the other error handlers, the error message is used as a label key, and
                // the dialog shows the translated label.
                new ErrorFlatMessageDialog(MainApp.getMainFrame(), GuiLabels.getInstance().getString(error.getMessage()));
                break;

            default:
                break;
        }

    }

    /** {@inheritDoc} */
    @Override
    public void generalEventOccured(final EventObject event) {
        // send error popup
        GeneralEvent generalEvent = (GeneralEvent) event;
        // Every general event is shown as an error popup, and the cast expects a GeneralEvent.
        Throwable error = generalEvent.getError();
        new ErrorFlatMessageDialog(MainApp.getMainFrame(), error.getMessage());
    }
}
