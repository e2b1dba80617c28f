package com.belnelio.cra.view.panel.content.box.buttons;

import com.belnelio.cra.controller.BoxController;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.buttons.URAIconButton;
import com.belnelio.cra.view.theme.URAIcon;

import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ConnectButton. This panel contains the buttons:
 * <ul>
 * <li>Connect to the box</li>
 * <li>Disconnect from the box</li>
 * </ul> 
 * 
 */
public class ConnectButton extends JPanel {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectButton.class);

    /** serial UID */
    private static final long serialVersionUID = 1L;
    
    /** Disconnect button */
    private JButton disconnectBtn;
    
    /** Connect button */
    private JButton connectBtn;
    
    /** The box controller. */
    private BoxController boxController;
    
    /**
     * Class Constructor.
     * @param boxController Box controller
     */
    public ConnectButton(final BoxController boxController) {
        // The panel is built by calling the constructor after this one.
        super();
        this.boxController = boxController;
        setLayout(new FlowLayout());
        buildPanel();
        // Runs after buildPanel, because it attaches to the buttons that buildPanel creates.
        addListeners();
    }
    
    /**
     * Build the panel
     */
    private void buildPanel() {
        // Both buttons use the CONNECT icon and differ only by their text.
        disconnectBtn = new URAIconButton(URAIcon.CONNECT);
        disconnectBtn.setText(GuiLabels.getInstance().getString("REMOTE_STATUS_BUTTON_DISCONNECT"));

        connectBtn = new URAIconButton(URAIcon.CONNECT);
        connectBtn.setText(GuiLabels.getInstance().getString("REMOTE_STATUS_BUTTON_CONNECT"));
        
        // FlowLayout shows the buttons in the order they are added, so connect comes first.
        add(connectBtn);
        add(disconnectBtn);
        initButtons();
    }
    
    /**
     * Apply connect button state depending on box status.
     * @param status current box status
     */
    public void setConnectButtonState(final ApplianceStatus status) {
        // Status must be non-null. Exactly one button is visible after any call. DISCONNECTING and
        // every other status not listed fall to default, where connect shows but is disabled.
        switch (status) {
        case AVAILABLE:
            connectBtn.setVisible(true);
            connectBtn.setEnabled(true);
            disconnectBtn.setVisible(false);
            break;
        case RESERVED:
            connectBtn.setVisible(false);
            disconnectBtn.setVisible(true);
            disconnectBtn.setEnabled(false);
            break;
        case CONNECTED:
            connectBtn.setVisible(false);
            disconnectBtn.setVisible(true);
            disconnectBtn.setEnabled(true);
            break;
        default:
            connectBtn.setVisible(true);
            connectBtn.setEnabled(false);
            disconnectBtn.setVisible(false);
            break;
        }
    }

    /**
     * Initialize buttons. Connect button is visible but disabled. 
     * Disconnect button is invisible.
     */
    public void initButtons() {
        connectBtn.setVisible(true);
        connectBtn.setEnabled(false);
        disconnectBtn.setVisible(false);
    }

    /**
     * Disable all buttons. 
     * If a button is visible, then it is disabled.  
     */
    public void disableAllButtons() {
        // Only visible buttons are disabled. setConnectButtonState sets the enabled flag each time
        // it shows a button.
        if(connectBtn.isVisible()) {
            connectBtn.setEnabled(false);
        }
        if(disconnectBtn.isVisible()) {
            disconnectBtn.setEnabled(false);
        }
    }
    
    /**
     * Add listener to buttons.
     */
    private void addListeners() {

        // Connection button
        connectBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Logs a message code, then hands the action to the controller. There is no
                // confirmation step here.
                XmlLogParser.logMessage("C006M0100", LOGGER);
                boxController.applyButtonConnect();
            }
        });

        // Disconnection button
        disconnectBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent arg0) {
                XmlLogParser.logMessage("C006M0101", LOGGER);
                // Logs a message code, then hands the action to the controller. There is no
                // confirmation step here.
                boxController.applyButtonDisConnect();
            }
        });
    }
    
}
