/*
 * A modal, undecorated Swing dialog that shows a 45x45 icon beside a message, with an inputs row
 * and a right-aligned buttons row below it. Both rows stay hidden until something is added to
 * them. Subclasses fill them in their constructors through addInputToPanel and addButtonToPanel,
 * attach handlers through addButtonsActionListeners, and then call display. Each add re-packs the
 * window so it grows to fit.
 */
package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.IconLabel;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;
import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog panel to select different information
 * 
 * 
 */

public abstract class AbstractFlatMessageDialog extends JDialog {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * GUI labels
	 */
	protected GuiLabels guiLabels;

	/**
	 * The message
	 */
	private JLabel message;

	/**
	 * The icon
	 */
	private JLabel icon;

	/**
	 * The buttons panel
	 */
	private JPanel btnsPanel;

	/**
	 * The inputs panel
	 */
	private JPanel inputsPanel;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent frame
	 * @param icon
	 *            The icon
	 * @param message
	 *            The message
	 */
	public AbstractFlatMessageDialog(Frame parent, URAIcon icon, String message) {
		super(parent);
		// Modal means setVisible(true) in display blocks the caller until a handler disposes the
		// dialog, so listeners must be attached before display is called.
		setModal(true);
		// With no title bar or close box, closing depends on the subclass buttons.
		setUndecorated(true);
		guiLabels = GuiLabels.getInstance();

		this.message = new JLabel();
		this.message.setText(message);
		this.message.setBorder(new EmptyBorder(2, 2, 2, 2));
		this.icon = new IconLabel(icon, 45, 45);

		// initialize buttons panel
		btnsPanel = new JPanel();
		btnsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// Hidden while empty so it takes no space in the layout; addButtonToPanel shows it.
		btnsPanel.setVisible(false);

		// initialize inputs panel
		inputsPanel = new JPanel();
		inputsPanel.setLayout(new BoxLayout(inputsPanel, BoxLayout.Y_AXIS));
		inputsPanel.setVisible(false);

		buildDialog();

		// This runs after buildDialog's pack, so centring uses the packed size; a null parent
		// centres the dialog on the screen.
		setLocationRelativeTo(parent);

	}

	/*
	 * Dialog general builder
	 */
	private void buildDialog() {
		JPanel content = (JPanel) this.getContentPane();
		content.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// icon
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(40, 20, 5, 5);
		content.add(icon, constraints);

		// message
		constraints.gridx = 1;
		constraints.gridy = 0;
		// REMAINDER lets the message fill the rest of row 0, and its weights of 1 give it all the
		// spare space when the dialog grows.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(40, 7, 5, 5);
		content.add(message, constraints);

		// inputs panel
		constraints.gridx = 0;
		// A gridwidth of 2 spans the icon and message columns, so inputs run the full width.
		constraints.gridy = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 10, 0, 10);
		content.add(inputsPanel, constraints);

		// buttons panel
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(5, 10, 5, 10);
		content.add(btnsPanel, constraints);

		content.setBorder(Styles.getInstance().getPanelBorder(
				AvailableStyle.FLAT_DIALOG));

		content.validate();

		// The window is never sized below 300x160, even when pack computes a smaller size.
		setMinimumSize(new Dimension(300, 160));
		pack();
	}

	/**
	 * Adds a button to the buttons panel
	 * 
	 * @param button
	 */
	protected void addButtonToPanel(JButton button) {
		btnsPanel.add(button);
		btnsPanel.setVisible(true);
		// Re-packing resizes the window to fit the new button, which could otherwise be clipped.
		pack();
	}

	/**
	 * Adds an input to the inputs panel
	 * 
	 * @param input
	 */
	protected void addInputToPanel(JPanel input) {
		inputsPanel.add(input);
		inputsPanel.setVisible(true);
		pack();
	}

	/**
	 * Displays the dialog
	 */
	public void display() {
		this.setVisible(true);
	}

	/**
	 * Add buttons actions listener
	 */
	protected abstract void addButtonsActionListeners();

}
