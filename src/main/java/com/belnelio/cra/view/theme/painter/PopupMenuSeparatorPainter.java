package com.belnelio.cra.view.theme.painter;

import com.belnelio.cra.view.theme.ColorScheme;

import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Class to paint PopupMenuSeparator.
 *
 */
public class PopupMenuSeparatorPainter implements Painter<Object> {

	/** The scheme. */
	private final ColorScheme scheme;

	/**
	 * Constructor.
	 * 
	 * @param scheme The scheme to use.
	 */
	public PopupMenuSeparatorPainter(final ColorScheme scheme) {
		this.scheme = scheme;
	}

	/**
	 * Method for painting the popup menu separator.
	 * 
	 * @param g the Graphics2D context to paint with.
	 * @param c the JComponent associated with the "called"
	 * @param w the width to paint.
	 * @param h the height to paint.
	 */
	@Override
	public void paint(final Graphics2D g, final Object c, final int w, final int h) {
		g.setColor(this.scheme.getPopupMenuBorder());
		// A single line along the top row only. The height h is ignored, so a taller separator
		// shows empty space below the line.
		g.drawLine(0, 0, w, 0);
	}
}
