/*
 * Builds the properties view for generic v1 remote properties by stacking a networks panel above a
 * properties panel in one grid-bag column, both filled from the DTO held by the base class. Both
 * sub panels are created only in buildPanel, so the fields stay null until it runs. The
 * connected-mode flag is passed to the networks panel to set its app launcher fields, and
 * preference changes go through a private hook.
 */
package com.belnelio.cra.view.panel.content.box.properties.generic.v1;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.view.panel.content.box.AbstractPropertiesPanel;
import com.belnelio.cra.view.panel.content.box.properties.generic.NetworksPanel;
import com.belnelio.cra.view.panel.content.box.properties.generic.PropertiesPanel;

import fr.belnelio.xchange.ura.api.v2.GenericRemotePropertiesV1Dto;

import java.awt.GridBagConstraints;

public class GenericRemotePropertiesV1Panel extends AbstractPropertiesPanel<GenericRemotePropertiesV1Dto> {

	/**
	 * Built in buildPanel from the DTO's networks and placed in grid row 0, above the properties
	 * panel.
	 */
	private NetworksPanel networksPanel;

	private PropertiesPanel propertiesPanel;

	public GenericRemotePropertiesV1Panel(final RemotePropertiesController remotePropertiesController,
			final GenericRemotePropertiesV1Dto remoteProperties, final boolean connectedMode) {
		super(remotePropertiesController, remoteProperties, connectedMode);
	}

	@Override
	public void buildPanel() {
		// Creating the sub panel
		networksPanel = new NetworksPanel(remotePropertiesController, properties.getNetworks());
		// The launcher fields follow the connected-mode flag given to the constructor, so the
		// networks panel starts in the matching enabled state.
		networksPanel.setAppLauncherFields(connectedMode);
		propertiesPanel = new PropertiesPanel(properties.getProperties());

		addContainerSubPanels();
	}

	@Override
	public void onPreferencesChanges() {
		configurePanelsFromPreferences();
	}

	/********************************************************************************************************************************************
	 * PRIVATE AND UTILS METHODS
	 *******************************************************************************************************************************************/
	private void configurePanelsFromPreferences() {
	}

	/**
	 * Both panels share one constraint object, so they get the same column, full-width horizontal
	 * fill and anchor, and only the row differs.
	 */
	private void addContainerSubPanels() {
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		// ipady adds 4 pixels to each sub panel's minimum height, and weighty 0 gives neither row
		// any extra vertical space.
		constraints.ipady = 4;
		add(networksPanel, constraints);

		// GridBagLayout keeps its own copy of the constraints on add, so changing gridy now moves
		// only the properties panel, to row 1.
		constraints.gridy++;
		add(propertiesPanel, constraints);
	}

}
