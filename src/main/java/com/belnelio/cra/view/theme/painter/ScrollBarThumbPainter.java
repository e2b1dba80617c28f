package com.belnelio.cra.view.theme.painter;

import com.belnelio.cra.view.theme.ColorScheme;

import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Painter for scroll bar thumb.
 *
 */
public class ScrollBarThumbPainter implements Painter<Object> {

	/** The colorScheme to use. */
	private final ColorScheme scheme;

	/** True if the slider is enabled. */
	private final boolean enabled;

	/**
	 * Constructor.
	 * 
	 * @param scheme
	 *            The color scheme.
	 * @param enabled
	 *            True if the slider is enabled, false if not.
	 */
	public ScrollBarThumbPainter(final ColorScheme scheme, final boolean enabled) {
		this.scheme = scheme;
		this.enabled = enabled;
	}

	/**
	 * Method for painting the slider.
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
		g.setColor(this.scheme.getScrollBarThumbBackground(this.enabled));
		// Height h - 1 leaves the bottom row unpainted; for h = 10, rows 0 to 8 are filled. The
		// enabled flag is fixed per instance.
		g.fillRect(0, 0, w, h - 1);
	}
}
