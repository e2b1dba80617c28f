package com.belnelio.cra.tools.preferences.view;

import com.belnelio.cra.view.common.GuiLabels;

import java.awt.Toolkit;

/**
 * Screen resolution enumeration
 * 
 *
 */
public enum ScreenResolution {
	/**
	 * FULLSCREEN reads the screen size once, when this enum is first loaded, so later display
	 * changes are not reflected; Toolkit.getScreenSize throws HeadlessException when no display is
	 * available.
	 */
	VERY_SMALL(800, 600, "800x600"), SMALL(1024, 768, "1024x768"), MEDIUM(1280, 1024, "1280x1024"), LARGE(1680, 1050,
			"1680x1050"), FULLSCREEN((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(),
					(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight(), "fullscreen");

	/** Screen width */
	private final int width;
	/** Screen height */
	private final int height;
	/** Screen resolution literal (AxB) */
	private final String value;

	/**
	 * Constructor
	 * 
	 * @param width  Screen width
	 * @param height Screen height
	 * @param value  Screen resolution literal
	 */
	ScreenResolution(int width, int height, String value) {
		this.width = width;
		this.height = height;
		this.value = value;
	}

	/**
	 * Screen width getter
	 * 
	 * @return Screen width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Screen height getter
	 * 
	 * @return Screen height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Screen resolution literal getter
	 * 
	 * @return Screen resolution literal
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Localized screen resolution label getter
	 * 
	 * @return Localized screen resolution label
	 */
	@Override
	public String toString() {
		// The label key is built from the literal, e.g. SMALL looks up "ENUM_RESOLUTION_1024x768"
		// and FULLSCREEN looks up "ENUM_RESOLUTION_fullscreen".
		return GuiLabels.getInstance().getString("ENUM_RESOLUTION_" + value);
	}

	/**
	 * Gets the {@link ScreenResolution} instance corresponding to the given value
	 * 
	 * @param value AxB screen resolution string value
	 * 
	 * @return The {@link ScreenResolution} instance, or null if none matches
	 */
	public static ScreenResolution getScreenResolution(String value) {
		ScreenResolution ret = null;
		// Null, empty and unknown strings all give null. Matching is exact and case-sensitive, so
		// "1024X768" matches nothing.
		if (null != value && !value.isEmpty()) {
			for (ScreenResolution resol : ScreenResolution.values()) {
				if (resol.getValue().equals(value)) {
					ret = resol;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Gets the default {@link ScreenResolution} instance
	 * 
	 * @return the default {@link ScreenResolution} instance
	 */
	public static ScreenResolution getDefaultResolution() {
		// The default and the minimal resolution are both VERY_SMALL, which is also the fallback
		// used for unreadable preference values.
		return VERY_SMALL;
	}

	/**
	 * Gets the minimal {@link ScreenResolution} instance
	 * 
	 * @return the minimal {@link ScreenResolution} instance
	 */
	public static ScreenResolution getMinimalResolution() {
		return VERY_SMALL;
	}

}
