package com.belnelio.cra.view.theme.painter;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * 
 * Class to draw button background and border.
 *
 */
public class ButtonPainter implements Painter<Object> {

	/** The border color of the button. */
	private final Color border;

	/** The background color of the button. */
	private final Color background;

	/**
	 * Constructor.
	 * 
	 * @param border The border color.
	 * @param background The background color.
	 */
	public ButtonPainter(final Color border, final Color background) {
		this.border = border;
		this.background = background;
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
		// Fill first so the border drawn after it stays on top of the background.
		g.setColor(this.background);
		g.fillRoundRect(0, 0, w, h, 7, 7);
		g.setColor(this.border);
		// An outline reaches one pixel past the given size, so w - 1 and h - 1 keep the border
		// inside the area. The same 7-pixel arcs keep it aligned with the fill.
		g.drawRoundRect(0, 0, w - 1, h - 1, 7, 7);
	}
}
