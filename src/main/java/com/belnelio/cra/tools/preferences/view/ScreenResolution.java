package com.belnelio.cra.tools.preferences.view;

import com.belnelio.cra.tools.ScreenUtils;
import com.belnelio.cra.view.common.GuiLabels;

/**
 * Display sizes offered for the main window; each constant pairs a pixel size with the string
 * stored in the preference file.
 */
public enum ScreenResolution {

	VERY_SMALL(800, 600, "800x600"), SMALL(1024, 768, "1024x768"),
	MEDIUM(1280, 1024, "1280x1024"), LARGE(1680, 1050, "1680x1050"),
	/**
	 * The screen size is read once, when this enum is first loaded, and the cast drops any
	 * fraction; later display changes are not seen.
	 */
	FULLSCREEN((int)ScreenUtils.getScreenSize().getWidth(), (int)ScreenUtils.getScreenSize().getHeight(), "fullscreen");
	

	private final int width;
	
	private final int height;
	
	private final String value;
	

	ScreenResolution(final int width, final int height, final String value) {
		this.width = width;
		this.height = height;
		this.value = value;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}	
	
	@Override
	public String toString() {
		// The label key is built from value, e.g. "ENUM_RESOLUTION_800x600", so changing a value
		// also needs a matching GuiLabels entry.
		return GuiLabels.getInstance().getString("ENUM_RESOLUTION_" + value);
	}

    /**
     * Exact, case-sensitive match on value. Returns null for null, empty or unknown input, so
     * callers must handle null.
     */
    public static ScreenResolution getScreenResolution(final String value) {
        ScreenResolution ret = null;

        if (value != null && !value.isEmpty()) {

            for (final ScreenResolution resol : values()) {
                if (resol.getValue().equals(value)) {
                    ret = resol;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Return the default resolution if the one provided by
     * preference.cfg is not recognized.
     * Minimal resolution is the most appropriated
     * 
     * @return the default screen resolution
     */
	public static ScreenResolution getDefaultResolution() {
		return VERY_SMALL;
	}
	
	
	/**
	 * 
	 * @return minimum screen resolution
	 */
	public static ScreenResolution getMinimalResolution() {
	    return VERY_SMALL;
	}
}
