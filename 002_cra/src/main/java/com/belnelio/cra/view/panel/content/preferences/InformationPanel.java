package com.belnelio.cra.view.panel.content.preferences;

import com.belnelio.cra.URA;
import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.model.enums.UpgradeEvents;
import com.belnelio.cra.model.event.WorkerStatusModelChangedEvent;
import com.belnelio.cra.model.event.preferences.AvailableVersionChanged;
import com.belnelio.cra.model.event.preferences.UpgradeVersionFailedEvent;
import com.belnelio.cra.model.listener.WorkerStatusListener;
import com.belnelio.cra.tools.HyperLinkUtils;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.URLLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class InformationPanel.
 * Part of the Preferences window.
 */
public class InformationPanel extends PreferencesTabPanel implements WorkerStatusListener
{
    /** SLF4J logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(InformationPanel.class);
    
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -4340807159336204554L;

    /** The icon manager. */
    private IconManager iconManager = IconManager.getInstance();
    /** Preference controller. */
    private PreferencesController controller;

    /** The panel info. */
    private JPanel panelInfo;
    /** The panel update. */
    private JPanel panelUpdate;
    /** The button check versions. */
    private JButton buttonCheckVersions;
    /** The label available versions. */
    private JLabel labelAvailableVersions;
    /** The link download versions. */
    private URLLabel linkDownloadVersions;

    /** The gui labels. */
    private GuiLabels guiLabels = GuiLabels.getInstance();

    /**
     * Instantiates a new information panel.
     *
     * @param controller
     *            the preference controller
     */
    public InformationPanel(final PreferencesController controller)
    {
        //Sets the border of this panel
        this.setBorder(createMainBorder(this.guiLabels.getString("PREF_UPGRADE_TITLE")));
        // Saves the controller
        this.controller = controller;
        // Sets this panel alignment
        this.setAlignmentY(Component.TOP_ALIGNMENT);
        // Builds the GUI panels
        this.buildInfoPanel();
        // Info goes at index 0 and update at index 1 of the tab, matching their build order.
        this.buildUpdatePanel();
        // Adds listeners to buttons
        this.addListeners();
    }

    /**
     * Creates the info panel.
     */
    private void buildInfoPanel()
    {
        // Creates the panel
        this.panelInfo = this.buildSubPanel(this.guiLabels.getString("PREF_UPGRADE_INFO_TITLE"));

        // Builds the version label
        String textLabelVersion = this.guiLabels.getString("PREF_UPGRADE_INFO_CONTENT") + " "
                + this.guiLabels.getString("SOFTWARE_VERSION") + URA.VERSION;
        // Creates the label
        JLabel lVersion = new JLabel(textLabelVersion);

        // fill NONE keeps the version label at its preferred width, anchored left.
        GridBagConstraints gbcVersion = new GridBagConstraints();
        gbcVersion.anchor = GridBagConstraints.WEST;
        gbcVersion.fill = GridBagConstraints.NONE;
        gbcVersion.weightx = 0.5;
        gbcVersion.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT,
                TAB_SUBPANEL_INSET_BOTTOM, TAB_SUBPANEL_INSET_RIGHT);
        this.panelInfo.add(lVersion, gbcVersion);

        // Adds the panel to the tab
        this.addSubPanel(this.panelInfo, 0);
    }

    /**
     * Creates the update panel.
     */
    private void buildUpdatePanel()
    {
        // Creates the panel
        this.panelUpdate = this.buildSubPanel(this.guiLabels.getString("PREF_UPGRADE_CHECK_TITLE"));

        // Creates the button
        this.buttonCheckVersions = new JButton(this.iconManager.getResizeImageIcon("update.png"));
        // Sets the text
        this.buttonCheckVersions.setText(this.guiLabels.getString("PREF_UPGRADE_CHECK_BUTTON"));

        // Weight 0 keeps the button from taking any extra width. The zero right inset lets the
        // status label sit next to it.
        GridBagConstraints gbcCheck = new GridBagConstraints();
        gbcCheck.anchor = GridBagConstraints.WEST;
        gbcCheck.fill = GridBagConstraints.HORIZONTAL;
        gbcCheck.weightx = 0.0;
        gbcCheck.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT,
                TAB_SUBPANEL_INSET_BOTTOM, 0);

        this.panelUpdate.add(this.buttonCheckVersions, gbcCheck);

        // Creates the label
        this.labelAvailableVersions = new JLabel(
                this.guiLabels.getString("PREF_UPGRADE_CHECK_VERSION_UPTODATE"),
                this.iconManager.getResizeImageIcon("info.png", 18),
                SwingConstants.LEFT);

        // Column weights are 0 for the button, 0.01 for the label and 1 for the link. Of 101 extra
        // pixels, about 1 goes to the label and 100 to the link.
        GridBagConstraints gbcVersion = new GridBagConstraints();
        gbcVersion.anchor = GridBagConstraints.WEST;
        gbcVersion.fill = GridBagConstraints.HORIZONTAL;
        gbcVersion.weightx = 0.01;
        // The small left and right insets keep the label close to the button and to the link.
        gbcVersion.insets = new Insets(TAB_SUBPANEL_INSET_TOP, 10, TAB_SUBPANEL_INSET_BOTTOM, 2);
        this.panelUpdate.add(this.labelAvailableVersions, gbcVersion);

        // Creates the link to download versions
        this.linkDownloadVersions = new URLLabel(
                this.guiLabels.getString("PREF_UPGRADE_CHECK_HERE"),
                "");
        // The link starts hidden with an empty URL. Only VERSION_CHANGED shows it, and it also
        // sets the URL.
        this.linkDownloadVersions.setVisible(false);

        // The label was already added with its own copy of these constraints. Changing the weight
        // and insets now only affects the link. Anchor and fill carry over.
        gbcVersion.weightx = 1;
        gbcVersion.insets = new Insets(TAB_SUBPANEL_INSET_TOP, 2, TAB_SUBPANEL_INSET_BOTTOM,
                TAB_SUBPANEL_INSET_RIGHT);
        this.panelUpdate.add(this.linkDownloadVersions, gbcVersion);

        // Adds the panel to the tab
        this.addSubPanel(this.panelUpdate, 1);
    }

    /**
     * Updates the version labels according to the upgrade event.
     *
     * @param event the upgrade event
     * @param eventType the upgrade event type
     */
    public void upgradeEventOccured(final EventObject event, final UpgradeEvents eventType)
    {
        // Switches according to event type
        switch (eventType)
        {
            // A new version is available
            case VERSION_CHANGED:
                // For VERSION_CHANGED, the event must be an AvailableVersionChanged, or this cast
                // throws ClassCastException.
                AvailableVersionChanged eventAvailableVersionChanged = (AvailableVersionChanged) event;
                // Updates labels
                this.linkDownloadVersions.setVisible(true);
                this.linkDownloadVersions.setURL(eventAvailableVersionChanged.getAvailableVersionUrl());
                this.labelAvailableVersions.setText(
                        this.guiLabels.getString("PREF_UPGRADE_CHECK_VERSION_AVAILABLE"));
                this.labelAvailableVersions.setIcon(
                        this.iconManager.getResizeImageIcon("info.png", 18));
                break;

            // The current version is up to date
            case UP_TO_DATE:
                // Updates labels
                this.linkDownloadVersions.setVisible(false);
                this.labelAvailableVersions.setText(
                        this.guiLabels.getString("PREF_UPGRADE_CHECK_VERSION_UPTODATE"));
                this.labelAvailableVersions.setIcon(
                        this.iconManager.getResizeImageIcon("info.png", 18));
                break;

            // An error occured during upgrade check
            case ERROR:
                // For ERROR, the event must be an UpgradeVersionFailedEvent. The label then shows
                // the error's message text.
                UpgradeVersionFailedEvent eventUpgradeVersionFailedEvent = (UpgradeVersionFailedEvent) event;
                // Updates labels
                this.linkDownloadVersions.setVisible(false);
                this.labelAvailableVersions.setText(eventUpgradeVersionFailedEvent.getError().getMessage());
                this.labelAvailableVersions.setIcon(
                        this.iconManager.getResizeImageIcon("warning.png", 18));
                break;

            // Other upgrade events leave the labels as they are.
            default:
                break;
        }
    }

    /** Adds listeners to buttons. */
    private void addListeners()
    {
        // Adds an event listener to opener button
        this.buttonCheckVersions.addActionListener(new ActionListener()
        {
            // This handler only logs and asks the controller. It changes no label itself.
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                // Check for versions
                XmlLogParser.logMessage("C006M0112", LOGGER, new Object[]
                {
                });
                // Calls the dedicated event in preference controller
                InformationPanel.this.controller.checkAvailableButtonPressed();
            }
        });
        // Adds a hypertext listener to open version's URL
        this.linkDownloadVersions.addMouseListener(new MouseAdapter()
        {
            // The link stays disabled from the first click until HyperLinkUtils.open runs the
            // callback, so clicks in between do nothing.
            @Override
            public void mouseClicked(final MouseEvent e)
            {
                // Checks if link is enabled, to prevent opening browser twice at
                // each click
                if (InformationPanel.this.linkDownloadVersions.isEnabled())
                {
                    XmlLogParser.logMessage("C006M0113", LOGGER, new Object[] {});
                    // Disable label to prevent opening 2 browser 'in parallel'
                    InformationPanel.this.linkDownloadVersions.setEnabled(false);
                    
                    // Tries to open URL with given settings. 
                    // Afterwards, re-enables the link if needed
                    HyperLinkUtils.open(InformationPanel.this.linkDownloadVersions.getURL(), 
                            InformationPanel.this.guiLabels.getString("PREF_UPGRADE_CHECK_DOWNLOAD_KO"),
                            () -> InformationPanel.this.linkDownloadVersions.setEnabled(true));
                }
            }
        });
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belnelio.cra.model.listener.WorkerStatusListener#workerStatusChanged(com.belnelio.cra.model.event.WorkerStatusModelChangedEvent)
     */
    @Override
    public void workerStatusChanged(final WorkerStatusModelChangedEvent event)
    {
        // A null worker status makes this switch throw a NullPointerException.
        switch (event.getWorkerStatus())
        {
            // The current worker is done: nothing to do
            case DONE:
                // DONE leaves the labels alone, so the final text comes from upgradeEventOccured.
                break;

            // Other worker status: shows the check in progress
            default:
                // Hides the link for any status other than DONE, so an old URL cannot be opened
                // while a check runs.
                this.linkDownloadVersions.setVisible(false);
                this.labelAvailableVersions.setText(
                        this.guiLabels.getString("PREF_UPGRADE_CHECK_IN_PROGRESS"));
                this.labelAvailableVersions.setIcon(
                        this.iconManager.getImageIcon("loading_small_whiteback.gif"));
                break;
        }
    }
}
