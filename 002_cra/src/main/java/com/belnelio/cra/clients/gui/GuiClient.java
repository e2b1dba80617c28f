/*
 * Sets up the Swing desktop client. The constructor first installs a Nimbus look-and-feel tuned
 * with project colors, fonts and the nested painter classes. It then passes a single-instance
 * barrier, records GUI as the start mode and builds a command manager. That manager's factory
 * turns an authentication model into a PortalRestClient; every client built this way shares this
 * object's UserMetadataService but gets its own new InMemoryTokenStore. start() opens MainApp with
 * that command manager. Each painter keeps the AvailableStyle state it was registered with and
 * asks Styles for its colors on every paint call.
 */
package com.belnelio.cra.clients.gui;

import com.belnelio.cra.URA;
import com.belnelio.cra.clients.IUraClient;
import com.belnelio.cra.clients.IsNotSingleInstanceException;
import com.belnelio.cra.commands.CommandManager;
import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.service.UserMetadataService;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.SingleInstanceBarrier;
import com.belnelio.cra.tools.config.UserPreferences;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.SingleInstanceFlatMessageDialog;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;
import com.belnelio.cra.webservice.rest.portal.PortalRestClient;
import com.belnelio.cra.webservice.rest.token.InMemoryTokenStore;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.Painter;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Desktop implementation of IUraClient; all setup happens in the constructor, so start() only has
 * to show the window.
 */
public class GuiClient implements IUraClient {
	/**
	 * One instance is shared by every PortalRestClient the command manager's factory creates.
	 */
	private final UserMetadataService userMetadataService = new UserMetadataService();
	/**
	 * Assigned only after the single-instance barrier is passed; a constructor that throws leaves
	 * no object behind.
	 */
	private ICommandManager commandManager;

	/** The logger. */
	private static final Logger LOGGER = LoggerFactory.getLogger(GuiClient.class);

	/**
	 * The look-and-feel is installed before the barrier is checked, so the dialog shown to a
	 * second instance already uses the styled theme.
	 */
	public GuiClient() throws IsNotSingleInstanceException {
		specifyLookAndFeel();

		try {
			// If this or a later step throws IsNotSingleInstanceException, the preferences update
			// and command manager creation below are skipped.
			SingleInstanceBarrier.acquire();

			UserPreferences.getPreferences().setStartMode(UserPreferences.StartMode.GUI);

			// The lambda runs once for each authentication model the manager asks for; each call
			// builds a new client with a new token store.
			commandManager = new CommandManager( authenticationModel ->
					new PortalRestClient( authenticationModel, new InMemoryTokenStore(), userMetadataService ));

		} catch (IsNotSingleInstanceException e) {
			// The caught exception's message is used as a label key for the dialog text, and the
			// dialog has no parent window.
			new SingleInstanceFlatMessageDialog(null, GuiLabels.getInstance().getString(e.getMessage()));
			// Rethrown with a fixed key, so callers see the same message whatever the barrier
			// reported.
			throw new IsNotSingleInstanceException("ERROR_IS_NOT_SINGLE_INSTANCE");
		}
	}

	/**
	 * Never null on a constructed instance, because every failure path in the constructor throws.
	 */
	public ICommandManager getCommandManager() {
		return commandManager;
	}

	/**
	 * Specify LookAndFeel.
	 */
	public static void specifyLookAndFeel() {

		// Searches the installed look-and-feels by display name; if Nimbus is absent, nothing
		// below runs and the platform default stays in place.
		try {
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					// Must come first: getLookAndFeelDefaults returns the table of the
					// look-and-feel that is current, so the Nimbus-specific keys below only land
					// once Nimbus is installed.
					UIManager.setLookAndFeel(info.getClassName());

					// default font
					UIManager.put("defaultFont", Styles.getInstance().getFont(AvailableStyle.DEFAULT));

					// default colors
					UIManager.put("control", Styles.getColorNimbusControl());
					// These are the base palette keys from which Nimbus builds its own derived
					// colors.
					UIManager.put("info", Styles.getColorNimbusInfo());
					UIManager.put("nimbusBase", Styles.getColorNimbusBase());
					UIManager.put("nimbusFocus", Styles.getColorNimbusFocus());
					UIManager.put("nimbusSelectionBackground", Styles.getColorNimbusSelectionBackground());
					UIManager.put("nimbusOrange", Styles.getColorNimbusOrange());

					// ------------------------------------------------------
					// Buttons
					// ------------------------------------------------------
					// Default
					// Enabled
					UIManager.getLookAndFeelDefaults().put("Button[Default].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_ENABLED));
					// Default and plain Enabled buttons share the enabled look, so a default
					// button is drawn like any other.
					UIManager.getLookAndFeelDefaults().put("Button[Enabled].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_ENABLED));
					// Pressed
					UIManager.getLookAndFeelDefaults().put("Button[Default+Pressed].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_PRESSED));
					// MouseOver
					UIManager.getLookAndFeelDefaults().put("Button[Default+MouseOver].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_OVERED));
					// Focused
					UIManager.getLookAndFeelDefaults().put("Button[Default+Focused].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_FOCUSED));

					// Combined states pick one look: every key containing MouseOver uses
					// STATE_OVERED and every key containing Pressed uses STATE_PRESSED, so hover
					// and press win over focus.
					UIManager.getLookAndFeelDefaults().put("Button[Focused+MouseOver].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_OVERED));
					UIManager.getLookAndFeelDefaults().put("Button[Focused+Pressed].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_PRESSED));
					UIManager.getLookAndFeelDefaults().put("Button[Focused].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_FOCUSED));
					UIManager.getLookAndFeelDefaults().put("Button[MouseOver].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_OVERED));
					UIManager.getLookAndFeelDefaults().put("Button[Pressed].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_PRESSED));
					UIManager.getLookAndFeelDefaults().put("Button[Default+Focused+MouseOver].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_OVERED));
					// Disabled
					UIManager.getLookAndFeelDefaults().put("Button[Disabled].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_DISABLED));
					UIManager.getLookAndFeelDefaults().put("Button[Default+Focused+Pressed].backgroundPainter",
							new ButtonPainter(AvailableStyle.STATE_PRESSED));

					// Titled groups
					UIManager.put("TitledBorder.border", Styles.getInstance().getTitleBorder(AvailableStyle.TITLE_1));
					// Set with UIManager.put, these apply to titled borders created from now on,
					// all in the TITLE_1 style.
					UIManager.put("TitledBorder.titleColor", Styles.getInstance().getTitleColor(AvailableStyle.TITLE_1));
					UIManager.put("TitledBorder.titleFont", Styles.getInstance().getTitleFont(AvailableStyle.TITLE_1));
					UIManager.put("TitledBorder.position", TitledBorder.LEFT);

					// ------------------------------------------------------
					// TextField
					// ------------------------------------------------------
					// Disabled
					UIManager.getLookAndFeelDefaults().put("TextField[Disabled].font", Styles.getInstance().getFont(AvailableStyle.DEFAULT));
					UIManager.getLookAndFeelDefaults().put("TextFielddisabled",
							Styles.getInstance().getTextFieldBackgroundColor(AvailableStyle.STATE_DISABLED));
					// Text fields and password fields below use the same border painter class with
					// the same three states, so they look alike.
					UIManager.getLookAndFeelDefaults().put("TextField[Disabled].borderPainter",
							new TextFieldBorderPainter(AvailableStyle.STATE_DISABLED));
					UIManager.getLookAndFeelDefaults().put("TextField[Enabled].borderPainter",
							new TextFieldBorderPainter(AvailableStyle.STATE_ENABLED));
					UIManager.getLookAndFeelDefaults().put("TextField[Focused].borderPainter",
							new TextFieldBorderPainter(AvailableStyle.STATE_FOCUSED));

					// ------------------------------------------------------
					// Password
					// ------------------------------------------------------
					// Disabled
					UIManager.getLookAndFeelDefaults().put("PasswordField[Disabled].font", Styles.getInstance().getFont(AvailableStyle.DEFAULT));
					UIManager.getLookAndFeelDefaults().put("PasswordField[Disabled].borderPainter",
							new TextFieldBorderPainter(AvailableStyle.STATE_DISABLED));
					UIManager.getLookAndFeelDefaults().put("PasswordField[Enabled].borderPainter",
							new TextFieldBorderPainter(AvailableStyle.STATE_ENABLED));
					UIManager.getLookAndFeelDefaults().put("PasswordField[Focused].borderPainter",
							new TextFieldBorderPainter(AvailableStyle.STATE_FOCUSED));

					// ------------------------------------------------------
					// ComboBox
					// ------------------------------------------------------
					// Disabled
					// Pressed
					UIManager.getLookAndFeelDefaults().put("ComboBox[Disabled+Pressed].backgroundPainter",
							new ComboBoxPainter(AvailableStyle.STATE_DISABLED));
					// Disabled
					UIManager.getLookAndFeelDefaults().put("ComboBox[Disabled].backgroundPainter",
							new ComboBoxPainter(AvailableStyle.STATE_DISABLED));
					// Enabled
					UIManager.getLookAndFeelDefaults().put("ComboBox[Enabled+Selected].backgroundPainter",
							new ComboBoxPainter(AvailableStyle.STATE_FOCUSED));
					UIManager.getLookAndFeelDefaults().put("ComboBox[Enabled].backgroundPainter",
							new ComboBoxPainter(AvailableStyle.STATE_ENABLED));
					// Focused
					UIManager.getLookAndFeelDefaults().put("ComboBox[Focused+MouseOver].backgroundPainter",
							new ComboBoxPainter(AvailableStyle.STATE_OVERED));
					// Focused+Pressed reuses the hover look; only plain Pressed gets
					// STATE_PRESSED, and Enabled+Selected above shows the focused look.
					UIManager.getLookAndFeelDefaults().put("ComboBox[Focused+Pressed].backgroundPainter",
							new ComboBoxPainter(AvailableStyle.STATE_OVERED));
					UIManager.getLookAndFeelDefaults().put("ComboBox[Focused].backgroundPainter",
							new ComboBoxPainter(AvailableStyle.STATE_FOCUSED));
					// MouseOver
					UIManager.getLookAndFeelDefaults().put("ComboBox[MouseOver].backgroundPainter",
							new ComboBoxPainter(AvailableStyle.STATE_OVERED));
					// Pressed
					UIManager.getLookAndFeelDefaults().put("ComboBox[Pressed].backgroundPainter",
							new ComboBoxPainter(AvailableStyle.STATE_PRESSED));

					// ------------------------------------------------------
					// Table header
					// ------------------------------------------------------
					// Disabled
					// Sorted
					UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Disabled+Sorted].backgroundPainter",
							new TableHeaderPainter(AvailableStyle.STATE_DISABLED));
					// No sort
					UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Disabled].backgroundPainter",
							new TableHeaderPainter(AvailableStyle.STATE_DISABLED));
					// Enabled
					// Focused
					// Sorted
					UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled+Focused+Sorted].backgroundPainter",
							new TableHeaderPainter(AvailableStyle.STATE_FOCUSED));
					// No sort
					UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled+Focused].backgroundPainter",
							new TableHeaderPainter(AvailableStyle.STATE_FOCUSED));
					// Sorted
					UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled+Sorted].backgroundPainter",
							new TableHeaderPainter(AvailableStyle.STATE_FOCUSED));
					// No sort
					UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled].backgroundPainter",
							new TableHeaderPainter(AvailableStyle.STATE_ENABLED));
					// Above, a disabled or focused header looks the same sorted or not, but an
					// enabled sorted column gets the focused look while an unsorted one gets the
					// enabled look.
					UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[MouseOver].backgroundPainter",
							new TableHeaderPainter(AvailableStyle.STATE_OVERED));
					UIManager.getLookAndFeelDefaults().put("TableHeader:\"TableHeader.renderer\"[Pressed].backgroundPainter",
							new TableHeaderPainter(AvailableStyle.STATE_PRESSED));
					UIManager.getLookAndFeelDefaults().put("TableHeader.font", Styles.getInstance().getTitleFont(AvailableStyle.TITLE_TABLE));

					// Zebra rows reuse a table-header background entry, so row striping and header
					// styling come from the same Styles source.
					UIManager.getLookAndFeelDefaults().put("Table.alternateRowColor",
							Styles.getInstance().getTableHeaderBackgroundColor(AvailableStyle.STATE_ALTERNATE));

					// ------------------------------------------------------
					// Tooltip
					// ------------------------------------------------------
					UIManager.getLookAndFeelDefaults().put("ToolTip.font", Styles.getInstance().getFont(AvailableStyle.TOOLTIP));
					// Tooltips take both font and color from the TOOLTIP style.
					UIManager.getLookAndFeelDefaults().put("ToolTip.foreground", Styles.getInstance().getColor(AvailableStyle.TOOLTIP));

					// ------------------------------------------------------
					// SplitPane
					// ------------------------------------------------------
					UIManager.getLookAndFeelDefaults().put("SplitPane:SplitPaneDivider[Enabled].backgroundPainter",
							new SplitPaneDividerPainter());
					// The divider is filled in one color, and a vertical divider also gets a
					// centered grip drawn by SplitPaneCursorPainter.
					UIManager.getLookAndFeelDefaults().put("SplitPane:SplitPaneDivider[Enabled+Vertical].foregroundPainter",
							new SplitPaneCursorPainter());
					// Divider thickness comes from Styles so the painters above fill whatever
					// width it sets.
					UIManager.getLookAndFeelDefaults().put("SplitPane.size", Styles.getInstance().getDividerWidth());

					// ------------------------------------------------------
					// Scrollbar
					// ------------------------------------------------------
					UIManager.getLookAndFeelDefaults().put("ScrollBar.background", Color.WHITE);
					// Button size and thumb height are in pixels; the insets leave no margin on
					// the right side of the bar.
					UIManager.getLookAndFeelDefaults().put("ScrollBar:\"ScrollBar.button\".size", 25);
					UIManager.getLookAndFeelDefaults().put("ScrollBar.thumbHeight", 15);
					UIManager.getLookAndFeelDefaults().put("ScrollBar.contentMargins", new Insets(1, 1, 1, 0));
					// The track has only enabled and disabled painters; other states fall back to
					// Nimbus defaults.
					UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarTrack[Enabled].backgroundPainter", new ScrollBarTrackPainter(AvailableStyle.STATE_ENABLED));
					UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarTrack[Disabled].backgroundPainter", new ScrollBarTrackPainter(AvailableStyle.STATE_DISABLED));

					// Buttons
					UIManager.getLookAndFeelDefaults().put("ScrollBar:\"ScrollBar.button\"[Disabled].foregroundPainter",
							new ScrollBarButtonPainter(AvailableStyle.STATE_DISABLED));
					// Hover and press reuse the enabled painter, so the arrow buttons do not
					// change look when used.
					UIManager.getLookAndFeelDefaults().put("ScrollBar:\"ScrollBar.button\"[Enabled].foregroundPainter",
							new ScrollBarButtonPainter(AvailableStyle.STATE_ENABLED));
					UIManager.getLookAndFeelDefaults().put("ScrollBar:\"ScrollBar.button\"[MouseOver].foregroundPainter",
							new ScrollBarButtonPainter(AvailableStyle.STATE_ENABLED));
					UIManager.getLookAndFeelDefaults().put("ScrollBar:\"ScrollBar.button\"[Pressed].foregroundPainter",
							new ScrollBarButtonPainter(AvailableStyle.STATE_ENABLED));

					// Thumb
					UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarThumb[Enabled].backgroundPainter",
							new ScrollBarThumbPainter(AvailableStyle.STATE_ENABLED));
					// As with the buttons, the thumb looks the same enabled, hovered or dragged.
					UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarThumb[MouseOver].backgroundPainter",
							new ScrollBarThumbPainter(AvailableStyle.STATE_ENABLED));
					UIManager.getLookAndFeelDefaults().put("ScrollBar:ScrollBarThumb[Pressed].backgroundPainter",
							new ScrollBarThumbPainter(AvailableStyle.STATE_ENABLED));

					// Popup
					UIManager.getLookAndFeelDefaults().put("PopupMenu.background", Color.WHITE);
					// Popups get a white background with a thin margin so items sit just inside
					// the border PopupMenuPainter draws.
					UIManager.getLookAndFeelDefaults().put("PopupMenu.contentMargins", new Insets(2,1,2,1));
					UIManager.getLookAndFeelDefaults().put("MenuItem.contentMargins", new Insets(1,4,1,4));
					
					// Enabled and disabled popups share one painter, so both get the same black
					// outline.
					UIManager.getLookAndFeelDefaults().put("PopupMenu[Disabled].backgroundPainter", new PopupMenuPainter());
					UIManager.getLookAndFeelDefaults().put("PopupMenu[Enabled].backgroundPainter", new PopupMenuPainter());

					// Stops at the first Nimbus match so the defaults are set only once.
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			// All four failures come from setLookAndFeel, the first call in the block, so no
			// custom defaults have been applied yet; each logs the same code plus the exception
			// and the client carries on with the default look.
			XmlLogParser.logMessage("C011M0001", LOGGER);
			XmlLogParser.logException(ex, LOGGER);
		} catch (InstantiationException ex) {
			XmlLogParser.logMessage("C011M0001", LOGGER);
			XmlLogParser.logException(ex, LOGGER);
		} catch (IllegalAccessException ex) {
			XmlLogParser.logMessage("C011M0001", LOGGER);
			XmlLogParser.logException(ex, LOGGER);
		} catch (UnsupportedLookAndFeelException ex) {
			XmlLogParser.logMessage("C011M0001", LOGGER);
			XmlLogParser.logException(ex, LOGGER);
		}
	}

	@Override
	public void start() {
		// The window gets the command manager built in the constructor, so the constructor must
		// have completed.
		MainApp app = new MainApp(commandManager);
		app.display();
		// Startup and the version string from the label and URA.VERSION are logged only after
		// display() returns.
		XmlLogParser.logMessage("C011M0000", LOGGER);
		LOGGER.info("Software version : " + GuiLabels.getInstance().getString("SOFTWARE_VERSION") + URA.VERSION);
	}

	/**
	 * Paint calls pass width and height in pixels; drawRect spans width plus one pixel, so w-1 and
	 * h-1 keep the outline inside, e.g. w = 100 puts the right edge on x = 99.
	 */
	public static class PopupMenuPainter implements Painter {
		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Color.BLACK);
			g.drawRect(0, 0, w-1, h-1); // Draw the border
		}
	}
	
	/**
	 * Draws top, left and bottom lines from x = 1, leaving the right side open, then puts the same
	 * caret image at a fixed 13 by 13 size at (3, 1) for every button.
	 */
	public static class ScrollBarButtonPainter implements Painter {
		/**
		 * The state chosen at registration; it never changes, while the colors are read from
		 * Styles on each paint.
		 */
		private AvailableStyle		style;

		public ScrollBarButtonPainter(AvailableStyle style) {
			this.style = style;
		}

		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Styles.getInstance().getScrollBarBorderColor(style));
			g.drawLine(1, 0, w, 0);
			g.drawLine(1, 0, 1, h-1);
			g.drawLine(1, h-1, w, h-1);
			g.drawImage(IconManager.getInstance().getResizeImage("carret-left.png"), 3, 1, 13, 13, null);
		}
	}
	
	/**
	 * Outlines the track in the border color for its state, with height h-1.
	 */
	public static class ScrollBarTrackPainter implements Painter {
		private AvailableStyle		style;

		public ScrollBarTrackPainter(AvailableStyle style) {
			this.style = style;
		}

		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Styles.getInstance().getScrollBarBorderColor(style));
			g.drawRect(0, 0, w, h-1);
		}
	}
	
	/**
	 * Fills all but the bottom pixel row with the thumb color for its state.
	 */
	public static class ScrollBarThumbPainter implements Painter {
		private AvailableStyle		style;

		public ScrollBarThumbPainter(AvailableStyle style) {
			this.style = style;
		}

		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Styles.getInstance().getScrollBarThumbColor(style));
			g.fillRect(0, 0, w, h-1);
		}
	}
	
	/**
	 * Fills a rounded rectangle with 7-pixel arcs, then strokes a border one pixel smaller so the
	 * line stays inside the component; e.g. w = 80 ends the border at x = 79.
	 */
	public static class ButtonPainter implements Painter {
		private AvailableStyle		style;

		public ButtonPainter(AvailableStyle style) {
			this.style = style;
		}

		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Styles.getInstance().getButtonBackgroundColor(style));
			g.fillRoundRect(0, 0, w, h, 7, 7);
			g.setColor(Styles.getInstance().getButtonBorderColor(style));
			g.drawRoundRect(0, 0, w - 1, h - 1, 7, 7);
		}
	}

	/**
	 * Draws a 3 by 30 pixel bar centered in the divider; for w = 10 and h = 200 it covers x 4 to 6
	 * and y 85 to 114.
	 */
	public static class SplitPaneCursorPainter implements Painter {
		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Styles.getInstance().getSplitPaneColor(AvailableStyle.SPLITPANE_CURSOR));
			g.fillRect(w / 2 - 1, h / 2 - 15, 3, 30);
		}
	}

	/**
	 * Fills the whole divider area with one color, under the grip drawn by SplitPaneCursorPainter.
	 */
	public static class SplitPaneDividerPainter implements Painter {
		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Styles.getInstance().getSplitPaneColor(AvailableStyle.SPLITPANE_DIVIDER));
			g.fillRect(0, 0, w, h);
		}
	}

	/**
	 * Draws a 2-pixel bar near the bottom instead of a full background; for h = 24 it covers rows
	 * 20 and 21 and leaves two rows below it.
	 */
	public static class TableHeaderPainter implements Painter {
		private AvailableStyle		style;

		public TableHeaderPainter(AvailableStyle style) {
			this.style = style;
		}

		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Styles.getInstance().getTableHeaderBorderColor(style));
			g.fillRect(0, h - 4, w - 1, 2);
		}
	}

	/**
	 * Reuses the button colors, inset by 2 pixels; for w = 100 the fill covers x 2 to 97 and the
	 * border reaches x 98.
	 */
	public static class ComboBoxPainter implements Painter {
		private AvailableStyle		style;

		public ComboBoxPainter(AvailableStyle style) {
			this.style = style;
		}

		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Styles.getInstance().getButtonBackgroundColor(style));
			g.fillRect(2, 2, w - 4, h - 4);
			g.setColor(Styles.getInstance().getButtonBorderColor(style));
			g.drawRect(2, 2, w - 4, h - 4);
		}
	}

	/**
	 * Draws only the border, with the same 2-pixel inset as ComboBoxPainter, so fields and combo
	 * boxes line up; the inner area keeps its Nimbus background.
	 */
	public static class TextFieldBorderPainter implements Painter {
		private AvailableStyle		style;

		public TextFieldBorderPainter(AvailableStyle style) {
			this.style = style;
		}

		@Override
		public void paint(Graphics2D g, Object c, int w, int h) {
			g.setColor(Styles.getInstance().getTextFieldBorderColor(style));
			g.drawRect(2, 2, w - 4, h - 4);
		}
	}
}
