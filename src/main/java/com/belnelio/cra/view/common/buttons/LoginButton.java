/*
 * A login button labelled from GuiLabels, with a hand cursor and its text centred.
 */
package com.belnelio.cra.view.common.buttons;

import com.belnelio.cra.view.common.GuiLabels;

import java.awt.Cursor;

import javax.swing.JButton;

/**
 * This class represents a login button
 * 
 * 
 */
public class LoginButton extends JButton {

	/**
	 * LoginButton constructor
	 */
	public LoginButton() {
		super(GuiLabels.getInstance().getString("LOGIN_BUTTON"));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setHorizontalTextPosition(JButton.CENTER);
		setVerticalTextPosition(JButton.CENTER);
	}

	@Override
	public String getUIClassID() {
		// UIManager picks the painting delegate by this ID, so the look-and-feel defaults need a
		// LoginButton entry.
		return "LoginButton";
	}

}
