package com.belnelio.cra.view.panel.content.preferences;

import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.preferences.view.ScreenResolution;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.tools.preferences.view.ViewPreferencesDesc;
import com.belnelio.cra.view.common.GuiLabels;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The Class FilteringPanel.
 * Part of the Preferences window.
 */
public class FilteringPanel extends PreferencesTabPanel implements PreferenceListener
{
    /** Generated Serial UID. */
    private static final long serialVersionUID = 1756192558634391132L;



    /** Panel for screen resolution choice. */
    private JPanel panelScreenResolution;
    /** Panel for 'Not subscribed' filter. */
    private JPanel panelNotSubscribed;
    /** Panel for remote list columns. */
    private JPanel panelRemoteListArea;
    /** Panel for remote network area channels. */
    private JPanel panelRemoteNetworkArea;


    /** Combo box for screen resolution selection. */
    private JComboBox <ScreenResolution> comboScreen;
    /** Checkbox to show all remotes. */
    private JCheckBox cbShowAll;
    /** Checkbox for 'Site' column display. */
    private JCheckBox cbFleetId;
    /** Checkbox for 'Hardware Id' column display. */
    private JCheckBox cbHardwareId;
    /** Checkbox for 'Type' column display. */
    private JCheckBox cbType;
    /** Checkbox for 'Service Provider' column display. */
    private JCheckBox cbServiceProvider;
    /** Checkbox for 'Shipping company' column display. */
    private JCheckBox cbShippingCompany;
    /** Checkbox for 'Status' column display. */
    private JCheckBox cbStatus;
    /** Checkbox for 'Device status' panel display. */
    private JCheckBox cbDeviceStatus;
    /** Checkbox for 'Network' panel display. */
    private JCheckBox cbNetwork;
    /** Checkbox for 'Network clients' panel display. */
    private JCheckBox cbNetworkClient;
    /** Checkbox for 'Online users' panel display. */
    private JCheckBox cbOnlineUsers;
    /** Checkbox for 'Active channels' panel display. */
    private JCheckBox cbActiveChannels;



    /** The desc panel. */
    private ViewPreferencesDesc panelDesc;
    /** The preferences controller. */
    private PreferencesController preferencesController;
    /** The gui labels. */
    private GuiLabels guiLabels = GuiLabels.getInstance();
    /** True while controls are reloaded from the stored preferences. */
    private boolean reloading;



    /**
     * Instantiates a new filtering panel.
     *
     * @param controller the controller
     */
    public FilteringPanel(final PreferencesController controller)
    {
        // The four builders below are called with fixed indices 0 to 3 for addSubPanel. A new
        // sub-panel needs its own index, and the existing ones may need to move.
        super();

        // Gets the Preferences Controller
        this.preferencesController = controller;
        // Prepares the panel description
        this.panelDesc = new ViewPreferencesDesc();

        //Sets the border of this panel
        this.setBorder(createMainBorder(this.guiLabels.getString("PREF_DISPLAY_TITLE")));
        // Builds the GUI panels
        this.buildScreenResolutionPanel();
        // Each sub-panel has its own GridBagConstraints, so a layout change in one builder does
        // not affect the others.
        this.buildNotSubscribedPanel();
        this.buildRemoteListAreaPanel();
        // initFromPreferences must run before addListeners. JComboBox.setSelectedItem fires an
        // ActionEvent, so swapping the two calls would mark the preferences as changed while the
        // panel is only being filled. JCheckBox.setSelected fires no ActionEvent.
        this.buildRemoteNetworkAreaPanel();
        // Initializes checkboxes state, according to preferences file
        this.initFromPreferences();
        // Adds listeners to checkboxes
        this.addListeners();
    }


    /**
     * Creates the screen resolution panel.
     */
    private void buildScreenResolutionPanel()
    {
        // Creates the panel
        this.panelScreenResolution = this.buildSubPanel(
                this.guiLabels.getString("PREF_DISPLAY_RESOL_TITLE"));

        // Creates potential values
        this.comboScreen = new JComboBox <ScreenResolution> (ScreenResolution.values());

        // With fill NONE and anchor WEST, the combo keeps its preferred width and stays at the
        // left edge when the tab grows. The insets come from the shared tab constants, so all
        // sub-panels line up.
        GridBagConstraints gbcScreen = new GridBagConstraints();
        gbcScreen.anchor = GridBagConstraints.WEST;
        gbcScreen.fill = GridBagConstraints.NONE;
        gbcScreen.weightx = 0.5;
        gbcScreen.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT,
                TAB_SUBPANEL_INSET_BOTTOM, TAB_SUBPANEL_INSET_RIGHT);
        this.panelScreenResolution.add(this.comboScreen, gbcScreen);

        // Adds the panel to the tab
        this.addSubPanel(this.panelScreenResolution, 0);
    }


    /**
     * Creates the not subscribed panel.
     */
    private void buildNotSubscribedPanel()
    {
        // Creates the panel
        this.panelNotSubscribed = this.buildSubPanel(
                this.guiLabels.getString("PREF_DISPLAY_FILTERING_TITLE"));

        //Creates the checkbox
        this.cbShowAll = new JCheckBox(this.guiLabels.getString("PREF_DISPLAY_FILTERING_SHOW_ALL"));

        // Same single-control layout as the screen resolution sub-panel, so both look alike.
        GridBagConstraints gbcNotSubscribed = new GridBagConstraints();
        gbcNotSubscribed.anchor = GridBagConstraints.WEST;
        gbcNotSubscribed.fill = GridBagConstraints.NONE;
        gbcNotSubscribed.weightx = 0.5;
        gbcNotSubscribed.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT,
                TAB_SUBPANEL_INSET_BOTTOM, TAB_SUBPANEL_INSET_RIGHT);
        this.panelNotSubscribed.add(this.cbShowAll, gbcNotSubscribed);

        // Adds the panel to the tab
        this.addSubPanel(this.panelNotSubscribed, 1);
    }


    /**
     * Creates the remote list area panel.
     */
    private void buildRemoteListAreaPanel()
    {
        // Creates the panel
        this.panelRemoteListArea = this.buildSubPanel(
                this.guiLabels.getString("PREF_DISPLAY_REMOTE_LIST_TITLE"));

        // One constraints object is reused for every row. GridBagLayout copies the constraints on
        // each add, so later changes leave rows already added unchanged. Any field not reset
        // carries over to the next row.
        GridBagConstraints gbc2 = new GridBagConstraints();

        //Creates the checkbox
        this.cbFleetId = new JCheckBox(this.guiLabels.getString("REMOTE_LIST_COL1"));
        // This selection is only a placeholder. initFromPreferences, called later in the
        // constructor, replaces it with the stored value. Only the disabled state set here
        // remains.
        this.cbFleetId.setSelected(true);
        // A disabled box cannot be toggled by the user, so the stored value of this column is only
        // shown here and passed back unchanged by getFilteringDesc.
        this.cbFleetId.setEnabled(false); // Non-changeable
        gbc2.gridy = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        gbc2.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT, 0,
                TAB_SUBPANEL_INSET_RIGHT);
        this.panelRemoteListArea.add(this.cbFleetId, gbc2);

        //Creates the checkbox
        this.cbHardwareId = new JCheckBox(this.guiLabels.getString("REMOTE_LIST_COL2"));
        // The placeholder selection is replaced by initFromPreferences, as with the site column.
        this.cbHardwareId.setSelected(true);
        gbc2.gridy = 1;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        // From here on, rows get no top or bottom inset. This keeps the vertical padding only
        // around the whole group: above row 0 and below the last row.
        gbc2.insets = new Insets(0, TAB_SUBPANEL_INSET_LEFT, 0, TAB_SUBPANEL_INSET_RIGHT);
        this.panelRemoteListArea.add(this.cbHardwareId, gbc2);

        //Creates the checkbox
        this.cbType = new JCheckBox(this.guiLabels.getString("REMOTE_LIST_COL3"));
        // The insets from the row above carry over, since they are not reset here.
        this.cbType.setSelected(true);
        gbc2.gridy = 2;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        this.panelRemoteListArea.add(this.cbType, gbc2);

        //Creates the checkbox
        this.cbServiceProvider = new JCheckBox(this.guiLabels.getString("REMOTE_LIST_COL4"));
        // No initial selection here. The box starts unselected until initFromPreferences sets the
        // stored value.
        gbc2.gridy = 3;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        this.panelRemoteListArea.add(this.cbServiceProvider, gbc2);

        //Creates the checkbox
        this.cbShippingCompany = new JCheckBox(this.guiLabels.getString("REMOTE_LIST_COL5"));
        gbc2.gridy = 4;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        this.panelRemoteListArea.add(this.cbShippingCompany, gbc2);

        //Creates the checkbox
        this.cbStatus = new JCheckBox(this.guiLabels.getString("REMOTE_LIST_COL6"));
        // The placeholder selection is replaced by initFromPreferences, and the box is disabled
        // like the site column.
        this.cbStatus.setSelected(true);
        this.cbStatus.setEnabled(false); // Non-changeable
        gbc2.gridy = 5;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1.0;
        // Only the last row gets the bottom inset, which closes the group's padding.
        gbc2.insets = new Insets(0, TAB_SUBPANEL_INSET_LEFT, TAB_SUBPANEL_INSET_BOTTOM,
                TAB_SUBPANEL_INSET_RIGHT);
        this.panelRemoteListArea.add(this.cbStatus, gbc2);

        // Adds the panel to the tab
        this.addSubPanel(this.panelRemoteListArea, 2);
    }


    /**
     * Creates the remote network area panel.
     */
    private void buildRemoteNetworkAreaPanel()
    {
        // Creates the panel
        this.panelRemoteNetworkArea = this.buildSubPanel(
                this.guiLabels.getString("PREF_DISPLAY_REMOTE_NETWORK_TITLE"));

        // Same reused-constraints pattern as the remote list sub-panel: top inset on row 0, none
        // on the middle rows, bottom inset on the last row.
        GridBagConstraints gbc2 = new GridBagConstraints();

        // Creates the checkbox
        this.cbDeviceStatus = new JCheckBox(this.guiLabels.getString("REMOTE_NETWORK_PANEL1"));
        gbc2.gridy = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        gbc2.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT, 0,
                TAB_SUBPANEL_INSET_RIGHT);
        this.panelRemoteNetworkArea.add(this.cbDeviceStatus, gbc2);

        // Creates the checkbox
        this.cbNetwork = new JCheckBox(this.guiLabels.getString("REMOTE_NETWORK_PANEL2"));
        gbc2.gridy = 1;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        // Rows 2 and 3 keep these zero vertical insets because they do not reset them.
        gbc2.insets = new Insets(0, TAB_SUBPANEL_INSET_LEFT, 0, TAB_SUBPANEL_INSET_RIGHT);
        this.panelRemoteNetworkArea.add(this.cbNetwork, gbc2);

        // Creates the checkbox
        this.cbNetworkClient = new JCheckBox(this.guiLabels.getString("REMOTE_NETWORK_PANEL3"));
        gbc2.gridy = 2;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        this.panelRemoteNetworkArea.add(this.cbNetworkClient, gbc2);

        // Creates the checkbox
        this.cbOnlineUsers = new JCheckBox(this.guiLabels.getString("REMOTE_NETWORK_PANEL5"));
        gbc2.gridy = 3;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        this.panelRemoteNetworkArea.add(this.cbOnlineUsers, gbc2);

        // Creates the checkbox
        this.cbActiveChannels = new JCheckBox(this.guiLabels.getString("REMOTE_NETWORK_PANEL6"));
        gbc2.gridy = 4;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 1;
        gbc2.insets = new Insets(0, TAB_SUBPANEL_INSET_LEFT, TAB_SUBPANEL_INSET_BOTTOM,
                TAB_SUBPANEL_INSET_RIGHT);
        this.panelRemoteNetworkArea.add(this.cbActiveChannels, gbc2);

        // Adds the panel to the tab
        this.addSubPanel(this.panelRemoteNetworkArea, 3);
    }


    /**
     * Update gui components state, from preferences file.
     */
    private void initFromPreferences()
    {
        // Screen resolution
        this.comboScreen.setSelectedItem(this.preferencesController.getResolution());
        // Not subscribed
        this.cbShowAll.setSelected(this.preferencesController.getShowAll());
        // Remotes list columns
        this.cbFleetId.setSelected(this.preferencesController.displayColumn(
                ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SITE_DISPLAY_KEY));
        // Each box reads its own key. Swapping two keys here would silently show one column's
        // setting on another box.
        this.cbHardwareId.setSelected(this.preferencesController.displayColumn(
                ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_HWD_ID_DISPLAY_KEY));
        this.cbType.setSelected(this.preferencesController.displayColumn(
                ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY));
        this.cbServiceProvider.setSelected(this.preferencesController.displayColumn(
                ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SERVICE_PROVIDER_DISPLAY_KEY));
        this.cbShippingCompany.setSelected(this.preferencesController.displayColumn(
                ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SHIPPING_COMPANY_DISPLAY_KEY));
        // This box is disabled, so the preference value is the only source of its state.
        this.cbStatus.setSelected(this.preferencesController.displayColumn(
                ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY));
        // Remote network panes
        this.cbDeviceStatus.setSelected(this.preferencesController.displayNetworkPanel(
                ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY));
        // Network panels use displayNetworkPanel while the list columns use displayColumn. Keys
        // must be passed to the matching method.
        this.cbNetwork.setSelected(this.preferencesController.displayNetworkPanel(
                ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_KEY));
        this.cbNetworkClient.setSelected(this.preferencesController.displayNetworkPanel(
                ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY));
        this.cbOnlineUsers.setSelected(this.preferencesController.displayNetworkPanel(
                ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY));
        this.cbActiveChannels.setSelected(this.preferencesController.displayNetworkPanel(
                ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY));
    }


    /**
     * Adds all needed listeners to detect events.
     */
    public void addListeners()
    {
        // Fires the 'preferences updated' event if any control is used
        ActionListener catchPreferencesUpdated = new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                // The listener only raises the changed flag. The actual values are read later from
                // the controls through getFilteringDesc.
                if (!FilteringPanel.this.reloading)
                {
                    FilteringPanel.this.preferencesController.setPreferenceChanged(true);
                }
            }
        };
        // Adds the event listener to the combo box and checkboxes
        this.comboScreen.addActionListener(catchPreferencesUpdated);
        // One shared listener instance serves every control, so any of them raises the same flag.
        this.cbShowAll.addActionListener(catchPreferencesUpdated);
        this.cbFleetId.addActionListener(catchPreferencesUpdated);
        this.cbHardwareId.addActionListener(catchPreferencesUpdated);
        this.cbType.addActionListener(catchPreferencesUpdated);
        this.cbServiceProvider.addActionListener(catchPreferencesUpdated);
        this.cbShippingCompany.addActionListener(catchPreferencesUpdated);
        this.cbStatus.addActionListener(catchPreferencesUpdated);
        this.cbDeviceStatus.addActionListener(catchPreferencesUpdated);
        this.cbNetwork.addActionListener(catchPreferencesUpdated);
        this.cbNetworkClient.addActionListener(catchPreferencesUpdated);
        this.cbOnlineUsers.addActionListener(catchPreferencesUpdated);
        this.cbActiveChannels.addActionListener(catchPreferencesUpdated);
    }


    /**
     * Gets the filtering desc.
     *
     * @return the filtering desc
     */
    public ViewPreferencesDesc getFilteringDesc()
    {
        // The combo is built only from ScreenResolution.values(), so the selected item is one of
        // them or null if nothing is selected.
        this.panelDesc.setScreenResolution((ScreenResolution) this.comboScreen.getSelectedItem());
        this.panelDesc.setShowAll(this.cbShowAll.isSelected());

        // Disabled boxes are still read, so their stored values pass through unchanged.
        this.panelDesc.setSiteColumnDisplay(this.cbFleetId.isSelected());
        this.panelDesc.setHwdIdColumnDisplay(this.cbHardwareId.isSelected());
        this.panelDesc.setTypeColumnDisplay(this.cbType.isSelected());
        this.panelDesc.setServiceProviderColumnDisplay(this.cbServiceProvider.isSelected());
        this.panelDesc.setShipingCompanyColumnDisplay(this.cbShippingCompany.isSelected());
        this.panelDesc.setStatusColumnDisplay(this.cbStatus.isSelected());

        this.panelDesc.setDeviceStatusPanelDisplay(this.cbDeviceStatus.isSelected());
        this.panelDesc.setNetworkPanelDisplay(this.cbNetwork.isSelected());
        this.panelDesc.setNetworkClientPanelDisplay(this.cbNetworkClient.isSelected());
        this.panelDesc.setOnlineUsersPanelDisplay(this.cbOnlineUsers.isSelected());
        this.panelDesc.setActiveChannelsPanelDisplay(this.cbActiveChannels.isSelected());

        // The same descriptor instance is filled and returned on every call. A reference kept from
        // an earlier call sees the newer values.
        return this.panelDesc;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belnelio.cra.model.listener.preferences.PreferenceListener#preferenceChange(java.util.EventObject,
     * com.belnelio.cra.model.PreferenceModel.PreferenceModelEventsEnum)
     */
    @Override
    public void preferenceChange(final EventObject event, final PreferenceModel.PreferenceModelEventsEnum eventType)
    {
        // A null eventType makes this enum switch throw a NullPointerException.
        switch (eventType)
        {
            // Resets controls to values of preference file
            case PREFERENCE_RESET:
            // PREFERENCE_RESET falls through to here, so a reset and a change both reload every
            // control from the stored preferences.
            case PREFERENCE_CHANGED:
                this.reloading = true;
                try
                {
                    this.initFromPreferences();
                }
                finally
                {
                    this.reloading = false;
                }
                break;

            // Other model events leave the controls untouched.
            default:
                break;
        }
    }
}
