package com.belnelio.cra.view.panel.content.box.buttons;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.controller.BoxController;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.buttons.URAIconButton;
import com.belnelio.cra.view.common.dialogs.ConfirmFlatMessageDialog;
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
 * The Class BoxInfoButton. This panel contains the buttons:
 * <ul>
 * <li>Display box properties</li>
 * <li>Refresh box status</li>
 * </ul> 
 * 
 */
public class BoxInfoButton extends JPanel {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(BoxInfoButton.class);
    
    /** serial UID */
    private static final long serialVersionUID = 1L;
    
    /** Display box properties */
    private JButton boxPropertiesBtn;
    
    /** Refresh box status */
    private JButton refreshBtn;
    
    /** The box controller. */
    private BoxController boxController;

    /** The labels. */
    private GuiLabels guiLabels;
    
    /**
     * Class Constructor.
     * @param boxController Box controller
     */
    public BoxInfoButton(final BoxController boxController) {
        // The panel is built by calling the constructor after this one.
        super();
        this.boxController = boxController;
        // Must be set before buildPanel, because buildPanel reads the button texts through
        // guiLabels.
        guiLabels = GuiLabels.getInstance();
        setLayout(new FlowLayout());
        buildPanel();
        // Runs after buildPanel, because it attaches to the buttons that buildPanel creates.
        addListeners();
    }
    
    /**
     * Build the panel
     */
    private void buildPanel() {
        boxPropertiesBtn = new URAIconButton(URAIcon.SETTINGS);
        boxPropertiesBtn.setText(guiLabels.getString("REMOTE_STATUS_BUTTON_PROPERTIES"));

        refreshBtn = new URAIconButton(URAIcon.REFRESH);
        refreshBtn.setText(guiLabels.getString("REMOTE_STATUS_BUTTON_REFRESH"));

        add(boxPropertiesBtn);
        add(refreshBtn);
        // Until a status arrives, the properties button shows but cannot be clicked and refresh
        // stays hidden.
        initButtons();
    }
    
    /**
     * Initialize buttons. Display box properties button is visible but disabled. 
     * All other buttons are invisible.
     */
    public void initButtons() {
        boxPropertiesBtn.setVisible(true);
        boxPropertiesBtn.setEnabled(false);

        refreshBtn.setVisible(false);
        // Re-lays out the panel so that the hidden refresh button gives up its space.
        validate();

    }

    
    /**
     * Disable all buttons. 
     * If a button is visible, then it is disabled.  
     */
    public void disableAllButtons() {
        // Only visible buttons are disabled. A hidden button keeps its enabled flag, so every
        // branch that shows a button also sets its enabled state.
        if(refreshBtn.isVisible()) {
            refreshBtn.setEnabled(false);
        }
        if(boxPropertiesBtn.isVisible()) {
            boxPropertiesBtn.setEnabled(false);
        }
    }
    /**
     * Apply boxinfo button state depending on box status.
     * @param remoteDisplayable remote has properties to be displayed
     * @param status current box status
     */
    public void setBoxButtonState(final boolean remoteDisplayable, final ApplianceStatus status) {
        // When there is nothing to display, both buttons are hidden and status is not read, so it
        // may be null here. Otherwise the switch needs a non-null status.
        if(!remoteDisplayable) {
            boxPropertiesBtn.setVisible(false);
            refreshBtn.setVisible(false);
        }else {
            // At most one button is visible after any branch. Properties is enabled only on
            // AVAILABLE, and refresh only on CONNECTED. Any other status falls to default, which
            // gives the same state as initButtons.
            switch (status) {
            case AVAILABLE:
                boxPropertiesBtn.setVisible(true);
                boxPropertiesBtn.setEnabled(true);
                refreshBtn.setVisible(false);
                break;
            case CONNECTED:
                boxPropertiesBtn.setVisible(false);
                refreshBtn.setVisible(true);
                refreshBtn.setEnabled(true);
                break;
            case DISCONNECTING:
                boxPropertiesBtn.setVisible(false);
                refreshBtn.setVisible(true);
                refreshBtn.setEnabled(false);
                break;
            case RESERVED:
                boxPropertiesBtn.setVisible(false);
                refreshBtn.setVisible(true);
                refreshBtn.setEnabled(false);
                break;
            default:
                boxPropertiesBtn.setVisible(true);
                boxPropertiesBtn.setEnabled(false);
                refreshBtn.setVisible(false);
                break;
            }
        }
    }
    
    /**
     * Add listener to buttons.
     */
    private void addListeners() {
        // Button box properties
        boxPropertiesBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent arg0) {
                XmlLogParser.logMessage("C006M0102", LOGGER);
                boxController.applyButtonBoxInfo();

            }
        });

        // Refresh button
        refreshBtn.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // Confirmation box
                ConfirmFlatMessageDialog confirmRefreshDialog =
                        new ConfirmFlatMessageDialog(MainApp.getMainFrame(), guiLabels.getString("CONFIRMATION_REFRESH_BOX"));
                // If the use reponse yes
                if (confirmRefreshDialog.getResponse() == ConfirmFlatMessageDialog.UserResponseEnum.YES) {

                    XmlLogParser.logMessage("C006M0103", LOGGER);
                    boxController.applyButtonRefreshPressed();
                }
            }
        });
    }

    /**
     * Set box properties button.
     * @param boxPropertiesBtn button
     */
    public void setBoxPropertiesBtn(final JButton boxPropertiesBtn) {
        // Only swaps the field: the given button is not added to this panel and gets no listener.
        this.boxPropertiesBtn = boxPropertiesBtn;
    }

    /**
     * Set refresh button.
     * @param refreshBtn button
     */
    public void setRefreshBtn(final JButton refreshBtn) {
        // Only swaps the field: the given button is not added to this panel and gets no listener.
        this.refreshBtn = refreshBtn;
    }
}
