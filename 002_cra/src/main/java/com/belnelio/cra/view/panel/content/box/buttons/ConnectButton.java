/*
 * A Swing panel with connect and disconnect buttons for one box, where at most one of the two is
 * visible at a time. setConnectButtonState maps an appliance status to which button shows and
 * whether it is enabled. initButtons and disableAllButtons put the panel into locked states. A
 * click logs a message code and calls the matching BoxController method.
 */
package com.belnelio.cra.view.panel.content.box.buttons;

import com.belnelio.cra.controller.BoxController;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JPanel for managing the connection buttons (connection/disconnection).
 * 
 */
public class ConnectButton extends JPanel
{

	/** Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(ConnectButton.class);

	/** Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** Attribute disconnectBtn. */
	private JButton disconnectBtn;

	/** Attribute connectBtn. */
	private JButton connectBtn;

	/** Attribute boxController. */
	private BoxController boxController;

	/**
	 * Constructor.
	 * 
	 * @param pBoxController
	 *            controller for view about a single box
	 */
	public ConnectButton(final BoxController pBoxController)
	{
		boxController = pBoxController;
		setLayout(new FlowLayout());
		// The listeners attach to buttons that buildPanel creates, so buildPanel must run first.
		buildPanel();
		addListeners();
	}

	/**
	 * Method buildPanel.
	 */
	private void buildPanel()
	{
		final ImageIcon iconDisconnect = IconManager.getInstance().getResizeImageIcon("connect.png");
		disconnectBtn = new JButton(iconDisconnect);
		disconnectBtn.setText(GuiLabels.getInstance().getString("REMOTE_STATUS_BUTTON_DISCONNECT"));
		// Both buttons use the same icon file, so only their texts tell them apart.
		final ImageIcon iconConnect = IconManager.getInstance().getResizeImageIcon("connect.png");
		connectBtn = new JButton(iconConnect);
		connectBtn.setText(GuiLabels.getInstance().getString("REMOTE_STATUS_BUTTON_CONNECT"));
		// FlowLayout gives no space to invisible components, so whichever button is visible takes
		// the single slot.
		add(connectBtn);
		add(disconnectBtn);
		initButtons();

	}

	/**
	 * @param pStatus
	 *            setConnectButtonState
	 */
	public void setConnectButtonState(final ApplianceStatus pStatus)
	{
		// A null status throws NullPointerException from the switch. RESERVED shows disconnect but
		// disabled, so the box cannot be released from here.
		switch (pStatus)
		{
			case AVAILABLE:
				// allow connect
				connectBtn.setVisible(true);
				connectBtn.setEnabled(true);
				disconnectBtn.setVisible(false);
				break;
			case RESERVED:
				// show disconnect, disabled
				connectBtn.setVisible(false);
				disconnectBtn.setVisible(true);
				disconnectBtn.setEnabled(false);
				break;
			case CONNECTED:
				// allow disconnect
				connectBtn.setVisible(false);
				disconnectBtn.setVisible(true);
				disconnectBtn.setEnabled(true);
				break;
			// Any other status, such as DISCONNECTING, gives the same state as initButtons.
			default:
				// disallow connect
				connectBtn.setVisible(true);
				connectBtn.setEnabled(false);
				disconnectBtn.setVisible(false);
				break;
		}
	}

	/**
	 * Method initButtons.
	 */
	public void initButtons()
	{
		// init button, show connect disabled
		connectBtn.setVisible(true);
		connectBtn.setEnabled(false);
		disconnectBtn.setVisible(false);
	}

	/**
	 * Method disableAllButtons.
	 */
	public void disableAllButtons()
	{
		// Only visible buttons are disabled. A hidden button keeps its previous enabled flag.
		if (connectBtn.isVisible())
		{
			connectBtn.setEnabled(false);
		}
		if (disconnectBtn.isVisible())
		{
			disconnectBtn.setEnabled(false);
		}
	}

	/**
	 * Method addListeners.
	 */
	private void addListeners()
	{
		// Connect and disconnect act at once, with no confirmation dialog.
		connectBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent pEvent)
			{
				XmlLogParser.logMessage("C006M0100", LOGGER);
				boxController.applyButtonConnect();
			}
		});

		disconnectBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent pEvent)
			{
				XmlLogParser.logMessage("C006M0101", LOGGER);
				boxController.applyButtonDisConnect();
			}
		});
	}
}
