package com.belnelio.cra.view.theme.painter;

import com.belnelio.cra.view.theme.ColorScheme;

import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Painter for splitPane cursor.
 *
 */
public class SplitPaneCursorPainter implements Painter<Object> {

	/** The scheme to use. */
	private final ColorScheme scheme;

	/**
	 * Constructor.
	 * 
	 * @param scheme
	 *            The scheme to use.
	 */
	public SplitPaneCursorPainter(final ColorScheme scheme) {
		this.scheme = scheme;
	}

	/**
	 * Method for painting the SplitPaneCursor.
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
		g.setColor(this.scheme.getSplitPaneCursor());
		// A 3 by 30 bar centred in the area; for w = 10 and h = 100 it covers x 4 to 6 and y 35 to
		// 64. With h under 30 the bar starts above the area.
		g.fillRect((w / 2) - 1, (h / 2) - 15, 3, 30);
	}
}
