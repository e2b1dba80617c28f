package com.belnelio.cra.tools;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * This class manages the name of the icons File names used in the GUI.
 * 
 */
public class IconManager {

	/**
	 * The height for a small icon
	 */
	private static int HEIGHT = 15;

	/**
	 * Logos and tilte
	 */	
	public static final String LOGO_ASTRIUM_TALL = "light/logo.png"; //$NON-NLS-1$
	/**
	 * The light/ and dark/ prefixes pick the theme subfolder under /images/.
	 */
	public static final String LOGO_ASTRIUM_TALL_DARK_MODE = "dark/logo.png"; //$NON-NLS-1$
	public static final String AUTHENTICATION_BACKGROUND = "ura_loginpage.png"; //$NON-NLS-1$
	public static final String AUTHENTICATION_BACKGROUND_BLURRED = "ura_loginpage_blurred.png"; //$NON-NLS-1$
	public static final String ICON_ASTRIUM = "ura_softwareicon.png"; //$NON-NLS-1$
	public static final String LOGO_URA_TEXT = "ura_softwaretitle.png"; //$NON-NLS-1$
	/**
	 * Grey and white background variants of the same spinner.
	 */
	public static final String ICON_WAIT_LED_GREYBACK = "loading_small_grayback.gif"; //$NON-NLS-1$
	public static final String ICON_WAIT_LED_WHITEBACK = "loading_small_whiteback.gif"; //$NON-NLS-1$

	public static final String ICON_SCROLL = "carret-left.png"; //$NON-NLS-1$

	/**
	 * Buttons
	 */
	public static final String ICON_BUTTON_HELP = "ura_button_help.png"; //$NON-NLS-1$
	public static final String ICON_BUTTON_HELP_HIGHLIGHT = "ura_button_help_highlight.png"; //$NON-NLS-1$

	public static final String ICON_BUTTON_QUIT = "ura_button_logoff.png"; //$NON-NLS-1$
	public static final String ICON_BUTTON_QUIT_HIGHLIGHT = "ura_button_logoff_highlight.png"; //$NON-NLS-1$

	public static final String ICON_BUTTON_LOG = "ura_button_info.png"; //$NON-NLS-1$
	public static final String ICON_BUTTON_LOG_HIGHLIGHT = "ura_button_info_highlight.png"; //$NON-NLS-1$

	public static final String ICON_BUTTON_PREFERENCES = "ura_button_settings.png"; //$NON-NLS-1$
	public static final String ICON_BUTTON_PREFERENCES_HIGHLIGHT = "ura_button_settings_highlight.png"; //$NON-NLS-1$

	public static final String ICON_BUTTON_HOME = "ura_button_home.png"; //$NON-NLS-1$
	public static final String ICON_BUTTON_HOME_HIGHLIGHT = "ura_button_home_highlight.png"; //$NON-NLS-1$

	public static final String ICON_BUTTON_COPY = "copy.png"; //$NON-NLS-1$

	/**
	 * Status led
	 */
	public static final String ICON_RED_LED = "red_led.png"; //$NON-NLS-1$
	public static final String ICON_GREEN_LED = "green_led.png"; //$NON-NLS-1$
	public static final String ICON_ORANGE_LED = "orange_led.png"; //$NON-NLS-1$
	/**
	 * Work in progress icon.
	 */
	public static final String ICON_WORK_IN_PROGRESS = "Loading.gif";  //$NON-NLS-1$
	
	public static final String ICON_BUTTON_LINK_ARROW = "link_arrow.png"; //$NON-NLS-1$

	
	/**
	 * Path to the images folder.
	 */
	private static final String IMAGE_FOLDER = "/images/";

	/**
	 * The unique access point to this class.
	 */
	private static IconManager instance;

	/**
	 * Constructor : constructs an object IconManager
	 */
	private IconManager() {
		// Nothing to do
	}

	/**
	 * This method returns the unique access point to this class.
	 * 
	 * @return Unique instance.
	 */
	public static IconManager getInstance() {
		if (instance == null) {
			instance = new IconManager();
		}
		return (instance);
	}

	/**
	 * This method returns an icon picture.
	 * 
	 * @param imgName - Name of the png or gif file. (See constants of this
	 * 				class)
	 * @return An image icon with the asked picture.
	 */
	public ImageIcon getImageIcon(String imgName) {
		// Names resolve against /images/ on the classpath, so "copy.png" becomes
		// "/images/copy.png". A name missing from the classpath gives a null URL from getResource.
		return new ImageIcon(getClass().getResource(IMAGE_FOLDER + imgName));
	}

	/**
	 * This method returns an icon picture.
	 * 
	 * @param imgName - Name of the png or gif file. (See constants of this
	 * 				class)
	 * @return An image icon with the asked picture.
	 */
	public ImageIcon getResizeImageIcon(String imgName) {
		// Uses the small icon height of 15 pixels.
		return getResizeImageIcon(imgName, HEIGHT);
	}

	/**
	 * This method returns an icon picture.
	 * 
	 * @param imgName - Name of the png or gif file. (See constants of this
	 * 				class)
	 * @return An image icon with the asked picture.
	 */
	public ImageIcon getResizeImageIcon(String imgName, int height) {
		// A width of -1 keeps the aspect ratio, so a 60x30 image at height 15 becomes 30x15.
		// SCALE_SMOOTH trades speed for quality.
		return new ImageIcon(
				new ImageIcon(getClass().getResource(IMAGE_FOLDER + imgName)).getImage().getScaledInstance(-1, height, java.awt.Image.SCALE_SMOOTH));
	}

	/**
	 * This method returns an image picture.
	 * 
	 * @param imgName - Name of the png or gif file. (See constants of this
	 * 				class)
	 * @return An Image with the asked picture.
	 */
	public Image getResizeImage(String imgName) {
		// Despite its name, this returns the image at its original size without scaling.
		return new ImageIcon(getClass().getResource(IMAGE_FOLDER + imgName)).getImage();
	}
}
