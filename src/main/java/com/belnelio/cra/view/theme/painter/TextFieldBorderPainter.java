package com.belnelio.cra.view.theme.painter;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Class to paint a textfield border.
 *
 */
public class TextFieldBorderPainter implements Painter<Object> {

	/**
	 * The border color.
	 */
	private final Color border;

	/**
	 * Constructor.
	 * 
	 * @param border The border color.
	 */
	public TextFieldBorderPainter(final Color border) {
		this.border = border;
	}

	/**
	 * Method for painting the textfield.
	 * 
	 * @param g the Graphics2D context to paint with.
	 * @param c the JComponent associated with the "called"
	 * @param w the width to paint.
	 * @param h the height to paint.
	 */
	@Override
	public void paint(final Graphics2D g, final Object c, final int w, final int h) {
		g.setColor(this.border);
		// Outline only, inset 2 pixels like ComboBoxPainter so both borders line up. For w = 20 it
		// spans x 2 to 18.
		g.drawRect(2, 2, w - 4, h - 4);
	}
}
