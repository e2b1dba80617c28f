/*
 * Shows a right-aligned row with a connect button and a box-info button, both built around the
 * same BoxController, and keeps their state in step with fleet events. The constructor creates the
 * two buttons, adds them and initialises them, in that order. fleetEventOccured reads the active
 * appliance carried by the event and passes its box flag and connection status on to the buttons.
 * Any other event type disables both buttons.
 */
package com.belnelio.cra.view.panel.content.box;

import com.belnelio.cra.controller.BoxController;
import com.belnelio.cra.model.FleetModel;
import com.belnelio.cra.model.event.fleet.ActiveApplianceChangedEvent;
import com.belnelio.cra.model.event.fleet.NewActiveApplianceEvent;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.view.panel.content.box.buttons.BoxInfoButton;
import com.belnelio.cra.view.panel.content.box.buttons.ConnectButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.EventObject;

import javax.swing.JPanel;

/**
 * UI ButtonsPanel.
 * 
 */
public class ButtonsPanel extends JPanel implements FleetListener {

	private static final long serialVersionUID = 7566708490119170798L;

	/**
	 * Its state follows only the active appliance's connection status.
	 */
	private ConnectButton connectPanel;

	/**
	 * Its state depends on whether the active appliance is a box and on that appliance's
	 * connection status.
	 */
	private BoxInfoButton boxBtnPanel;

	private BoxController boxController;

	/**
	 * Constructor.
	 * 
	 * @param boxController
	 *            : The specific BoxController.
	 */
	public ButtonsPanel(final BoxController boxController) {
		super();
		this.boxController = boxController;

		// Buttons line up from the right edge; 370 by 50 pixels is the smallest size that layouts
		// honouring minimum sizes will give this row.
		this.setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.setMinimumSize(new Dimension(370, 50));

		// The order matters: adding and initialising both dereference the button fields, so the
		// buttons must be created first.
		this.createButtonsPanels();
		this.addButtonsPanels();
		this.initButtonsPanel();
		this.validate();

	}

	/**
	 * Builds the Buttons panel.
	 */
	private void createButtonsPanels() {

		this.connectPanel = new ConnectButton(this.boxController);

		this.boxBtnPanel = new BoxInfoButton(this.boxController);
	}

	/**
	 * Add the Buttons panels into this panel.
	 */
	private void addButtonsPanels() {
		this.add(this.connectPanel);

		this.add(this.boxBtnPanel);
		this.validate();
	}

	/**
	 * Initialize the ButtonsPanel.
	 */
	public void initButtonsPanel() {
		this.boxBtnPanel.initButtons();
		this.connectPanel.initButtons();
	}

	// ---------GETTER / SETTER---------//

	/**
	 * Get object ConnectButton.
	 * 
	 * @return ConnectButton.
	 */
	public ConnectButton getConnectPanel() {
		return this.connectPanel;
	}

	/**
	 * Get object BoxBtnPanel.
	 * 
	 * @return boxBtnPanel.
	 */
	public BoxInfoButton getBoxBtnPanel() {
		return this.boxBtnPanel;
	}

	// ---------- INTERFACES LISTENER IMPLEMENTATION ---------//

	// //////////////////////////////////////////////////////////////////////
	// FleetListener implementation
	// //////////////////////////////////////////////////////////////////////

	@Override
	public void fleetEventOccured(final EventObject event, final FleetModel.FleetModelEventsEnum eventType) {
		// The concrete event class depends on eventType, so each cast below is only valid for its
		// own case; a mismatched pair would throw ClassCastException.
		switch (eventType) {

		case ACTIVE_APPLIANCE_UPDATED:
		case ACTIVE_APPLIANCE_STATUS_UPDATED:

			final ActiveApplianceChangedEvent activeApplianceChangedEvent = (ActiveApplianceChangedEvent) event;
			this.boxBtnPanel.setBoxButtonState(activeApplianceChangedEvent
					.getModifiedActiveAppliance().isBox(),
					activeApplianceChangedEvent.getModifiedActiveAppliance().getConnectionStatus());
			this.connectPanel.setConnectButtonState(activeApplianceChangedEvent
					.getModifiedActiveAppliance().getConnectionStatus());

			break;

		case NEW_ACTIVE_APPLIANCE:

			final NewActiveApplianceEvent newActiveApplianceEvent = (NewActiveApplianceEvent) event;

			this.boxBtnPanel
					.setBoxButtonState(newActiveApplianceEvent.getNewActiveAppliance().isBox(),
							newActiveApplianceEvent.getNewActiveAppliance().getConnectionStatus());
			this.connectPanel.setConnectButtonState(newActiveApplianceEvent
					.getNewActiveAppliance().getConnectionStatus());

			break;

		default:

			// Every other event type disables both buttons without reading the event at all.
			this.boxBtnPanel.disableAllButtons();
			this.connectPanel.disableAllButtons();

			break;
		}
	}

	/**
	 * Set the Connect Panel.
	 * 
	 * @param connectPanel
	 *            : The specific Connect Panel.
	 */
	public void setConnectPanel(final ConnectButton connectPanel) {
		// Only the reference used by the getter and by fleetEventOccured changes; the component
		// already added to this panel stays where it is.
		this.connectPanel = connectPanel;
	}

	/**
	 * Set the BoxBtnPanel.
	 * 
	 * @param boxBtnPanel
	 *            : The specific Box Btn Panel.
	 */
	public void setBoxBtnPanel(final BoxInfoButton boxBtnPanel) {
		this.boxBtnPanel = boxBtnPanel;
	}

}
