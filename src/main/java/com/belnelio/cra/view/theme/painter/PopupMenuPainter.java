package com.belnelio.cra.view.theme.painter;

import com.belnelio.cra.view.theme.ColorScheme;

import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Class to paint PopupMenu.
 *
 */
public class PopupMenuPainter implements Painter<Object> {

	/** The scheme. */
	private final ColorScheme scheme;

	/**
	 * Constructor.
	 * 
	 * @param scheme The scheme to use.
	 */
	public PopupMenuPainter(final ColorScheme scheme) {
		this.scheme = scheme;
	}

	/**
	 * Method for painting the popup menu.
	 * 
	 * @param g the Graphics2D context to paint with.
	 * @param c the JComponent associated with the "called"
	 * @param w the width to paint.
	 * @param h the height to paint.
	 */
	@Override
	public void paint(final Graphics2D g, final Object c, final int w, final int h) {
		// The colour is read from the scheme on every paint. Only the outline is drawn, and
		// nothing fills the inside.
		g.setColor(this.scheme.getPopupMenuBorder());
		// w - 1 and h - 1 keep the one-pixel outline inside the area.
		g.drawRect(0, 0, w - 1, h - 1);
	}
}
