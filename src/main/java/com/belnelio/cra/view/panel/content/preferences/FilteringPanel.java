/*
 * Builds a Swing preferences tab for display settings: a screen-resolution combo box, a dark-mode
 * check box that switches the theme live, a show-all filter, check boxes for remote-list columns
 * and check boxes for remote-network panels. The constructor builds five titled sub-panels, fills
 * every widget from the PreferencesController, and only then attaches listeners, so that first
 * load does not mark anything as changed. After that, user edits set the controller's
 * preference-changed flag. getFilteringDesc copies the widget states into a ViewPreferencesDesc.
 * Reset and change events from the preference model reload the widgets.
 */
package com.belnelio.cra.view.panel.content.preferences;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.preferences.view.ScreenResolution;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.tools.preferences.view.ViewPreferencesDesc;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.IconLabel;
import com.belnelio.cra.view.theme.Theme;
import com.belnelio.cra.view.theme.URAIcon;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

/**
 * Is registered as a PreferenceListener so that external resets or saves push fresh values back
 * into the check boxes and combo box.
 */
public class FilteringPanel extends PreferencesTabPanel implements PreferenceListener{

	private static final long serialVersionUID = 1756192558634391132L;

	private JPanel panelScreenResolution;
	private JPanel panelScreenMode;
	private JPanel panelNotSubscribed;
	private JPanel panelRemoteListArea;
	private JPanel panelRemoteNetworkArea;

	private JComboBox<ScreenResolution> comboScreen;
	private JCheckBox cbShowAll;
	private JCheckBox cbViewMode;
	private JCheckBox cbFleetId;
	private JCheckBox cbHardwareId;
	private JCheckBox cbType;
	private JCheckBox cbServiceProvider;
	private JCheckBox cbShippingCompany;
	private JCheckBox cbStatus;
	private JCheckBox cbDeviceStatus;
	private JCheckBox cbNetwork;
	private JCheckBox cbNetworkClient;
	private JCheckBox cbOnlineUsers;
	private JCheckBox cbSystemOnlineUsers;
	private JCheckBox cbActiveChannels;

	/**
	 * One instance is created in the constructor and overwritten on every getFilteringDesc call,
	 * so each caller gets back the same mutable object.
	 */
	private ViewPreferencesDesc panelDesc;

	private PreferencesController preferencesController;
	private GuiLabels guiLabels = GuiLabels.getInstance();
	/**
	 * Is true only while initFromPreferences sets the combo box. It lets the combo's ItemListener
	 * tell a programmatic reload from a user choice.
	 */
	private boolean loadingPreferences;


	/**
	 * Order matters here: widgets must exist before initFromPreferences reads into them, and
	 * listeners are added last so the initial fill fires no change notifications into the
	 * controller.
	 */
	public FilteringPanel(PreferencesController controller) {
		this.preferencesController = controller;
		this.panelDesc = new ViewPreferencesDesc();

		this.setBorder(this.createMainBorder(guiLabels.getString("PREF_DISPLAY_TITLE")));

		this.buildScreenResolutionPanel();
		this.buildScreenModePanel();
		this.buildNotSubscribedPanel();
		this.buildRemoteListAreaPanel();
		this.buildRemoteNetworkAreaPanel();

		this.initFromPreferences();

		this.addListeners();
	}

	/**
	 * Lists every ScreenResolution constant in the combo box. Its selection is later cast back to
	 * ScreenResolution in getFilteringDesc.
	 */
	private void buildScreenResolutionPanel() {
		this.panelScreenResolution = this.buildSubPanel(guiLabels.getString("PREF_DISPLAY_RESOL_TITLE"));

		this.comboScreen = new JComboBox<ScreenResolution>(ScreenResolution.values());
		GridBagConstraints gbcScreen = new GridBagConstraints();
		gbcScreen.anchor = GridBagConstraints.WEST;
		gbcScreen.fill = GridBagConstraints.NONE;
		gbcScreen.weightx = 0.5;
		gbcScreen.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT, TAB_SUBPANEL_INSET_BOTTOM, TAB_SUBPANEL_INSET_RIGHT);
		this.panelScreenResolution.add(this.comboScreen, gbcScreen);

		this.addSubPanel(this.panelScreenResolution, 0);
	}

	/**
	 * Puts the dark-mode check box and an info label side by side in the same sub-panel. The label
	 * gets a 20-pixel left gap and a 2-pixel right gap instead of the shared tab insets.
	 */
	private void buildScreenModePanel() {
		this.panelScreenMode = this.buildSubPanel(guiLabels.getString("PREF_DISPLAY_VIEW_MODE_TITLE"));

		this.cbViewMode = new JCheckBox(guiLabels.getString("PREF_DISPLAY_VIEW_MODE_DARK_MODE"));
		GridBagConstraints gbcViewMode = new GridBagConstraints();
		gbcViewMode.anchor = GridBagConstraints.WEST;
		gbcViewMode.fill = GridBagConstraints.HORIZONTAL;
		gbcViewMode.weightx = 0;
		gbcViewMode.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT, TAB_SUBPANEL_INSET_BOTTOM, TAB_SUBPANEL_INSET_RIGHT);
		this.panelScreenMode.add(this.cbViewMode, gbcViewMode);

		IconLabel labelNeedReboot = new IconLabel(URAIcon.INFO, 18, 18);
		labelNeedReboot.setText(guiLabels.getString("PREF_DISPLAY_VIEW_MODE_INFORMATION"));
		labelNeedReboot.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gbcNeedReboot = new GridBagConstraints();
		gbcNeedReboot.anchor = GridBagConstraints.WEST;
		gbcNeedReboot.fill = GridBagConstraints.HORIZONTAL;
		gbcNeedReboot.weightx = 0.01;
		gbcNeedReboot.insets = new Insets(TAB_SUBPANEL_INSET_TOP, 20, TAB_SUBPANEL_INSET_BOTTOM, 2);
		this.panelScreenMode.add(labelNeedReboot, gbcNeedReboot);

		this.addSubPanel(this.panelScreenMode, 1);
	}

	/**
	 * Holds the single show-all check box, which maps to the controller's getShowAll value and to
	 * setShowAll in the description.
	 */
	private void buildNotSubscribedPanel() {
		this.panelNotSubscribed = this.buildSubPanel(guiLabels.getString("PREF_DISPLAY_FILTERING_TITLE"));

		this.cbShowAll = new JCheckBox(guiLabels.getString("PREF_DISPLAY_FILTERING_SHOW_ALL"));
		GridBagConstraints gbcNotSubscribed = new GridBagConstraints();
		gbcNotSubscribed.anchor = GridBagConstraints.WEST;
		gbcNotSubscribed.fill = GridBagConstraints.NONE;
		gbcNotSubscribed.weightx = 0.5;
		gbcNotSubscribed.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT, TAB_SUBPANEL_INSET_BOTTOM, TAB_SUBPANEL_INSET_RIGHT);
		this.panelNotSubscribed.add(this.cbShowAll, gbcNotSubscribed);

		this.addSubPanel(this.panelNotSubscribed, 2);
	}

	/**
	 * Six column check boxes are stacked in rows 0 to 5 using one reused constraints object.
	 * Fields not reassigned carry over from the previous row.
	 */
	private void buildRemoteListAreaPanel() {
		this.panelRemoteListArea = this.buildSubPanel(guiLabels.getString("PREF_DISPLAY_REMOTE_LIST_TITLE"));

		this.cbFleetId = new JCheckBox(guiLabels.getString("REMOTE_LIST_COL1"));
		this.cbFleetId.setSelected(true);
		this.cbFleetId.setEnabled(false); // FleetId column cannot be unchecked
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridy = 0;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.fill = GridBagConstraints.NONE;
		gbc2.weightx = 1.0;
		// The first row keeps the top inset and has no bottom inset. Row 1 then clears the top
		// inset, types, service provider and shipping company inherit zero top and bottom, and the
		// status row adds the bottom inset back. Only the group's outer edges are padded.
		gbc2.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT, 0, TAB_SUBPANEL_INSET_RIGHT);
		this.panelRemoteListArea.add(this.cbFleetId, gbc2);

		this.cbHardwareId = new JCheckBox(guiLabels.getString("REMOTE_LIST_COL2"));
		// This default and the other setSelected calls here are overwritten by
		// initFromPreferences, which runs right after the panels are built.
		this.cbHardwareId.setSelected(true);
		gbc2.gridy = 1;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.fill = GridBagConstraints.NONE;
		gbc2.weightx = 1.0;
		gbc2.insets = new Insets(0, TAB_SUBPANEL_INSET_LEFT, 0, TAB_SUBPANEL_INSET_RIGHT);
		this.panelRemoteListArea.add(this.cbHardwareId, gbc2);

		this.cbType = new JCheckBox(guiLabels.getString("REMOTE_LIST_COL3"));
		this.cbType.setSelected(true);
		gbc2.gridy = 2;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.fill = GridBagConstraints.NONE;
		gbc2.weightx = 1.0;
		this.panelRemoteListArea.add(this.cbType, gbc2);

		this.cbServiceProvider = new JCheckBox(guiLabels.getString("REMOTE_LIST_COL4"));
		gbc2.gridy = 3;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.fill = GridBagConstraints.NONE;
		gbc2.weightx = 1.0;
		this.panelRemoteListArea.add(this.cbServiceProvider, gbc2);

		this.cbShippingCompany = new JCheckBox(guiLabels.getString("REMOTE_LIST_COL5"));
		gbc2.gridy = 4;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.fill = GridBagConstraints.NONE;
		gbc2.weightx = 1.0;
		this.panelRemoteListArea.add(this.cbShippingCompany, gbc2);

		this.cbStatus = new JCheckBox(guiLabels.getString("REMOTE_LIST_COL6"));
		this.cbStatus.setSelected(true);
		this.cbStatus.setEnabled(false); // status column cannot be unchecked
		gbc2.gridy = 5;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.fill = GridBagConstraints.NONE;
		gbc2.weightx = 1.0;
		gbc2.insets = new Insets(0, TAB_SUBPANEL_INSET_LEFT, TAB_SUBPANEL_INSET_BOTTOM, TAB_SUBPANEL_INSET_RIGHT);
		this.panelRemoteListArea.add(this.cbStatus, gbc2);

		this.addSubPanel(this.panelRemoteListArea, 3);
	}

	/**
	 * Rows start at 0 and are advanced with gridy++, giving rows 0 to 5 for the six check boxes.
	 * Every row shares the first row's insets: top padding, and no bottom padding.
	 */
	private void buildRemoteNetworkAreaPanel() {
		this.panelRemoteNetworkArea = this.buildSubPanel(guiLabels.getString("PREF_DISPLAY_REMOTE_NETWORK_TITLE"));

		GridBagConstraints gbc2 = new GridBagConstraints();
		this.cbDeviceStatus = new JCheckBox(guiLabels.getString("REMOTE_NETWORK_PANEL1"));
		gbc2.gridy = 0;
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.fill = GridBagConstraints.NONE;
		gbc2.weightx = 1.0;
		gbc2.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT, 0, TAB_SUBPANEL_INSET_RIGHT);
		this.panelRemoteNetworkArea.add(this.cbDeviceStatus, gbc2);

		this.cbNetwork = new JCheckBox(guiLabels.getString("REMOTE_NETWORK_PANEL2"));
		gbc2.gridy++;
		this.panelRemoteNetworkArea.add(this.cbNetwork, gbc2);

		this.cbNetworkClient = new JCheckBox(guiLabels.getString("REMOTE_NETWORK_PANEL3"));
		gbc2.gridy++;
		this.panelRemoteNetworkArea.add(this.cbNetworkClient, gbc2);

		this.cbOnlineUsers = new JCheckBox(guiLabels.getString("REMOTE_NETWORK_PANEL5"));
		gbc2.gridy++;
		this.panelRemoteNetworkArea.add(this.cbOnlineUsers, gbc2);

		this.cbSystemOnlineUsers = new JCheckBox(guiLabels.getString("PREF_DISPLAY_REMOTE_NETWORK_PANEL_SYSTEM_USERS_KEY"));
		// Starts disabled. initFromPreferences and the online-users listener then enable it only
		// while the online-users box is selected.
		this.cbSystemOnlineUsers.setEnabled(false);
		gbc2.gridy++;
		this.panelRemoteNetworkArea.add(this.cbSystemOnlineUsers, gbc2);

		this.cbActiveChannels = new JCheckBox(guiLabels.getString("REMOTE_NETWORK_PANEL6"));
		gbc2.gridy++;
		this.panelRemoteNetworkArea.add(this.cbActiveChannels, gbc2);

		this.addSubPanel(this.panelRemoteNetworkArea, 4);
	}

	/**
	 * Copies each stored value into its widget. It runs at construction and again on every reset
	 * or change event. setSelected on a JCheckBox fires no ActionEvent, so only the combo box
	 * needs the loadingPreferences guard. The dark-mode ChangeListener still fires, so a reload
	 * reapplies the theme.
	 */
	private void initFromPreferences() {
		this.loadingPreferences = true;
		// For a non-editable JComboBox, a value not found among the items leaves the current
		// selection unchanged.
		this.comboScreen.setSelectedItem(preferencesController.getResolution());
		this.loadingPreferences = false;
		this.cbShowAll.setSelected(preferencesController.getShowAll());
		this.cbViewMode.setSelected(preferencesController.getDarkMode());
		this.cbFleetId.setSelected(preferencesController.displayColumn(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SITE_DISPLAY_KEY));
		this.cbHardwareId.setSelected(preferencesController.displayColumn(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_HWD_ID_DISPLAY_KEY));
		this.cbType.setSelected(preferencesController.displayColumn(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY));
		this.cbServiceProvider.setSelected(preferencesController.displayColumn(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SERVICE_PROVIDER_DISPLAY_KEY));
		this.cbShippingCompany.setSelected(preferencesController.displayColumn(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SHIPPING_COMPANY_DISPLAY_KEY));
		this.cbStatus.setSelected(preferencesController.displayColumn(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY));
		this.cbDeviceStatus.setSelected(preferencesController.displayNetworkPanel(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY));
		this.cbNetwork.setSelected(preferencesController.displayNetworkPanel(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_KEY));
		this.cbNetworkClient.setSelected(preferencesController.displayNetworkPanel(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY));
		this.cbOnlineUsers.setSelected(preferencesController.displayNetworkPanel(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY));
		// The enabled state is derived from the online-users box just set above, so this line must
		// stay after it. The system-users value is read with is() rather than displayNetworkPanel.
		this.cbSystemOnlineUsers.setEnabled(cbOnlineUsers.isSelected());
		this.cbSystemOnlineUsers.setSelected(preferencesController.is(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_SYSTEM_USERS_KEY));
		this.cbActiveChannels.setSelected(preferencesController.displayNetworkPanel(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY));
	}


	/**
	 * Each call registers another full set of listeners. The constructor calls it once, after the
	 * initial load.
	 */
	public void addListeners() {
		// One shared listener serves every check box whose only effect is flagging that
		// preferences were edited.
		ActionListener catchPreferencesUpdated = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				preferencesController.setPreferenceChanged(true);
			}
		};

		// A JComboBox selection change delivers two ItemEvents, one deselect and one select. Both
		// set the same flag, so the second is harmless.
		ItemListener catchPreferencesUpdatedComboBox = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (!loadingPreferences) {
					preferencesController.setPreferenceChanged(true);
				}
			}						
		};

		this.comboScreen.addItemListener(catchPreferencesUpdatedComboBox);
		this.cbShowAll.addActionListener(catchPreferencesUpdated);


		this.cbViewMode.addActionListener(catchPreferencesUpdated);
		// Applies the dark or light theme to the main frame as soon as the check box state
		// changes, without waiting for the preferences to be saved.
		this.cbViewMode.addChangeListener((ChangeEvent e) -> {
			if (((JCheckBox)e.getSource()).isSelected()) {
				Theme.dark(MainApp.getMainFrame());
			} else {
				Theme.light(MainApp.getMainFrame());
			}
		});	


		this.cbFleetId.addActionListener(catchPreferencesUpdated);
		this.cbHardwareId.addActionListener(catchPreferencesUpdated);
		this.cbType.addActionListener(catchPreferencesUpdated);
		this.cbServiceProvider.addActionListener(catchPreferencesUpdated);
		this.cbShippingCompany.addActionListener(catchPreferencesUpdated);
		this.cbStatus.addActionListener(catchPreferencesUpdated);
		this.cbDeviceStatus.addActionListener(catchPreferencesUpdated);
		this.cbNetwork.addActionListener(catchPreferencesUpdated);
		this.cbNetworkClient.addActionListener(catchPreferencesUpdated);
		// Enabling or disabling the system-users box follows the online-users selection. Its own
		// selected state is left as is, so getFilteringDesc reports whatever it last held.
		this.cbOnlineUsers.addActionListener(actionEvent -> {
			this.cbSystemOnlineUsers.setEnabled(this.cbOnlineUsers.isSelected());
			this.preferencesController.setPreferenceChanged(true);
		});
		this.cbSystemOnlineUsers.addActionListener(catchPreferencesUpdated);
		this.cbActiveChannels.addActionListener(catchPreferencesUpdated);
	}


	/**
	 * Takes a snapshot of the current widget states, saved or not, into the shared panelDesc.
	 * Disabled boxes such as fleet ID and status are read like any other.
	 */
	public ViewPreferencesDesc getFilteringDesc() {
		this.panelDesc.setScreenResolution((ScreenResolution)this.comboScreen.getSelectedItem());
		this.panelDesc.setShowAll(this.cbShowAll.isSelected());

		panelDesc.setDarkMode(cbViewMode.isSelected());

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
		this.panelDesc.setOnlineSystemUsersPanelDisplay(this.cbSystemOnlineUsers.isSelected());
		this.panelDesc.setActiveChannelsPanelDisplay(this.cbActiveChannels.isSelected());

		return this.panelDesc;
	}

	/**
	 * Both PREFERENCE_RESET and PREFERENCE_CHANGED rebuild the widget state from the controller.
	 * Any other model event is ignored.
	 */
	@Override
	public void preferenceChange(EventObject event, PreferenceModel.PreferenceModelEventsEnum eventType) {
		switch (eventType) {
		case PREFERENCE_RESET :
		case PREFERENCE_CHANGED : 
			this.initFromPreferences();
			break;
		default:
			break;
		}
	}

}
