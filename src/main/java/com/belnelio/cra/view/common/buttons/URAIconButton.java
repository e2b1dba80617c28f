package com.belnelio.cra.view.common.buttons;

import com.belnelio.cra.view.theme.URAIcon;

import javax.swing.JButton;

/**
 * This class represents a button with an icon or an image
 */
public class URAIconButton extends JButton {

	/**
	 * The icon
	 */
	private final URAIcon icon;

	/**
	 * The icon width
	 */
	private final int iconWidth;

	/**
	 * The icon height
	 */
	private final int iconHeight;

	/**
	 * Constructor
	 * 
	 * @param icon
	 *            The icon
	 */
	public URAIconButton(URAIcon icon) {
		// Defaults to a 15 by 15 icon size.
		this(icon, 15, 15);
	}

	/**
	 * Constructor
	 * 
	 * @param icon
	 *            The icon
	 * @param iconWidth
	 *            The icon width
	 * @param iconHeight
	 *            The icon height
	 */
	public URAIconButton(URAIcon icon, int iconWidth, int iconHeight) {
		// The icon is only stored, never passed to setIcon, so JButton itself paints no icon.
		// Readers take it and its size from the getters.
		this.icon = icon;
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
	}

	/**
	 * Constructor
	 * 
	 * @param icon
	 *            The icon
	 * @param iconWidth
	 *            The icon width
	 * @param iconHeight
	 *            The icon height
	 * @param text
	 *            The text
	 */
	public URAIconButton(URAIcon icon, int iconWidth, int iconHeight,
			String text) {
		// Only this constructor gives the button text; the other two create it without any.
		super(text);
		this.icon = icon;
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
	}

	/**
	 * Gets the icon
	 * 
	 * @return The icon
	 */
	public URAIcon getURAIcon() {
		return icon;
	}

	/**
	 * Gets the icon width
	 * 
	 * @return The icon width
	 */
	public int getIconWidth() {
		return iconWidth;
	}

	/**
	 * Gets the icon height
	 * 
	 * @return the icon height
	 */
	public int getIconHeight() {
		return iconHeight;
	}

}
