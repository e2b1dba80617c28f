/*
 * Shows one button that opens the default external application on the active appliance's address.
 * Appliance events from the fleet model set or clear the appliance held by the shared
 * LaunchOnClick listener, and they can only hide the button. The button becomes visible only on a
 * CONNECTED status event, and only if the stored appliance is manageable from the web interface.
 * Any other status hides it.
 */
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
import java.io.IOException;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessXChangeInterfacePanel extends JPanel implements FleetListener, StatusListener   {

    private JButton accessXChangeInterface;
    /**
     * Holds the click target. The fleet handlers write it, and the status handler and the click
     * itself read it, so all three share this one appliance reference.
     */
    private final transient LaunchOnClick launchOnClick;
    private final transient GuiLabels guiLabels;
    private final transient IAppLauncherController controller;
    private static final Logger LOG = LoggerFactory.getLogger(AccessXChangeInterfacePanel.class);
    
    public AccessXChangeInterfacePanel(IAppLauncherController controller) {
        this.guiLabels = GuiLabels.getInstance();
        this.controller = controller;
        this.launchOnClick = new LaunchOnClick();
        initButton();
    }

    private void initButton() {
        accessXChangeInterface = new JButton(guiLabels.getString("REMOTE_STATUS_ACCESS_XCHANGE_INTERFACE"));
        accessXChangeInterface.setVisible(false); // hidden by default;
        
        this.setLayout(new FlowLayout(FlowLayout.LEFT)); 
        // Reserves at least 370 by 50 pixels for this panel whether the button is visible or not.
        this.setMinimumSize(new Dimension(370,50));
        this.add(accessXChangeInterface); 
        // The launch is bound to the button action, so mouse and keyboard activation both launch.
        accessXChangeInterface.addActionListener(launchOnClick);
        
        this.validate();
    }
    
    private void fillAndRepaintPanel(final ApplianceDto currentAppliance) {
        // The click target changes here. The button is hidden if the appliance is not manageable
        // from the web interface; otherwise visibility is left as it is until the next status event.
        this.launchOnClick.appliance = currentAppliance;
        if (currentAppliance == null || !currentAppliance.isManageableFromWebInterface()) {
            accessXChangeInterface.setVisible(false);
        }
        this.repaint();
    }
    
    @Override
    public void fleetEventOccured(EventObject source, FleetModel.FleetModelEventsEnum eventType) {
        switch (eventType) {
        // The button is hidden; a removed appliance is no longer the click target.
        case ACTIVE_APPLIANCE_REMOVED:
            // There is no break, so execution continues into FLEET_CHANGED. A plain FLEET_CHANGED
            // leaves the stored appliance as it was, so a later CONNECTED event can show the
            // button for it again.
            launchOnClick.appliance = null;
        case FLEET_CHANGED:
            accessXChangeInterface.setVisible(false);
            repaint();
            break;
        case ACTIVE_APPLIANCE_UPDATED:
        case ACTIVE_APPLIANCE_STATUS_UPDATED:
            // For these two types the source must be an ActiveApplianceChangedEvent, and for
            // NEW_ACTIVE_APPLIANCE a NewActiveApplianceEvent; any other source type makes the cast
            // throw ClassCastException.
            fillAndRepaintPanel(((ActiveApplianceChangedEvent)source).getModifiedActiveAppliance());
            break;
        case NEW_ACTIVE_APPLIANCE:
            fillAndRepaintPanel(((NewActiveApplianceEvent)source).getNewActiveAppliance());
            break;
        default:
            break;
        }
    }

    @Override
    public void statusEventOccured(EventObject source, StatusModel.UserConnectionStatus eventType) {
        if (StatusModel.UserConnectionStatus.CONNECTED.equals(eventType)) {
            // The check uses the appliance stored when CONNECTED arrives; appliance events that
            // come later can only hide the button.
            if (launchOnClick.appliance != null && launchOnClick.appliance.isManageableFromWebInterface()) {
                accessXChangeInterface.setVisible(true);
            }
            repaint();
            // Returning here skips the hide below; every status other than CONNECTED hides the
            // button.
            return;
        }
        accessXChangeInterface.setVisible(false);
        repaint();
    }
    
    
    class LaunchOnClick implements ActionListener {
        
        ApplianceDto appliance;
        
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // Uses the appliance stored when the button is pressed, not the one stored when
                // the button was shown.
                controller.launchDefaultApp(appliance.getAddress());
            } catch (IOException ex) {
                LOG.error("Can't access to remote interface (name: {} , address: {}): {}", appliance.getCommonName(), appliance.getAddress(), ex.getMessage());
                // An IOException from the controller is logged with the appliance name and
                // address, then reported in a dialog over the main frame; it is not rethrown.
                new ErrorFlatMessageDialog(MainApp.getMainFrame(),  GuiLabels.getInstance().getString("REMOTE_STATUS_ACCESS_XCHANGE_INTERFACE_ERROR"));
            }
        }
    }

    /**
     * Exposes the button so code outside the panel can reach it directly.
     */
    public JButton getAccessXChangeInterface() {
        return accessXChangeInterface;
    }
}
