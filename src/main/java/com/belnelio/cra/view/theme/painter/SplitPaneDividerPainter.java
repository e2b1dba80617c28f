package com.belnelio.cra.view.theme.painter;

import com.belnelio.cra.view.theme.ColorScheme;

import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Painter for splitPane divider.
 *
 */
public class SplitPaneDividerPainter implements Painter<Object> {

	/** The scheme to use. */
	private final ColorScheme scheme;

	/**
	 * Constructor.
	 * 
	 * @param scheme
	 *            The scheme to use.
	 */
	public SplitPaneDividerPainter(final ColorScheme scheme) {
		this.scheme = scheme;
	}

	/**
	 * Method for painting the SplitPaneDivider.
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
		g.setColor(this.scheme.getSlitPaneDivider());
		// Fills the whole area, and the colour is read on every paint. In both schemes this equals
		// getControl, so the divider blends with the control background.
		g.fillRect(0, 0, w, h);
	}
}
