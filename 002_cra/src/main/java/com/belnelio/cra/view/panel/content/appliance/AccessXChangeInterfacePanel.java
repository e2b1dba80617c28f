package com.belnelio.cra.view.panel.content.appliance;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.controller.applauncher.IAppLauncherController;
import com.belnelio.cra.model.FleetModel;
import com.belnelio.cra.model.StatusModel;
import com.belnelio.cra.model.event.fleet.ActiveApplianceChangedEvent;
import com.belnelio.cra.model.event.fleet.NewActiveApplianceEvent;
import com.belnelio.cra.model.listener.StatusListener;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Display buttons panel
 * 
 */
public class AccessXChangeInterfacePanel extends JPanel implements FleetListener, StatusListener {

	/** Button Access X-Change interface */
	private JButton accessXChangeInterface;

	/**
	 * The listener holds the appliance to open. Events swap the appliance it points to, and the
	 * listener itself is never replaced.
	 */
	private final transient LaunchOnClick launchOnClick;
	private final transient GuiLabels guiLabels = GuiLabels.getInstance();
	private final transient IAppLauncherController controller;

	private static final Logger LOG = LoggerFactory.getLogger(AccessXChangeInterfacePanel.class);

	/**
	 * Constructor of the panel.
	 * 
	 * @param pController controller used to launch the remote interface
	 */
	public AccessXChangeInterfacePanel(IAppLauncherController pController) {
		this.controller = pController;
		this.launchOnClick = new LaunchOnClick();
		initButton();
	}

	/**
	 * build the title of the appliance Access X-Change interface view
	 */
	private void initButton() {

		// Init button
		this.accessXChangeInterface = new JButton(guiLabels.getString("REMOTE_STATUS_ACCESS_XCHANGE_INTERFACE"));
		// The button stays hidden until a CONNECTED status event arrives.
		this.accessXChangeInterface.setVisible(false);

		// Configure the panel
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.setMinimumSize(new Dimension(370, 50));

		this.add(this.accessXChangeInterface);

		// The launch is bound to the button action, so mouse and keyboard activation both launch.
		accessXChangeInterface.addActionListener(launchOnClick);
		this.validate();
	}

	/**
	 * Fill and repaint the panel for the appliance given.
	 * 
	 * @param currentAppliance the appliance to display details
	 */
	private void fillAndRepaintPanel(final ApplianceDto currentAppliance) {
		// This only records the target for the next click. It does not change visibility.
		this.launchOnClick.appliance = currentAppliance;

		this.repaint();
	}

	/**
	 * Called when a fleet event have occured.
	 * 
	 * @param e the event that describes the fleet event
	 * @param eventEnum the events type that have been fired
	 * @see com.belnelio.cra.model.listener.fleet.FleetListener#fleetEventOccured
	 *      (java.util.EventObject, com.belnelio.cra.model.FleetModel.FleetModelEventsEnum)
	 */
	@Override
	public void fleetEventOccured(EventObject e, FleetModel.FleetModelEventsEnum eventEnum) {

		switch (eventEnum) {
		case ACTIVE_APPLIANCE_REMOVED:
			this.launchOnClick.appliance = null;
		case FLEET_CHANGED:
			// The button is hidden. A later CONNECTED
			// status event shows the button again even if no appliance is selected.
			this.accessXChangeInterface.setVisible(false);
			this.repaint();
			break;
		case ACTIVE_APPLIANCE_STATUS_UPDATED:
		case ACTIVE_APPLIANCE_UPDATED:
			// This relies on the model sending ActiveApplianceChangedEvent for these two types.
			// Any other class throws ClassCastException here.
			ActiveApplianceChangedEvent activeEvent = (ActiveApplianceChangedEvent) e;
			fillAndRepaintPanel(activeEvent.getModifiedActiveAppliance());
			break;
		case NEW_ACTIVE_APPLIANCE:
			NewActiveApplianceEvent newActiveEvent = (NewActiveApplianceEvent) e;
			fillAndRepaintPanel(newActiveEvent.getNewActiveAppliance());
			break;
		default:
			break;
		}
	}

	/**
	 * Update the panel's content according to the event whenever a modification is made to the UserConnectionStatus
	 * event
	 * 
	 * @param any
	 * @param eventEnum
	 */
	@Override
	public void statusEventOccured(EventObject any, StatusModel.UserConnectionStatus eventEnum) {

		// Any status other than CONNECTED, including null, hides the button.
		if (StatusModel.UserConnectionStatus.CONNECTED.equals(eventEnum)) {
			this.accessXChangeInterface.setVisible(true);
			this.repaint();
		} else {
			this.accessXChangeInterface.setVisible(false);
			this.repaint();
		}
	}

	/**
	 * Opens the remote interface of the appliance when the button is clicked.
	 */
	class LaunchOnClick extends MouseAdapter implements ActionListener {

		/** The appliance which address will be used to launch the browser */
		ApplianceDto appliance;

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
		 */
		@Override
		public void actionPerformed(final ActionEvent actionEvent) {
			mouseClicked(null);
		}

		@Override
		public void mouseClicked(final MouseEvent mouseEvent) {
			if (appliance == null) {
				return;
			}
			try {
				controller.launchDefaultApp(appliance.getAddress());
			} catch (IOException e) {
				// Only the exception message is logged, with no stack trace. The user gets a
				// localized error dialog.
				LOG.error("Can't access to remote interface (name: {} , address: {}): {}", //$NON-NLS-1$
						appliance.getCommonName(), appliance.getAddress(), e.getMessage());
				new ErrorFlatMessageDialog(MainApp.getMainFrame(),
						GuiLabels.getInstance().getString("REMOTE_STATUS_ACCESS_XCHANGE_INTERFACE_ERROR"));
			}
		}
	}

	/**
	 * @return the accessXChangeInterface
	 */
	public JButton getAccessXChangeInterface() {
		return this.accessXChangeInterface;
	}

}
