package com.belnelio.cra.view.theme.painter;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Class to paint MenuItem.
 *
 */
public class MenuItemPainter implements Painter<Object> {

	/** The color for the background of the menu item. */
	private final Color background;

	/**
	 * Constructor.
	 * 
	 * @param background The background color.
	 */
	public MenuItemPainter(final Color background) {
		this.background = background;
	}

	/**
	 * Method for painting the menu item.
	 * 
	 * @param g the Graphics2D context to paint with.
	 * @param c the JComponent associated with the "called"
	 * @param w the width to paint.
	 * @param h the height to paint.
	 */
	@Override
	public void paint(final Graphics2D g, final Object c, final int w, final int h) {
		g.setColor(this.background);
		// Covers the whole area with no border. The colour is fixed at construction, so a
		// different colour needs a new painter.
		g.fillRect(0, 0, w, h);
	}
}
