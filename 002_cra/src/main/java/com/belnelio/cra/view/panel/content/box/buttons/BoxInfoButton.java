/*
 * A Swing panel that holds two buttons for the selected box: a properties button and a refresh
 * button. The constructor builds both buttons in a starting state, with properties shown but
 * disabled and refresh hidden, and then attaches the click handlers. Outside code calls
 * setBoxButtonState to pick which button shows and whether it is enabled, based on selection and
 * appliance status, and calls disableAllButtons to lock whichever one is visible. A properties
 * click logs a message code and goes straight to the BoxController. A refresh click first asks for
 * confirmation.
 */
package com.belnelio.cra.view.panel.content.box.buttons;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.controller.BoxController;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.ConfirmFlatMessageDialog;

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
 * JPanel for managing the box information buttons.
 * 
 */
public class BoxInfoButton extends JPanel
{

	/** Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(BoxInfoButton.class);

	/** Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** Attribute boxPropertiesBtn. */
	private JButton boxPropertiesBtn;

	/** Attribute refreshBtn. */
	private JButton refreshBtn;

	/** Attribute boxController. */
	private BoxController boxController;

	/** Attribute guiLabels. */
	private GuiLabels guiLabels;

	/**
	 * Constructor.
	 * 
	 * @param pBoxController
	 *            controller for view about a single box
	 */
	public BoxInfoButton(final BoxController pBoxController)
	{
		boxController = pBoxController;
		// The labels must be loaded before buildPanel, because buildPanel reads button texts from
		// them. Without this, button creation would fail on a null field.
		guiLabels = GuiLabels.getInstance();
		setLayout(new FlowLayout());
		// buildPanel must run before addListeners, because the listeners attach to the button
		// fields that buildPanel creates.
		buildPanel();
		addListeners();
	}

	/**
	 * Method buildPanel.
	 */
	private void buildPanel()
	{
		final ImageIcon iconBoxProperties = IconManager.getInstance().getResizeImageIcon("settings.png");
		boxPropertiesBtn = new JButton(iconBoxProperties);
		boxPropertiesBtn.setText(guiLabels.getString("REMOTE_STATUS_BUTTON_PROPERTIES"));
		final ImageIcon iconRefresh = IconManager.getInstance().getResizeImageIcon("refresh.png");
		refreshBtn = new JButton(iconRefresh);
		refreshBtn.setText(guiLabels.getString("REMOTE_STATUS_BUTTON_REFRESH"));
		add(boxPropertiesBtn);
		add(refreshBtn);
		// Leaves properties visible but disabled and refresh hidden until the first status
		// arrives.
		initButtons();

	}

	/**
	 * Method initButtons.
	 */
	public void initButtons()
	{
		boxPropertiesBtn.setVisible(true);
		boxPropertiesBtn.setEnabled(false);
		refreshBtn.setVisible(false);
		// Re-lays out the panel after the visibility changes.
		validate();
	}

	/**
	 * Method disableAllButtons.
	 */
	public void disableAllButtons()
	{
		// Only visible buttons are disabled. A hidden button keeps its old enabled flag, which
		// shows again if it is later made visible without a setEnabled call.
		if (refreshBtn.isVisible())
		{
			refreshBtn.setEnabled(false);
		}
		if (boxPropertiesBtn.isVisible())
		{
			boxPropertiesBtn.setEnabled(false);
		}
	}

	/**
	 * @param pSelectedBox
	 * @param pStatus
	 *            setBoxButtonState
	 */
	public void setBoxButtonState(final boolean pSelectedBox, final ApplianceStatus pStatus)
	{
		// With no box selected, both buttons are hidden and pStatus is never read. With a box
		// selected, a null status makes the switch throw NullPointerException.
		if (!pSelectedBox)
		{
			boxPropertiesBtn.setVisible(false);
			refreshBtn.setVisible(false);
		}
		else
		{
			// switch on applianceStatus
			switch (pStatus)
			{
				case AVAILABLE:
					// display box Properties btn
					boxPropertiesBtn.setVisible(true);
					boxPropertiesBtn.setEnabled(true);
					refreshBtn.setVisible(false);
					break;
				case CONNECTED:
					boxPropertiesBtn.setVisible(false);
					// allow refresh button
					refreshBtn.setVisible(true);
					refreshBtn.setEnabled(true);
					break;
				case DISCONNECTING:
					boxPropertiesBtn.setVisible(false);
					// disallow refresh button
					refreshBtn.setVisible(true);
					refreshBtn.setEnabled(false);
					break;
				case RESERVED:
					boxPropertiesBtn.setVisible(false);
					// disallow refresh button
					refreshBtn.setVisible(true);
					refreshBtn.setEnabled(false);
					break;
				// Any other status gives the same layout as initButtons, but validate is not
				// called here.
				default:
					// hide refresh button
					boxPropertiesBtn.setVisible(true);
					boxPropertiesBtn.setEnabled(false);
					refreshBtn.setVisible(false);
					break;
			}
		}
	}

	/**
	 * Method addListeners.
	 */
	private void addListeners()
	{
		// Properties opens without confirmation, unlike refresh below.
		boxPropertiesBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent pEvent)
			{
				XmlLogParser.logMessage("C006M0102", LOGGER);
				boxController.applyButtonBoxInfo();
			}
		});

		refreshBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent pEvent)
			{
				// Confirmation message dialog, with custom title
				final ConfirmFlatMessageDialog dialog = new ConfirmFlatMessageDialog(MainApp.getMainFrame(),
						guiLabels.getString("CONFIRMATION_REFRESH_BOX"));

				// display the dialog
				final ConfirmFlatMessageDialog.UserResponseEnum response = dialog.getResponse();
				// Only a YES answer reaches the controller. Any other response leaves the box
				// untouched, and no message is logged.
				if (response == ConfirmFlatMessageDialog.UserResponseEnum.YES)
				{
					XmlLogParser.logMessage("C006M0103", LOGGER);
					boxController.applyButtonRefreshPressed();
				}
			}
		});
	}

	/**
	 * Method setBoxPropertiesBtn.
	 * 
	 * @param pBoxPropertiesBtn
	 *            the box properties button
	 */
	public void setBoxPropertiesBtn(final JButton pBoxPropertiesBtn)
	{
		// Only the field is replaced. The new button is not added to this panel and gets no
		// listener here, yet the state methods will act on it from then on.
		boxPropertiesBtn = pBoxPropertiesBtn;
	}

	/**
	 * Method setRefreshBtn.
	 * 
	 * @param pRefreshBtn
	 *            the refresh button
	 */
	public void setRefreshBtn(final JButton pRefreshBtn)
	{
		refreshBtn = pRefreshBtn;
	}

}
