package com.belnelio.cra.view.common.buttons;

import javax.swing.JButton;

/**
 * This class represents a button with a text using the predefined lightButton
 * UI. It just as a JButton, but the UI is different
 */
public class LightButton extends JButton {

	/**
	 * LightButton constructor
	 * 
	 * @param text
	 *            The button text
	 */
	public LightButton(String text) {
		super(text);
	}

	@Override
	public String getUIClassID() {
		// Swing looks up the UI delegate under this key in the look-and-feel defaults.
		return "LightButton";
	}

}
