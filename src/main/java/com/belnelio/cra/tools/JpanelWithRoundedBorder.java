package com.belnelio.cra.tools;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A panel painting its background color inside rounded corners. The corners outside stay
 * transparent only when the panel is not opaque.
 *
 */
public class JpanelWithRoundedBorder extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Radius of the corners. */
	private static final int RADIUS = 15;

	/** {@inheritDoc} */
	@Override
	protected void paintComponent(final Graphics g) {
		final Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		// The arc size is the corner diameter.
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), 2 * RADIUS, 2 * RADIUS);
		g2.dispose();
	}
}
