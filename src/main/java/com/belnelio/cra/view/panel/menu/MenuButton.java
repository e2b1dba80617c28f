package com.belnelio.cra.view.panel.menu;

import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.view.common.GuiLabels;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * The Class MenuButton is a button for the menu panel.
 */
public class MenuButton extends JButton {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The Constant BUTTON_HEIGHT. */
	private static final int BUTTON_HEIGHT = 50;

	/** The icon image. */
	private ImageIcon icon;

	/** The high light image. */
	private ImageIcon highLight;

	/** Keep the highlight of the shape when not mouse hovered. */
	private boolean keepHighLight = false;

	/**
	 * Instantiates a new menu button.
	 * 
	 * @param iconKey
	 *            the icon key
	 * @param highLightIconKey
	 *            the high light icon key
	 * @param toolTipsKey
	 *            the tool tips key
	 */
	public MenuButton(String iconKey, String highLightIconKey, String toolTipsKey) {

		// Both icons are requested at BUTTON_HEIGHT, 50.
		icon = IconManager.getInstance().getResizeImageIcon(iconKey,
				BUTTON_HEIGHT);
		highLight = IconManager.getInstance().getResizeImageIcon(
				highLightIconKey, BUTTON_HEIGHT);
		setToolTipText(GuiLabels.getInstance().getString(toolTipsKey));

		// Set this component style
		setBorder(BorderFactory.createEmptyBorder());
		// With no border, no filled area and Swing rollover off, only the icon shows; hovering is
		// handled by the mouse listener swapping icons.
		setBorderPainted(false);
		// Not focusable, so a click does not take keyboard focus from other components.
		setFocusable(false);
		setRolloverEnabled(false);
		setContentAreaFilled(false);
		setIcon(icon);

		addMouseListeners();
	}

	// ------------------------------
	// listeners methods

	/**
	 * Adds the mouse listeners.
	 */
	private void addMouseListeners() {
		this.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
				// Nothing to do
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// nothing to do
			}

			@Override
			public void mouseExited(MouseEvent e) {
				// On exit the highlight stays only while keepHighLight is set.
				setHighLight(keepHighLight);

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				setHighLight(true);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// A click makes the highlight sticky until setHighLight(false) clears it.
				setHighLight(true);
				keepHighLight = true;
			}
		});
	}

	// ------------------------------
	// business methods

	/**
	 * Sets the high light.
	 * Force higlight to stay highlighted even if the mouse leaves
	 * from hovering the button.
	 * 
	 * @param isHighLight the is high light
	 * @param forceHighLight boolean to force the highlight to stay highlighted.
	 */
	public void setHighLight(boolean isHighLight, boolean forceHighLight) {
		if (isHighLight) {
			setIcon(highLight);
			// Without forceHighLight an existing sticky flag is kept, not cleared; only the false
			// branch clears it.
			if(forceHighLight) {
				keepHighLight = true;
			}
		} else {
			setIcon(icon);
			keepHighLight = false;
		}

	}
	
	/**
	 * This method overloads {@link #setHighLight(boolean,boolean)}
	 * by disabling the force highlight capability (by default set
	 * forceHighLight to false).
	 * 
	 * @param isHighLight the is high light
	 */
	public void setHighLight(boolean isHighLight) {
		setHighLight(isHighLight, false);
	}

}
