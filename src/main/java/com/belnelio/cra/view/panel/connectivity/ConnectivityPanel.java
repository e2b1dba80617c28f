package com.belnelio.cra.view.panel.connectivity;

import com.belnelio.cra.controller.ConnectivityController;
import com.belnelio.cra.model.enums.ConnectivityStatus;
import com.belnelio.cra.model.event.ConnectivityModelChangedEvent;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.model.listener.ConnectivityListener;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.buttons.URAIconButton;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;
import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-row status bar with a refresh button, a status icon, the test time and a status text. It
 * stays hidden until an authentication event reports the user as authenticated.
 */
public class ConnectivityPanel extends JPanel implements ConnectivityListener, AuthenticationListener {

    // Logger settings
    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectivityPanel.class);

    private static final long serialVersionUID = 6656394552010271881L;

    // Format to format date
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    private IconManager iconManager = IconManager.getInstance();

    // controllers
    private ConnectivityController connectivityController;

    // Fields
    private JLabel statusLabel;
    private JLabel statusIcon;
    private JLabel date;
    private JButton launchNowButton;

    private GuiLabels guiLabels;

    /**
     * Default constructor.
     * @param connectivityController
     */
    public ConnectivityPanel(ConnectivityController connectivityController) {
        super();

        // set controller
        this.connectivityController = connectivityController;

        // create components
        guiLabels = GuiLabels.getInstance();

        // The labels and the button are created before initBorder and initDisplay, because both
        // methods use them.
        statusIcon = new JLabel();
        statusLabel = new JLabel();
        date = new JLabel();

        launchNowButton = new URAIconButton(URAIcon.REFRESH);
        launchNowButton.setText(guiLabels.getString("CONNECTIVITY_BUTTON_REFRESH"));
        // The refresh button keeps a fixed 90x26 preferred size, whatever its text is.
        launchNowButton.setPreferredSize(new Dimension(90, 26));

        // Init borders
        initBorder();

        // Build layout
        initLayout();

        // Builds the fields
        initDisplay();

        // add component to the panel
        buildPanel();

        // add listeners
        addListeners();
    }

    /**
     * Init window border.
     */
    private void initBorder() {
        // configure panel border
        setBorder(Styles.getInstance().getPanelBorder(AvailableStyle.CONNECTIVITY_PANEL));

        // configure button border
        launchNowButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // configure icon border
        statusIcon.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

        // configure date border
        date.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
        // The NOTE_1 style is set after the empty border, so the date label gets both.
        Styles.getInstance().applyStyle(date, AvailableStyle.NOTE_1);

    }

    /**
     * Defines a header layout.
     */
    private void initLayout() {
        // FlowLayout.LEFT keeps the row aligned to the left, in the order it is built in.
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    /**
     * Initializes the labels, fields, button display with default texts.
     */
    private void initDisplay() {

        // set default info : VPN is not yet launched, to user is not logged in.
        // launch date is "now", connectivity status is "unknown".
        setInfoFromConnectivityStatus(ConnectivityStatus.RESET, new Date());

        // hide the connectivty panel by default
        setVisible(false);
    }

    /**
     * Builds the single row panel.
     */
    private void buildPanel() {
        // Build the toolbar
        add(this.launchNowButton);
        // Components are added in display order, left to right: button, icon, date, text.
        add(this.statusIcon);
        add(this.date);
        add(this.statusLabel);

    }

    /**
     * Add listeners.
     */
    private void addListeners() {

        // Adds the listener on the button
        this.launchNowButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {

                // Log the action in the debug log
                XmlLogParser.logMessage("C006M0104", LOGGER, new Object[0]);

                // Call the controller's method that starts new connectivity tests
                connectivityController.buttonLaunchConnectivityPressed();

            }
        });
    }

    /**
     * Updates info fields from the connectivity status
     * @param status
     * @param launchDate
     */
    private void setInfoFromConnectivityStatus(final ConnectivityStatus status, final Date launchDate) {

        // Get matching message
        final String newMsg = this.guiLabels.getString("CONNECTIVITY_TEST_" + status.name());
        // The text key is built from the enum name, so RESET reads "CONNECTIVITY_TEST_RESET".
        // Every status needs a matching label.
        Icon newIcon = null;

        // Depending on the status
        switch (status.getLogLevel()) {
        // Test is running in background
            case DEBUG:
                // The icon follows the status log level, not the status itself: DEBUG marks a
                // running test.
                newIcon = this.iconManager.getImageIcon("loading_small_whiteback.gif");
                break;

            // VPN is running
            case INFO:
                newIcon = this.iconManager.getImageIcon("green_led.png");
                break;

            // Something is wrong
            case WARN:
                newIcon = this.iconManager.getImageIcon("orange_led.png");
                break;

            // Default / error case
            default:
                // ERROR, and any level not listed above, shows the red LED.
                newIcon = this.iconManager.getImageIcon("red_led.png");
                break;
        }

        // Update fields
        statusIcon.setIcon(newIcon);
        statusLabel.setText(newMsg);
        // Only the time of day is shown, as in "[14:05:09]"; the date itself is not displayed.
        date.setText("[" + dateFormat.format(launchDate) + "]");
    }

    /** {@inheritDoc} */
    @Override
    public void connectivityChanged(ConnectivityModelChangedEvent event) {
        // get status and launch date
        ConnectivityStatus connectivityStatus = event.getConnectivityStatus();
        // The launch date comes from the event, so the time shown is when the test was launched,
        // not when the event arrived.
        Date lastLaunchDate = event.getLastLaunchDate();

        // update displayed fields
        setInfoFromConnectivityStatus(connectivityStatus, lastLaunchDate);

    }

    /** {@inheritDoc} */
    @Override
    public void onAuthenticationEvent(final AuthenticationEvent event) {

        // if authentication is valid
        if (event.isAuthenticated()) {
            // show panel
            setVisible(true);

            // start new connectivity test cycle
            connectivityController.startConnectivityTests();
        } else {
            // stop all connectivity tests and cycle
            connectivityController.stopConnectivityTests();

            // hide panel
            setVisible(false);
        }
    }
}
