/*
 * Places a connect button and a box-info button, right-aligned, above an appliance's details, and
 * as a fleet listener keeps their states in step with the active appliance. The constructor
 * creates both buttons, adds them to the panel, then has each set up its initial state. Fleet
 * events then pass the appliance's connection status, and for the info button whether remote
 * properties are present, to the buttons; any other fleet event disables both.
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
 * The ButtonsPanel represents the buttons panel for on the top of information
 * of an Appliance detailed contents.
 *
 */
public class ButtonsPanel extends JPanel implements FleetListener {

    private static final long serialVersionUID = 7566708490119170798L;
    private ConnectButton connectPanel;
    private BoxInfoButton boxBtnPanel;

    /**
     * The button panel component behave to a box view controller
     */
    private BoxController boxController;

    /**
     * Constructor
     *
     * @param boxController
     *            new instance of box button panel
     */
    public ButtonsPanel(BoxController boxController) {
        this.boxController = boxController;
        this.setLayout(new FlowLayout(FlowLayout.RIGHT));
        this.setMinimumSize(new Dimension(370, 50));
        // Creation must come first: adding and initializing both dereference the button fields,
        // which stay null until this call.
        this.createButtonsPanels();
        this.addButtonsPanels();
        this.initButtonsPanel();
        this.validate();
    }

    /**
     * Create Buttons (info,connect,dissconnect,etc...)
     */
    private void createButtonsPanels() {
        this.connectPanel = new ConnectButton(boxController);
        this.boxBtnPanel = new BoxInfoButton(boxController);
    }

    /**
     * Add buttons to the panel
     */
    private void addButtonsPanels() {
        this.add(this.connectPanel);
        this.add(this.boxBtnPanel);
        this.validate();
    }

    /**
     * Initialize the buttons panels
     */
    public void initButtonsPanel() {
        this.boxBtnPanel.initButtons();
        this.connectPanel.initButtons();
    }

    /**
     * @return the connectPanel
     */
    public ConnectButton getConnectPanel() {
        return this.connectPanel;
    }

    /**
     * @return the boxBtnPanel
     */
    public BoxInfoButton getBoxBtnPanel() {
        return this.boxBtnPanel;
    }

    /**
     * Manage fleet model's events.
     *
     * @param event
     *            the event from the fleet model
     * @param eventType
     *            the type of event
     */
    @Override
    public void fleetEventOccured(EventObject event, FleetModel.FleetModelEventsEnum eventType) {
        switch (eventType) {
            case ACTIVE_APPLIANCE_UPDATED:
            case ACTIVE_APPLIANCE_STATUS_UPDATED:
                // The cast relies on these two event types always carrying an
                // ActiveApplianceChangedEvent; any other event class here throws
                // ClassCastException.
                ActiveApplianceChangedEvent activeApplianceChangedEvent = (ActiveApplianceChangedEvent) event;
                // The info button needs both whether remote properties exist and the connection
                // status, while the connect button needs only the status.
                this.boxBtnPanel.setBoxButtonState(activeApplianceChangedEvent.getModifiedActiveAppliance().isRemotePropertiesPresent(),
                        activeApplianceChangedEvent.getModifiedActiveAppliance().getConnectionStatus());
                this.connectPanel.setConnectButtonState(activeApplianceChangedEvent.getModifiedActiveAppliance().getConnectionStatus());
                break;

            case NEW_ACTIVE_APPLIANCE:
                // The same update as above, read from the newly selected appliance instead of the
                // modified one.
                NewActiveApplianceEvent newActiveApplianceEvent = (NewActiveApplianceEvent) event;
                this.boxBtnPanel.setBoxButtonState(newActiveApplianceEvent.getNewActiveAppliance().isRemotePropertiesPresent(),
                        newActiveApplianceEvent.getNewActiveAppliance().getConnectionStatus());
                this.connectPanel.setConnectButtonState(newActiveApplianceEvent.getNewActiveAppliance().getConnectionStatus());
                break;

            // Every event type not handled above, whatever its meaning, disables all buttons on
            // both components.
            default:
                this.boxBtnPanel.disableAllButtons();
                this.connectPanel.disableAllButtons();
        }
    }

    /**
     * Only the field changes: the component already added to this panel stays in place, while
     * later events and initButtonsPanel act on the new one.
     */
    public void setConnectPanel(ConnectButton connectPanel) {
        this.connectPanel = connectPanel;
    }

    public void setBoxBtnPanel(BoxInfoButton boxBtnPanel) {
        this.boxBtnPanel = boxBtnPanel;
    }
}
