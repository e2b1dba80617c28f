package com.belnelio.cra.view.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * Read-only, borderless text field that looks like a label; its only mouse interaction is a popup
 * menu holding a Copy item.
 */
public abstract class AbstractCopyTextField extends JTextField {

	/** Serial version UID */
	private static final long serialVersionUID = 1L;

	public static final int TEXT_SIZE_ELEVEN = 11;
	public static final int TEXT_SIZE_TWELVE = 12;
	public static final int TEXT_SIZE_THIRTEEN = 13;

	/** Context menu */
	private JPopupMenu copyMenu;
	/** Copy menu item */
	private JMenuItem copyItem;

	/**
	 * Constructor
	 *
	 * @param text  Text on the field
	 * @param color Text color
	 * @param font  Font to use
	 */
	public AbstractCopyTextField(String text, Color color, Font font) {
		setHorizontalAlignment(LEADING);
		setBorder(BorderFactory.createEmptyBorder());
		// Alpha 0 makes the background fully transparent, so the parent shows through.
		setBackground(new Color(0, 0, 0, 0));
		setEditable(false);
		// Not focusable, so there is no caret or keyboard selection; copying goes through the
		// popup, which selects all first.
		setFocusable(false);
		setText(text);
		setFieldLook(color, font);
		// Build popup menu
		buildPopupMenu();
		// Add mouse listener for the popup menu
		addMouseListener(new PopupListener());
	}

	/**
	 * Sets field look
	 *
	 * @param color Text color
	 * @param font  Font to use
	 */
	public void setFieldLook(Color color, Font font) {
		setForeground(color);
		setFont(font);
	}

	/**
	 * Disables text selection and the copy popup menu of the field.
	 */
	public void disableSelectAndCopy() {
		// Disable focus to don't be able to catch text event
		setFocusable(false);
		// Clear mouse listeners
		for (MouseListener listener : getMouseListeners()) {
			// Every mouse listener is removed, including the popup one, and nothing in this class
			// adds them back.
			removeMouseListener(listener);
		}
	}

	/**
	 * Builds the popup menu
	 */
	private void buildPopupMenu() {
		copyMenu = new JPopupMenu();
		copyItem = new JMenuItem(new CopyAction(this));
		copyItem.setText(GuiLabels.getInstance().getString("MENU_COPY"));
		copyMenu.add(copyItem);

	}

	/**
	 * Popup listener
	 * 
	 *
	 */
	private class PopupListener extends MouseAdapter {
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		/**
		 * Displays the popup if the appropriate action is done
		 * 
		 * @param e Mouse event
		 */
		private void maybeShowPopup(MouseEvent e) {
			// The popup trigger comes on press on some platforms and on release on others, so both
			// handlers check it.
			if (e.isPopupTrigger()) {
				copyMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

}
