package com.belnelio.cra.view.theme.scheme;

import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.view.theme.ColorScheme;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Dark color scheme.
 *
 */
public class DarkColorScheme implements ColorScheme {

	/** Light LightGrey theme Color. */
	private static final Color LIGHT_LIGHT_GREY = new Color(9, 9, 9);

	/** Light Grey theme Color. */
	private static final Color LIGHT_GREY = new Color(87, 87, 87);

	/**  Light Grey theme Color, but for disabled widget. */
	private static final Color LIGHT_GREY_DISABLED = new Color(86, 86, 86);

	/**  Grey theme Color, but for disabled widget. */
	private static final Color GREY_DISABLED = new Color(87, 87, 87);

	/**  Main grey theme Color. */
	private static final Color MARLINK_GREY = new Color(179, 179, 181);

	/** Black theme Color. */
	private static final Color BLACK = new Color(68, 68, 68);

	/** Row theme Color. */
	private static final Color ROW = new Color(77, 77, 79);

	/** Dark Light theme Color. */
	private static final Color DARK_LIGHT = new Color(240, 240, 240, 38);

	/** Grey theme Color. */
	private static final Color GREY_ENABLED = new Color(94, 94, 94);

	/** Color for disabled text foreground.  */
	private static final Color TEXT_DISABLED = new Color(130, 130, 130);

	/** Blue theme Color. */
	private static final Color ACCENT = new Color(3, 169, 255);

	/** Glass theme Color. */
	private static final Color GLASS = new Color(50, 50, 50, 200);

	/** Popup Background Color. */
	private static final Color POPUP_BACK = new Color(40, 40, 40);

	/** Color of the authent button. */
	private static final Color AUTH_BUTTON_COLOR = new Color(0, 28, 57);

	/** The logo to use. */
	private final ImageIcon LOGO = IconManager.getInstance().getImageIcon("dark/logo.png");

	/** {@inheritDoc} */
	@Override
	public Color getAuthButtonBackground() {
		// Same colour as in LightColorScheme, so the authentication button looks alike in both
		// themes.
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
		// Matches the folder of the logo path, "dark/logo.png".
		return "dark";
	}

	/** {@inheritDoc} */
	@Override
	public ImageIcon getLogo() {
		// LOGO is an instance field, so each new DarkColorScheme asks IconManager for the icon
		// again.
		return this.LOGO;
	}

	/** {@inheritDoc} */
	@Override
	public Color getControl() {
		return BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getInfo() {
		return LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getBase() {
		return MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getFocus() {
		return LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSelectionBackground() {
		return MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSelectionForeground() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getText() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getLightBackground() {
		return BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTitle() {
		return Color.WHITE;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSubtitle() {
		return MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSubSubtitle() {
		return Color.GRAY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTitleBorder() {
		return BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSplitPaneCursor() {
		return MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getSlitPaneDivider() {
		return BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getScrollBarThumbBackground(final boolean enabled) {
		// The disabled thumb uses (9, 9, 9), close to black, while the enabled thumb uses (87, 87,
		// 87).
		return enabled ? LIGHT_GREY : LIGHT_LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getScrollBarBorder(final boolean enabled) {
		// LIGHT_GREY and GREY_DISABLED both hold (87, 87, 87), so this returns the same colour in
		// both states.
		return enabled ? LIGHT_GREY : GREY_DISABLED;
	}

	/** {@inheritDoc} */
	@Override
	public Color getPopupBackground() {
		return POPUP_BACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getPopupMenuBorder() {
		// DARK_LIGHT is white with alpha 38, about 15% opaque (38 / 255), so it lightens whatever
		// lies under it. It is also used for header and button hover.
		return DARK_LIGHT;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTooltip() {
		return BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTableRowAlternate() {
		return ROW;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTableHeaderOver() {
		return DARK_LIGHT;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTableHeaderPressed() {
		return LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTableHeader(final boolean enabled) {
		return enabled ? BLACK : GREY_DISABLED;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBackgroundOvered() {
		return DARK_LIGHT;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBackground(final boolean enabled) {
		// Enabled is (94, 94, 94) and disabled is (86, 86, 86), so the two states differ only
		// slightly.
		return enabled ? GREY_ENABLED : LIGHT_GREY_DISABLED;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBackgroundPressed() {
		// Pressed background and pressed border share ACCENT, so the pressed border does not stand
		// out from the fill.
		return ACCENT;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBorderOvered() {
		return DARK_LIGHT;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBorder(final boolean enabled) {
		// The enabled flag is ignored, and both states get LIGHT_GREY.
		return LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getButtonBorderPressed() {
		return ACCENT;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTextFieldBorder(final boolean enabled) {
		// The enabled flag is ignored here as well.
		return LIGHT_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getTextFieldBorderFocused() {
		return MARLINK_GREY;
	}

	/** {@inheritDoc} */
	@Override
	public Color getComboBoxBackground() {
		return BLACK;
	}

	/** {@inheritDoc} */
	@Override
	public Color getLoadingBackground() {
		// GLASS has alpha 200, about 78% opaque, so content under the loading layer stays faintly
		// visible.
		return GLASS;
	}

	/** {@inheritDoc} */
	@Override
	public Color getDisableForeground() {
		return TEXT_DISABLED;
	}

	/** {@inheritDoc} */
	@Override
	public Color getEnableForeground() {
		return Color.WHITE;
	}
}
