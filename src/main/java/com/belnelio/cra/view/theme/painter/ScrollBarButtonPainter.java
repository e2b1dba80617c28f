package com.belnelio.cra.view.theme.painter;

import com.belnelio.cra.view.theme.ColorScheme;

import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.Painter;

/**
 * Paint for scrollbar button.
 *
 */
public class ScrollBarButtonPainter implements Painter<Object> {

	/** The icon to draw in the button. */
	private final Image icon;

	/**
	 * True if the button is enabled, false if not.
	 */
	private final boolean enabled;

	/** The colorScheme to use. */
	private final ColorScheme scheme;

	/**
	 * Constructor.
	 * 
	 * @param scheme
	 *            The scheme.
	 * @param icon
	 *            The icon to display.
	 * @param enabled
	 *            True if the button is enabled, false if not.
	 */
	public ScrollBarButtonPainter(final ColorScheme scheme, final Image icon, final boolean enabled) {
		this.scheme = scheme;
		this.icon = icon;
		this.enabled = enabled;
	}

	/**
	 * Method for painting the button.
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
		// Only the top, left and bottom edges are drawn, so the right side stays open. The left
		// edge sits at x = 1, leaving column 0 unpainted.
		g.setColor(this.scheme.getScrollBarBorder(this.enabled));
		g.drawLine(1, 0, w, 0);
		g.drawLine(1, 0, 1, h - 1);
		g.drawLine(1, h - 1, w, h - 1);
		// The icon is always scaled to 13 by 13 at (3, 1), whatever w and h are. With no observer,
		// an image still loading is not redrawn once it completes.
		g.drawImage(this.icon, 3, 1, 13, 13, null);
	}
}
