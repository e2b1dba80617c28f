/*
 * A read-only, transparent text field whose text can be copied through a popup menu, used as a
 * base class. The constructor sets the look, builds one popup holding a copy item wired to a
 * CopyAction for this field, and registers a mouse listener that shows that popup on the
 * platform's popup gesture. disableSelectAndCopy undoes the mouse side by removing the listeners.
 */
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

public abstract class AbstractCopyTextField extends JTextField {

	private static final long serialVersionUID = 1L;
	public static final int TEXT_SIZE_ELEVEN = 11;
	public static final int TEXT_SIZE_TWELVE = 12;
	public static final int TEXT_SIZE_THIRTEEN = 13;

	private JPopupMenu copyMenu;

	private JMenuItem copyItem;

	/**
	 * Constructor
	 * 
	 * @param text
	 *            (String)
	 */
	public AbstractCopyTextField(final String text, final Color color, final Font font) {

		setHorizontalAlignment(JTextField.LEADING);
		setBorder(BorderFactory.createEmptyBorder());
		// Alpha 0 makes the background fully transparent, so the parent shows through.
		setBackground(new Color(0, 0, 0, 0));
		setEditable(false);
		// Without focus the field takes no keyboard input; the popup menu is the way to copy.
		setFocusable(false);
		setText(text);

		setFieldLook(color, font);

		buildPopupMenu();

		addMouseListener(new PopupListener());

	}

	/**
	 * Only the font is applied here; the color argument has no effect in this class.
	 */
	public void setFieldLook(final Color color, final Font font) {
		setFont(font);
	}

	public void disableSelectAndCopy() {
		setFocusable(false);
		// Removes every mouse listener on the field, PopupListener included along with any the
		// look and feel added, so the copy menu no longer opens.
		for (final MouseListener listener : this.getMouseListeners()) {
			this.removeMouseListener(listener);
		}
	}

	/**
	 * Build the popup menu with the copy item
	 */
	private void buildPopupMenu() {
		this.copyMenu = new JPopupMenu();
		this.copyItem = new JMenuItem(new CopyAction(this));
		// Set after the item is built so the GuiLabels text for MENU_COPY replaces any name the
		// action supplies.
		this.copyItem.setText(GuiLabels.getInstance().getString("MENU_COPY"));
		this.copyMenu.add(this.copyItem);
	}

	private class PopupListener extends MouseAdapter {

		@Override
		public void mousePressed(final MouseEvent e) {
			maybeShowPopup(e);
		}

		@Override
		public void mouseReleased(final MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(final MouseEvent e) {
			// Checked on both press and release because platforms differ on which of the two
			// events is the popup trigger.
			if (e.isPopupTrigger()) {
				AbstractCopyTextField.this.copyMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

}
