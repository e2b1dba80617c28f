package com.belnelio.cra.view.theme.painter;

import com.belnelio.cra.view.theme.ColorScheme;

import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Painter for scroll bar track.
 *
 */
public class ScrollBarTrackPainter implements Painter<Object> {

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
	public ScrollBarTrackPainter(final ColorScheme scheme, final boolean enabled) {
		this.scheme = scheme;
		this.enabled = enabled;
	}

	/**
	 * Method for painting the track.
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
		g.setColor(this.scheme.getScrollBarBorder(this.enabled));
		// Outline only, with no fill, and h - 1 puts the bottom edge on row h - 1. The colour
		// matches the scroll bar button border for the same enabled state.
		g.drawRect(0, 0, w, h - 1);
	}
}
