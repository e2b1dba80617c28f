/*
 * Supplies the light theme's palette through the ColorScheme interface. The painters in the
 * painter package read these colors when they draw; for example, the scroll bar painters pass
 * their enabled flag to getScrollBarBorder and getScrollBarThumbBackground. Most methods that take
 * an enabled flag use a conditional to choose between an enabled color and a disabled one. The
 * logo is fetched from IconManager once per instance, when the field initialiser runs during
 * construction. All fields are final and hold immutable colors, so nothing changes after
 * construction and one instance can be shared.
 */
package com.belnelio.cra.view.theme.scheme;

import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.view.theme.ColorScheme;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Light color scheme.
 *
 */
public class LightColorScheme implements ColorScheme {

	/** Light LightGrey theme Color. */
	private static final Color LIGHT_LIGHT_GREY = new Color(245, 245, 245);

	/** Light Grey theme Color. */
	private static final Color LIGHT_GREY = new Color(169, 169, 169);

	/** Grey theme Color, but for disabled widget. */
	private static final Color GREY_DISABLED = new Color(230, 230, 230);

	/**  Main grey theme Color. */
	private static final Color MARLINK_GREY = new Color(77, 77, 79);

	/** White theme Color. */
	private static final Color WHITE_TRANSPARENT = new Color(224, 224, 224, 200);

	/** Blue theme Color. */
	private static final Color ACCENT = new Color(3, 169, 255);

	/** Color of authent button. */
	private static final Color AUTH_BUTTON_COLOR = new Color(0, 28, 57);

	/** The light version of the logo. */
	private final ImageIcon LOGO = IconManager.getInstance().getImageIcon("light/logo.png");

	/** {@inheritDoc} */
	@Override
	public Color getAuthButtonBackground() {
		return AUTH_BUTTON_COLOR;
	}

	/** {@inheritDoc} */
	@Override
	public Color getAuthButtonForeground() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public String getIconSet() {
		// The returned name matches the folder prefix of the logo path loaded above,
		// "light/logo.png".
		return "light";
	}

	/** {@inheritDoc} */
	@Override
	public ImageIcon getLogo() {
		// Returns the icon loaded at construction instead of reloading it, so each call yields the
		// same ImageIcon object.
		return this.LOGO;
	}

	/** {@inheritDoc} */
	@Override
	public Color getControl() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getInfo() {
		return LightColorScheme.LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getBase() {
		return LightColorScheme.MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getFocus() {
		return LightColorScheme.LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSelectionBackground() {
		return LightColorScheme.MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSelectionForeground() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getText() {
		return Color.BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTitle() {
		return Color.BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSubtitle() {
		return LightColorScheme.MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSubSubtitle() {
		return Color.GRAY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTitleBorder() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getLightBackground() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getScrollBarThumbBackground(final boolean enabled) {
		// Example: enabled gives LIGHT_GREY (169,169,169) and disabled gives LIGHT_LIGHT_GREY
		// (245,245,245), which is close to the white returned by getControl.
		return enabled ? LightColorScheme.LIGHT_GREY : LightColorScheme.LIGHT_LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getScrollBarBorder(final boolean enabled) {
		// Read by both ScrollBarButtonPainter and ScrollBarTrackPainter, so changing it recolours
		// both the button outline and the track rectangle.
		return enabled ? LightColorScheme.LIGHT_GREY : LightColorScheme.GREY_DISABLED;
	}

	/** {@inheritDoc} */
	@Override
	public Color getPopupBackground() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getPopupMenuBorder() {
		// Used by PopupMenuPainter for the outline and by PopupMenuSeparatorPainter for the
		// separator line.
		return Color.BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSplitPaneCursor() {
		return LightColorScheme.MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSlitPaneDivider() {
		// Fills the whole divider in SplitPaneDividerPainter; the 3 by 30 pixel bar from
		// SplitPaneCursorPainter uses getSplitPaneCursor instead.
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTooltip() {
		return Color.BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTableRowAlternate() {
		return LightColorScheme.LIGHT_LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTableHeaderOver() {
		return LightColorScheme.LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTableHeaderPressed() {
		return LightColorScheme.LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTableHeader(final boolean enabled) {
		return enabled ? LightColorScheme.LIGHT_GREY : LightColorScheme.GREY_DISABLED;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBackgroundOvered() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBackground(final boolean enabled) {
		// The flag selects white for an enabled button and GREY_DISABLED (230,230,230) for a
		// disabled one.
		return enabled ? Color.WHITE : LightColorScheme.GREY_DISABLED;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBackgroundPressed() {
		return LightColorScheme.ACCENT;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBorderOvered() {
		return Color.GRAY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBorder(final boolean enabled) {
		// The enabled flag is not consulted here, so both states get LIGHT_GREY.
		return LightColorScheme.LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBorderPressed() {
		// This pressed border color differs from getButtonBackgroundPressed, which returns ACCENT.
		return LightColorScheme.MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTextFieldBorder(final boolean enabled) {
		return LightColorScheme.LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTextFieldBorderFocused() {
		return LightColorScheme.MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getComboBoxBackground() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getLoadingBackground() {
		// An alpha of 200 out of 255 leaves this color partly transparent, so whatever is painted
		// beneath it shows through faintly.
		return LightColorScheme.WHITE_TRANSPARENT;
	}

	/** {@inheritDoc} */
	@Override
	public Color getDisableForeground() {
		return Color.LIGHT_GRAY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getEnableForeground() {
		return Color.BLACK;
	}

}
