/*
 * Shows a one-line connectivity status strip made of a refresh button, a status icon, the time of
 * the last test launch and a status message. Model changes arrive through connectivityChanged and
 * are redrawn from the event's status and launch date. Authentication events switch the whole
 * panel: a login shows it and asks the controller to start the tests, and a logout stops them and
 * hides it. The refresh button only forwards the press to the shared controller. The panel starts
 * hidden, showing the RESET status stamped with the construction time.
 */
package com.belnelio.cra.view.panel.connectivity;

import com.belnelio.cra.controller.ConnectivityController;
import com.belnelio.cra.model.enums.ConnectivityStatus;
import com.belnelio.cra.model.event.ConnectivityModelChangedEvent;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.model.listener.ConnectivityListener;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectivityPanel extends JPanel implements ConnectivityListener, AuthenticationListener
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectivityPanel.class);
    
    private static final long serialVersionUID = 6656394552010271881L;
    
    /**
     * Pattern gives hours, minutes and seconds only, so the shown launch time carries no date
     * part.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
    
    private IconManager iconManager = IconManager.getInstance();
       
    private ConnectivityController connectivityController;
    
    private JLabel statusLabel;
     
    private JLabel statusIcon;
    
    private JLabel date;
    
    private JButton launchNowButton;  
    
    private GuiLabels guiLabels;
    
    /**
     * All four components are created before the init and build steps run, because those steps
     * style, fill and add them.
     */
    public ConnectivityPanel(ConnectivityController connectivityController)
    {
        this.connectivityController = connectivityController;
        
        guiLabels = GuiLabels.getInstance();

        statusIcon = new JLabel();
        statusLabel = new JLabel();
        date = new JLabel();

        // The refresh icon comes through the resizing lookup, while the status icons below use the
        // plain lookup.
        ImageIcon iconConnectivity = IconManager.getInstance().getResizeImageIcon("refresh.png");
        launchNowButton = new JButton(iconConnectivity);
        launchNowButton.setText(guiLabels.getString("CONNECTIVITY_BUTTON_REFRESH"));
        launchNowButton.setPreferredSize(new Dimension(90,26));
        
        initBorder();
        
        initLayout();

        initDisplay();
        
        buildPanel();
        
        addListeners();
    }

    private void initBorder()
    {
        setBorder(Styles.getInstance().getPanelBorder(AvailableStyle.CONNECTIVITY_PANEL));
        
        launchNowButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        statusIcon.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
        date.setBorder(BorderFactory.createEmptyBorder(0,3,0,3));   
        
        Styles.getInstance().applyStyle(date, AvailableStyle.NOTE_1);
    }

    private void initLayout()
    {
        setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    private void initDisplay()
    {
        // Fills the label, icon and time before the panel is ever shown, so it never appears
        // blank.
        setInfoFromConnectivityStatus(ConnectivityStatus.RESET,new Date());
        // initialize visibility
        setVisible(false);
    }

    private void buildPanel()
    {
        // FlowLayout.LEFT places components in add order, which gives the left-to-right sequence
        // button, icon, time, message.
        add(launchNowButton);
        add(statusIcon);
        add(date);
        add(statusLabel);
    }

    private void addListeners()
    {
        launchNowButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
            	XmlLogParser.logMessage("C006M0104", LOGGER);
                // The panel does not run the test itself; any new status comes back later through
                // connectivityChanged.
                connectivityController.buttonLaunchConnectivityPressed();       
            }
        });
    }
    
    /**
     * Builds the whole display from one status: the label key is the enum name after a fixed
     * prefix, so RESET looks up CONNECTIVITY_TEST_RESET.
     */
    private void setInfoFromConnectivityStatus(ConnectivityStatus status, Date launchDate)
    {
        String newMsg = guiLabels.getString("CONNECTIVITY_TEST_" + status.name());
        
        Icon newIcon = null;

        // The icon follows the status's log level rather than the status itself: DEBUG gets the
        // loading animation, INFO green, WARN orange, and every other level falls to red.
        switch (status.getLogLevel())
        {
            case DEBUG:
                newIcon = iconManager.getImageIcon("loading_small_whiteback.gif");
                break;
            case INFO:
                newIcon = iconManager.getImageIcon("green_led.png");
                break;
            case WARN:
                newIcon = iconManager.getImageIcon("orange_led.png");
                break;
            default:
                newIcon = iconManager.getImageIcon("red_led.png");
                break;
        }
        
        statusIcon.setIcon(newIcon);
        statusLabel.setText(newMsg);
        // Shows the launch time in brackets, for example "[14:05:09]".
        date.setText("[" + dateFormat.format(launchDate) + "]");
   }

    @Override
    public void connectivityChanged(ConnectivityModelChangedEvent event)
    {
        setInfoFromConnectivityStatus(event.getConnectivityStatus(), event.getLastLaunchDate());
    }

    @Override
    public void onAuthenticationEvent(AuthenticationEvent event)
    {
        // On login the panel is made visible before tests start; on logout tests stop before the
        // panel hides.
        if (event.isAuthenticated())
        {
            setVisible(true);
            connectivityController.startConnectivityTests();
        }
        else
        {
            connectivityController.stopConnectivityTests();
            setVisible(false);
        }
    }

}
