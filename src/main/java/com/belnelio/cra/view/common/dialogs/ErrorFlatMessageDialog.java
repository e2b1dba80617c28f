package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A simple flat dialog for errors
 * 
 * 
 */
public class ErrorFlatMessageDialog extends AbstractFlatMessageDialog {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The close button
	 */
	private JButton close;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent frame
	 * @param error
	 *            The dialog message
	 */
	public ErrorFlatMessageDialog(Frame parent, String error) {
		super(parent, URAIcon.ERROR, error);

		close = new JButton(guiLabels.getString("DIALOG_BUTTON_OK"));

		// Adding the button makes the hidden buttons row visible and repacks the dialog.
		addButtonToPanel(close);

		addButtonsActionListeners();
		// Blocks until OK disposes the dialog, so the constructor returns only after the user
		// closes it.
		display();
	}

	@Override
	protected void addButtonsActionListeners() {
		close.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

	}

}
