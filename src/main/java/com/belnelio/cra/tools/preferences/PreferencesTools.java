package com.belnelio.cra.tools.preferences;

import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.preferences.view.ViewPreferences;

import javax.swing.ImageIcon;

/**
 * Static helpers only; the private constructor blocks instantiation.
 */
public class PreferencesTools {

    private PreferencesTools() {}
	
	/**
	 * Return the image icon name depending of the current mode.
	 * @param darkImage dark icon
	 * @param defaultImage default icon
	 */
	public static String getImageIconName(String darkImage, String defaultImage) {
		// Dark mode is read on every call, so the result follows the current setting.
		return ViewPreferences.getInstance().darkMode() ? darkImage : defaultImage;
	}

	/**
	 * Return the image icon depending of the current mode.
	 * @param darkImage dark icon
	 * @param defaultImage default icon
	 */
	public static ImageIcon getImageIcon(String darkImage, String defaultImage) {
		// Same mode choice as getImageIconName, then resized by the icon manager.
		String image = ViewPreferences.getInstance().darkMode() ? darkImage : defaultImage;
		return IconManager.getInstance().getResizeImageIcon(image);
	}

	/**
	 * Return the image icon depending of the current mode.
	 * @param darkImage dark icon
	 * @param defaultImage default icon
	 * @param height height
	 */
	public static ImageIcon getImageIcon(String darkImage, String defaultImage, int height) {
		String image = ViewPreferences.getInstance().darkMode() ? darkImage : defaultImage;
		return IconManager.getInstance().getResizeImageIcon(image, height);
	}
}
