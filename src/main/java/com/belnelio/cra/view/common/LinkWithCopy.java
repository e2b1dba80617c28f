package com.belnelio.cra.view.common;

import com.belnelio.cra.tools.HyperLinkUtils;
import com.belnelio.cra.tools.IconManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Label that can trigger a link opening in a web browser.
 * <p>
 * This label also displays the URL associated to the link and a "copy" button.
 *
 */
public class LinkWithCopy extends JPanel {

	/** Serial UID */
	private static final long serialVersionUID = 1L;

	/**
	 * Font for text display
	 */
	private static final Font TEXT_FONT_BOLD = new Font("Arial", Font.BOLD, 16);

	/**
	 * URL associated to the link
	 */
	private String link = null;

	/**
	 * Label for URL display
	 */
	private URLLabel urlLabel;

	/**
	 * Constructor
	 *
	 * @param url String that represents the link (should be a URL)
	 */
	public LinkWithCopy(String url) {

	}

	/**
	 * Constructor
	 * 
	 * @param url      String that represents the link (should be a URL)
	 * @param darkMode Do we need to use dark mode look
	 */
	public LinkWithCopy(String url, boolean darkMode) {
		// The URL serves both as the label text and as the link target.
		super();
		link = url;

		BorderLayout layout = new BorderLayout();
		// Leaves a 10-pixel gap between the URL label and the copy button.
		layout.setHgap(10);
		setLayout(layout);
		setOpaque(false);

		// Create URL label
		urlLabel = new URLLabel(url, url);
		urlLabel.setFont(TEXT_FONT_BOLD);
		urlLabel.setHorizontalAlignment(SwingConstants.CENTER);
		urlLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		urlLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The label's enabled state guards against a second open while one is in progress.
				// It is re-enabled only when the callback passed to HyperLinkUtils.open runs.
				if (link != null && urlLabel.isEnabled()) {
					// Disable the URL to let the web browser execution step, avoiding double
					// OpenURL on double click
					urlLabel.setEnabled(false);
					HyperLinkUtils.open(link, () -> {
						urlLabel.setEnabled(true);
					});
				}
			}
		});
		if (darkMode) {
			// Only dark mode overrides the color; otherwise the label keeps its own foreground.
			urlLabel.setForeground(new Color(43, 123, 222));
		}
		add(urlLabel, BorderLayout.CENTER);

		// "Copy to clipboard" button
		final JButton copyButton = new JButton(IconManager.getInstance().getImageIcon("copy.png"));
		// Fixed 30x30 square; in the EAST slot BorderLayout uses its preferred width.
		copyButton.setMinimumSize(new Dimension(30, 30));
		copyButton.setPreferredSize(new Dimension(30, 30));
		copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
		copyButton.setVerticalTextPosition(SwingConstants.CENTER);
		copyButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		copyButton.addActionListener(e -> {
			// Copy URL to system clipboard
			if (link != null) {
				final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				clipboard.setContents(new StringSelection(link), null);
			}
		});
		add(copyButton, BorderLayout.EAST);

	}

	/**
	 * Set the URL associated with this label
	 *
	 * @param url URL string
	 */
	public void setURL(String url) {
		// The target and the displayed text are updated together. revalidate is needed because the
		// new text can change the label width.
		link = url;
		urlLabel.setURL(url);
		urlLabel.setText(url);
		revalidate();
	}

	/**
	 * Set the color for the link display
	 *
	 * @param linkColor The color
	 */
	public void setLinkColor(Color linkColor) {
		urlLabel.setForeground(linkColor);
	}
}
