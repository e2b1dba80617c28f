/*
 * Shows the remote network properties of the active box as a vertical stack of sub-panels inside a
 * scroll pane that never scrolls horizontally. The stack holds device status, addressing plans, an
 * optional neighborhood panel, connected users and active channels. The sub-panels are rebuilt
 * from scratch each time a BOX_MODEL_CHANGED event delivers a new BoxModel. Their visibility comes
 * from view preferences read through the BoxPropertiesController. The connectedMode flag, set by a
 * CONNECTED status and cleared by clearPanel, decides at build time whether the addressing-plan
 * and neighborhood panels get their application launchers enabled. Fleet events other than
 * active-appliance updates, and status changes other than RESERVED and CONNECTED, empty the
 * container.
 */
package com.belnelio.cra.view.panel.content.box;

import com.belnelio.cra.controller.BoxPropertiesController;
import com.belnelio.cra.model.BoxModel;
import com.belnelio.cra.model.FleetModel;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.StatusModel;
import com.belnelio.cra.model.event.box.BoxModelChangedEvent;
import com.belnelio.cra.model.listener.BoxListener;
import com.belnelio.cra.model.listener.StatusListener;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.AbstractBoxPropertiesPanel;
import com.belnelio.cra.view.panel.content.box.properties.ActiveChannelsPanel;
import com.belnelio.cra.view.panel.content.box.properties.AddressingPlansPanel;
import com.belnelio.cra.view.panel.content.box.properties.ConnectedUsersPanel;
import com.belnelio.cra.view.panel.content.box.properties.DeviceStatusPanel;
import com.belnelio.cra.view.panel.content.box.properties.NeighborhoodPanel;

import fr.belnelio.xchange.ura.api.v1.ActiveChannel;
import fr.belnelio.xchange.ura.api.v1.AddressingPlan;
import fr.belnelio.xchange.ura.api.v1.ConnectedUser;
import fr.belnelio.xchange.ura.api.v1.DeviceStatus;
import fr.belnelio.xchange.ura.api.v1.Neighbor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Box Properties Panel.
 * 
 */
public class BoxPropertiesPanel extends JPanel implements BoxListener, FleetListener,
		StatusListener, PreferenceListener {

	private static final long serialVersionUID = 5107731650348271944L;

	/**
	 * These sub-panel fields stay null until the first BOX_MODEL_CHANGED, which is why
	 * configurePanelsFromPreferences checks each one first.
	 */
	private AbstractBoxPropertiesPanel<DeviceStatus> deviceStatusPanel;

	private AbstractBoxPropertiesPanel<ActiveChannel> activeChannelsPanel;

	private AbstractBoxPropertiesPanel<ConnectedUser> connectedUsersPanel;

	private AbstractBoxPropertiesPanel<AddressingPlan> addressingPlansPanel;

	/**
	 * Null whenever the current model has no neighbors, so that row is skipped.
	 */
	private AbstractBoxPropertiesPanel<Neighbor> neighborhoodPanel;

	/**
	 * The scroll pane's viewport view; it is emptied and refilled on each rebuild while the scroll
	 * pane itself stays in place.
	 */
	private JPanel container;

	private BoxPropertiesController boxPropertiesController;

	/**
	 * Read only while the sub-panels are built, so changing it does not affect launchers on panels
	 * already shown.
	 */
	private boolean connectedMode;

	/**
	 * 
	 * Class constructor
	 * 
	 * @param controller
	 *            The specific controller.
	 */
	public BoxPropertiesPanel(final BoxPropertiesController controller) {
		super();
		this.boxPropertiesController = controller;

		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createTitledBorder(GuiLabels.getInstance().getString(
				"REMOTE_NETWORK_TITLE")));
		this.setAlignmentX(Component.LEFT_ALIGNMENT);

		// creates the container panel
		this.container = new JPanel();
		this.container.setLayout(new GridBagLayout());
		this.container.setMinimumSize(new Dimension(370, 160));

		JScrollPane propertiesScrollPane = new JScrollPane();
		// Content wider than the viewport is never scrolled sideways; only vertical scrolling is
		// offered.
		propertiesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		propertiesScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		propertiesScrollPane.setViewportView(this.container);
		this.add(propertiesScrollPane);

		this.connectedMode = false;
	}

	/**
	 * Builds the container panel window.
	 * 
	 * @param dataModel
	 *            The specific Box Data model.
	 */
	private void buildContainerPanel(final BoxModel dataModel) {

		// deviceStatusPanel
		this.deviceStatusPanel = new DeviceStatusPanel(dataModel.getDevicesStatus());

		// activeChannelsPanel
		this.activeChannelsPanel = new ActiveChannelsPanel(dataModel.getActiveChannels());

		// connectedUsersPanel
		this.connectedUsersPanel = new ConnectedUsersPanel(dataModel.getConnectedUsers());

		// addressingPlansPanel
		this.addressingPlansPanel = new AddressingPlansPanel(boxPropertiesController,
				dataModel.getAddressingPlans());

		((AddressingPlansPanel) addressingPlansPanel).setAppLauncherEnabled(this.connectedMode);

		// neighborhoodPanel : optional
		if ((dataModel.getNeighborhood() != null) && (!dataModel.getNeighborhood().isEmpty())) {
			// This panel is built only for a non-null, non-empty neighborhood, with launchers
			// enabled to match connectedMode, like the addressing-plan panel.
			this.neighborhoodPanel = new NeighborhoodPanel(boxPropertiesController,
					dataModel.getNeighborhood());

			((NeighborhoodPanel) neighborhoodPanel).setAppLauncherEnabled(this.connectedMode);

		} else {
			// Clearing the field drops any neighborhood panel from a previous model, so
			// addContainerSubPanels neither re-adds it nor reserves a row for it.
			this.neighborhoodPanel = null;
		}

		// add the sub panels to the container grid bag layout panel
		this.addContainerSubPanels();

		// set panels visibility from the panel preference states
		this.configurePanelsFromPreferences();
	}

	/**
	 * Adds the sub panels of the container to the grid bag layout component.
	 */
	private void addContainerSubPanels() {
		// Rows are numbered as they are added. With neighbors: device status 0, addressing plans
		// 1, neighborhood 2, users 3, channels 4, filler 5. Without neighbors every row after
		// addressing plans moves up by one and the filler lands at row 4.
		int gridy = 0;

		// device status Panel
		GridBagConstraints gbcDevice = new GridBagConstraints();
		gbcDevice.gridx = 0;
		gbcDevice.gridy = gridy;
		gbcDevice.anchor = GridBagConstraints.NORTHWEST;
		gbcDevice.fill = GridBagConstraints.HORIZONTAL;
		gbcDevice.weightx = 1.0;
		gbcDevice.weighty = 0.0;
		// Each sub-panel gets at least its minimum height plus 4 pixels; weighty 0 keeps it from
		// growing beyond that.
		gbcDevice.ipady = 4;
		this.container.add(this.deviceStatusPanel, gbcDevice);
		gridy++;

		// addressingPlansPanel
		GridBagConstraints gbcPlan = new GridBagConstraints();
		gbcPlan.gridx = 0;
		gbcPlan.gridy = gridy;
		gbcPlan.anchor = GridBagConstraints.NORTHWEST;
		gbcPlan.fill = GridBagConstraints.HORIZONTAL;
		gbcPlan.weightx = 1.0;
		gbcPlan.weighty = 0.0;
		gbcPlan.ipady = 4;
		this.container.add(this.addressingPlansPanel, gbcPlan);
		gridy++;

		// neighborhoodPanel
		if (this.neighborhoodPanel != null) {
			GridBagConstraints gbcNeighbors = new GridBagConstraints();
			gbcNeighbors.gridx = 0;
			gbcNeighbors.gridy = gridy;
			gbcNeighbors.anchor = GridBagConstraints.NORTHWEST;
			gbcNeighbors.fill = GridBagConstraints.HORIZONTAL;
			gbcNeighbors.weightx = 1.0;
			gbcNeighbors.weighty = 0.0;
			gbcNeighbors.ipady = 4;
			this.container.add(this.neighborhoodPanel, gbcNeighbors);
			gridy++;
		}

		// connectedUsersPanel
		GridBagConstraints gbcUsers = new GridBagConstraints();
		gbcUsers.gridx = 0;
		gbcUsers.gridy = gridy;
		gbcUsers.anchor = GridBagConstraints.NORTHWEST;
		gbcUsers.fill = GridBagConstraints.HORIZONTAL;
		gbcUsers.weightx = 1.0;
		gbcUsers.weighty = 0.0;
		gbcUsers.ipady = 4;
		this.container.add(this.connectedUsersPanel, gbcUsers);
		gridy++;

		// activeChannelsPanel
		GridBagConstraints gbcChannel = new GridBagConstraints();
		gbcChannel.gridx = 0;
		gbcChannel.gridy = gridy;
		gbcChannel.anchor = GridBagConstraints.NORTHWEST;
		gbcChannel.fill = GridBagConstraints.HORIZONTAL;
		gbcChannel.weightx = 1.0;
		gbcChannel.weighty = 0.0;
		gbcChannel.ipady = 4;
		this.container.add(this.activeChannelsPanel, gbcChannel);
		gridy++;

		// add an empty JPanel to hide the remaining vertical empty space(expanding)
		GridBagConstraints gbcFill = new GridBagConstraints();
		gbcFill.gridx = 0;
		gbcFill.gridy = gridy;
		gbcFill.anchor = GridBagConstraints.NORTHWEST;
		gbcFill.fill = GridBagConstraints.BOTH;
		gbcFill.weightx = 1.0;
		// The filler is the only component in the container with non-zero weighty, so spare height
		// below a short stack goes to it.
		gbcFill.weighty = 1.0;
		this.container.add(new JPanel(), gbcFill);
		gridy++;
	}

	/**
	 * Clears the Properties PAnel entirely.
	 */
	private void clearPanel() {
		// The sub-panel fields keep their references after removal, so a later PREFERENCE_CHANGED
		// still sets visibility on panels no longer shown.
		this.container.removeAll();

		this.container.validate();

		// A later rebuild without a new CONNECTED status therefore builds the panels with
		// launchers disabled.
		this.connectedMode = false;

		this.container.repaint();
	}

	/**
	 * Sets the visibility of each panel from the view preferences and updates the application
	 * launchers of the addressing plans and neighborhood panels.
	 */
	private void configurePanelsFromPreferences() {

		// Each check lets a preference change arrive before any box model was received, or while
		// the model has no neighborhood.
		if (this.deviceStatusPanel != null) {
			this.deviceStatusPanel.setVisible(boxPropertiesController
					.isPropertiesPanelVisible(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY));
		}
		if (this.connectedUsersPanel != null) {
			this.connectedUsersPanel.setVisible(boxPropertiesController
					.isPropertiesPanelVisible(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY));
		}
		if (this.activeChannelsPanel != null) {
			this.activeChannelsPanel.setVisible(boxPropertiesController
					.isPropertiesPanelVisible(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY));
		}
		if (this.addressingPlansPanel != null) {
			((AddressingPlansPanel) this.addressingPlansPanel).updateAppLaunchers();

			// Launchers are refreshed before visibility is applied. Addressing plans map to the
			// NETWORK key, and neighbors map to NETWORK_CLIENTS.
			this.addressingPlansPanel
					.setVisible(boxPropertiesController
							.isPropertiesPanelVisible(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_KEY));
		}
		if (this.neighborhoodPanel != null) {
			((NeighborhoodPanel) this.neighborhoodPanel).updateAppLaunchers();

			this.neighborhoodPanel
					.setVisible(boxPropertiesController
							.isPropertiesPanelVisible(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY));
		}
	}

	// //////////////////////////////////////////////////////////////////////
	// BoxListener implementation
	// //////////////////////////////////////////////////////////////////////

	@Override
	public void boxEventOccured(final EventObject event, final BoxModel.BoxModelEventsEnum eventType) {
		switch (eventType) {

		case BOX_MODEL_CHANGED:
			// The cast is only valid for BOX_MODEL_CHANGED events.
			BoxModel newModel = ((BoxModelChangedEvent) event).getNewModel();
			// buildContainerPanel only adds components, so without this the old sub-panels would
			// stay in the container alongside the new ones.
			this.container.removeAll();

			this.buildContainerPanel(newModel);

			// revalidate marks the container invalid and queues a new layout, so the rebuilt rows
			// get sized.
			this.container.revalidate();

			this.container.repaint();
			break;

		default:
			break;
		}
	}

	// //////////////////////////////////////////////////////////////////////
	// FleetListener implementation
	// //////////////////////////////////////////////////////////////////////

	@Override
	public void fleetEventOccured(final EventObject event, final FleetModel.FleetModelEventsEnum eventType) {
		switch (eventType) {
		// Updates to the current appliance keep the panel as it is; every other fleet event,
		// including NEW_ACTIVE_APPLIANCE, clears it.
		case ACTIVE_APPLIANCE_UPDATED:
		case ACTIVE_APPLIANCE_STATUS_UPDATED:
			break;

		default:
			this.clearPanel();
			break;
		}
	}

	// //////////////////////////////////////////////////////////////////////
	// StatusListener implementation
	// //////////////////////////////////////////////////////////////////////

	@Override
	public void statusEventOccured(final EventObject event,
			final StatusModel.UserConnectionStatus eventType) {
		switch (eventType) {

		// RESERVED leaves both the content and connectedMode untouched.
		case RESERVED:
			// do nothing
			break;

		case CONNECTED:
			// The flag is set before the refresh request, so panels built after this call get
			// their launchers enabled.
			this.connectedMode = true;
			this.boxPropertiesController.refreshPanelContent();
			break;

		default:
			// Every other status clears the container and resets connectedMode to false.
			this.clearPanel();
			break;
		}
	}

	// //////////////////////////////////////////////////////////////////////
	// PreferenceListener implementation
	// //////////////////////////////////////////////////////////////////////

	@Override
	public void preferenceChange(final EventObject event,
			final PreferenceModel.PreferenceModelEventsEnum eventType) {
		switch (eventType) {
		case PREFERENCE_CHANGED:
			// Only visibility and launchers are updated; no sub-panel is rebuilt.
			this.configurePanelsFromPreferences();
			break;

		default:
			break;
		}
	}
}
