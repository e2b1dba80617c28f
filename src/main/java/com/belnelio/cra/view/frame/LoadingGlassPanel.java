package com.belnelio.cra.view.frame;

import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Glass pane of the main frame. While a command runs it covers the frame with a translucent
 * layer showing a message, and keeps mouse and key input from the components under it.
 *
 */
public class LoadingGlassPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Label showing the message in the middle of the panel. */
	private final JLabel message = new JLabel();

	/**
	 * Constructor. The panel is hidden until {@link #activate(String)}.
	 */
	public LoadingGlassPanel() {
		super(new GridBagLayout());
		// The background is translucent and painted by paintComponent, over the frame content.
		setOpaque(false);
		add(this.message);

		// A visible glass pane with mouse listeners receives the mouse events, so the
		// components under it get none.
		final MouseAdapter mouseBlocker = new MouseAdapter() {
		};
		addMouseListener(mouseBlocker);
		addMouseMotionListener(mouseBlocker);
		addMouseWheelListener(mouseBlocker);
		// Key events go to the focus owner, so the panel takes the focus when activated and
		// consumes them. Tab must not move the focus out of it.
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				e.consume();
			}

			@Override
			public void keyReleased(final KeyEvent e) {
				e.consume();
			}

			@Override
			public void keyTyped(final KeyEvent e) {
				e.consume();
			}
		});
		setFocusTraversalKeysEnabled(false);
		setVisible(false);
	}

	/**
	 * Show the panel with a message and block the input of the frame.
	 *
	 * @param text
	 *            the message to show
	 */
	public void activate(final String text) {
		this.message.setText(text);
		setVisible(true);
		requestFocusInWindow();
	}

	/**
	 * Hide the panel and give the input back to the frame.
	 */
	public void deactivate() {
		setVisible(false);
	}

	/** {@inheritDoc} */
	@Override
	protected void paintComponent(final Graphics g) {
		// Read on every paint, so a theme change applies without a new panel.
		g.setColor(UIManager.getColor("LoadingGlassPanel.background"));
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g);
	}
}
