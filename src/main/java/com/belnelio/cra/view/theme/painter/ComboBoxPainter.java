package com.belnelio.cra.view.theme.painter;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Class for painting combo boxes.
 *
 */
public class ComboBoxPainter implements Painter<Object> {

	/**
	 * The background color.
	 */
	private final Color background;

	/**
	 * The color for the border.
	 */
	private final Color border;

	/**
	 * Constructor.
	 * 
	 * @param border
	 *            The border color.
	 * @param background
	 *            The background color.
	 */
	public ComboBoxPainter(final Color border, final Color background) {
		this.border = border;
		this.background = background;
	}

	/**
	 * Method for painting the combo box.
	 * 
	 * @param g
	 *            the Graphics2D context to paint with.
	 * @param c
	 *            the JComponent associated with the "called"
	 * @param w
	 *            the width to paint.
	 * @param h
	 *            the height to paint.
	 */
	@Override
	public void paint(final Graphics2D g, final Object c, final int w, final int h) {
		g.setColor(this.background);
		// Inset by 2 pixels on every side; for w = 20 the fill covers x 2 to 17.
		g.fillRect(2, 2, w - 4, h - 4);
		g.setColor(this.border);
		// The outline spans one pixel more than the fill, x 2 to 18 for w = 20, leaving a 1-pixel
		// margin at the right and bottom.
		g.drawRect(2, 2, w - 4, h - 4);
	}
}
