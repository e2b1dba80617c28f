package com.belnelio.cra.view.theme.painter;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Class to paint a table header cell: only a 2-pixel line near its bottom, not a full
 * background.
 *
 */
public class TableHeaderPainter implements Painter<Object> {

	/** The color of the line under the header. */
	private final Color border;

	/**
	 * Constructor.
	 * 
	 * @param border The color of the line.
	 */
	public TableHeaderPainter(final Color border) {
		this.border = border;
	}

	/**
	 * Method for painting the table header cell.
	 * 
	 * @param g the Graphics2D context to paint with.
	 * @param c the JComponent associated with the "called"
	 * @param w the width to paint.
	 * @param h the height to paint.
	 */
	@Override
	public void paint(final Graphics2D g, final Object c, final int w, final int h) {
		g.setColor(this.border);
		// For h = 24 the line covers rows 20 and 21, leaving 2 rows below it. The width stops one
		// pixel short of the right edge.
		g.fillRect(0, h - 4, w - 1, 2);
	}
}
