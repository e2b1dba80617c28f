package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A simple flat dialog for inputs
 * 
 * 
 */
public class InputFlatMessageDialog extends AbstractFlatMessageDialog {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The ok button
	 */
	private JButton okBtn;

	/**
	 * The input label
	 */
	private JLabel inputLabel;

	/**
	 * The input value
	 */
	private JTextField inputValue;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent frame
	 * @param message
	 *            The dialog message
	 */
	public InputFlatMessageDialog(Frame parent, String message) {
		super(parent, URAIcon.HELP, message);

		okBtn = new JButton(guiLabels.getString("DIALOG_BUTTON_OK"));

		inputLabel = new JLabel();
		inputValue = new JTextField();
		inputValue.setAlignmentY(0.5f);

		addButtonToPanel(okBtn);
		addButtonsActionListeners();

		// Unlike the other dialogs, the constructor does not display this one. Callers must call
		// displayDialog.
		addInputToPanel(buildInputPanel());
	}

	/**
	 * Displays the dialog
	 * 
	 * @param inputLabelText
	 *            The label input text
	 * @param defaultInputValue
	 *            The default input value
	 */
	public void displayDialog(String inputLabelText, String defaultInputValue) {
		// The default text is set before display() blocks. If the user leaves it unchanged,
		// getUserInput returns it as is.
		inputValue.setText(defaultInputValue);
		displayDialog(inputLabelText);
	}

	/**
	 * Displays the dialog
	 * 
	 * @param inputLabelText
	 *            The label input text
	 */
	public void displayDialog(String inputLabelText) {
		// display() blocks until OK disposes the dialog, so getUserInput can be read right after
		// this returns.
		inputLabel.setText(inputLabelText);
		display();
	}

	/**
	 * The label keeps its preferred width, and the text field takes all extra width through
	 * weightx 1.
	 */
	private JPanel buildInputPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints constraint = new GridBagConstraints();

		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(0, 0, 0, 2);
		panel.add(inputLabel, constraint);

		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1;
		constraint.insets = new Insets(3, 0, 0, 0);
		panel.add(inputValue, constraint);

		return panel;
	}

	@Override
	protected void addButtonsActionListeners() {
		okBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/**
	 * Gets the user input
	 * 
	 * @return The user input
	 */
	public String getUserInput() {
		// There is no cancel path, so this is simply whatever the field holds.
		return inputValue.getText();
	}

}
