package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A simple flat dialog for yes / no choice
 * 
 * 
 */
public class ConfirmFlatMessageDialog extends AbstractFlatMessageDialog {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The yes button
	 */
	private JButton yes;

	/**
	 * The no button
	 */
	private JButton no;

	/**
	 * Dialog response
	 */
	private UserResponseEnum response;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent frame
	 * @param message
	 *            The dialog message
	 */
	public ConfirmFlatMessageDialog(Frame parent, String message) {
		super(parent, URAIcon.HELP, message);

		yes = new JButton(guiLabels.getString("DIALOG_BUTTON_YES"));
		no = new JButton(guiLabels.getString("DIALOG_BUTTON_NO"));

		// Yes is added first, so it sits left of No in the right-aligned row.
		addButtonToPanel(yes);
		addButtonToPanel(no);

		addButtonsActionListeners();
		// Blocks until a button disposes the dialog, so getResponse already holds the choice when
		// the constructor returns.
		display();
	}

	@Override
	protected void addButtonsActionListeners() {

		yes.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				response = UserResponseEnum.YES;
				dispose();
			}
		});

		no.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				response = UserResponseEnum.NO;
				dispose();
			}
		});

	}

	public UserResponseEnum getResponse() {
		// Stays null unless one of the two buttons was pressed.
		return response;
	}

	/**
	 * User choice enum
	 * 
	 * 
	 */
	public static enum UserResponseEnum {
		YES, NO;
	}

}
