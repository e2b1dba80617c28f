package com.belnelio.cra.tools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.Border;

/**
 * A line border with rounded corners.
 *
 */
public class RoundedBorder implements Border {

	/** Radius of the corners. */
	private final int radius;

	/** Color of the line. */
	private final Color colour;

	/** Thickness of the line. */
	private final int thickness;

	/**
	 * Constructor
	 *
	 * @param radius
	 *            radius of the corners
	 * @param colour
	 *            color of the line
	 * @param thickness
	 *            thickness of the line
	 */
	public RoundedBorder(final int radius, final Color colour, final int thickness) {
		this.radius = radius;
		this.colour = colour;
		this.thickness = thickness;
	}

	/** {@inheritDoc} */
	@Override
	public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width,
			final int height) {
		final Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(this.colour);
		g2.setStroke(new BasicStroke(this.thickness));
		// The stroke is centred on the shape, so the shape is inset by half the thickness to keep
		// the whole line inside the component. The arc size is the corner diameter.
		final double half = this.thickness / 2.0;
		g2.draw(new RoundRectangle2D.Double(x + half, y + half, width - this.thickness, height - this.thickness,
				2.0 * this.radius, 2.0 * this.radius));
		g2.dispose();
	}

	/** {@inheritDoc} */
	@Override
	public Insets getBorderInsets(final Component c) {
		return new Insets(this.thickness, this.thickness, this.thickness, this.thickness);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isBorderOpaque() {
		// The corners outside the line are not painted.
		return false;
	}
}
