package com.belnelio.cra.view.common;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel painting an image scaled to its whole area, under its children.
 *
 */
public class ImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The image painted as background. */
	private transient Image image;

	/**
	 * Constructor
	 *
	 * @param image
	 *            the image to paint
	 */
	public ImagePanel(final Image image) {
		this.image = image;
	}

	/**
	 * Change the image and repaint the panel.
	 *
	 * @param image
	 *            the new image
	 */
	public void setImage(final Image image) {
		this.image = image;
		repaint();
	}

	/** {@inheritDoc} */
	@Override
	protected void paintComponent(final Graphics g) {
		super.paintComponent(g);
		// Stretched to the panel size, so the image ratio is not kept.
		g.drawImage(this.image, 0, 0, getWidth(), getHeight(), this);
	}
}
