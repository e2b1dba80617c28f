/*
 * Names the image files used by the interface and loads them as Swing icons from the classpath
 * folder /images/. Callers obtain the single instance through getInstance() and pass one of the
 * constants to a getter. The getters either return the image at its own size or scale it to a
 * fixed height, which defaults to 15 pixels, while keeping the aspect ratio.
 */
package com.belnelio.cra.tools;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Class contains UI resources (icons for buttons, etc...).
 * Singleton class.
 * 
 */
public class IconManager
{
	/**
	 * This is the default height in pixels that getResizeImageIcon(String) passes to the
	 * two-argument overload.
	 */
	private static int HEIGHT = 15;

    /** Images located within the project. */
    public static final String LOGO_ASTRIUM_TALL               = "ura_logo_marlink.png";
    public static final String AUTHENTICATION_BACKGROUND       = "ura_loginpage.png";
    public static final String AUTHENTICATION_BACKGROUND_BLURRED = "ura_loginpage_blurred.png";
    public static final String ICON_ASTRIUM                    = "ura_softwareicon.png";
    public static final String LOGO_URA_TEXT                   = "ura_softwaretitle.png";

    public static final String ICON_WAIT_LED_GREYBACK          = "loading_small_grayback.gif";
    public static final String ICON_WAIT_LED_WHITEBACK         = "loading_small_whiteback.gif";

    public static final String ICON_REFRESH_CONNECTIVITY       = "refresh.png";
    /**
     * The three refresh constants name the same file, so replacing the image for one of them means
     * changing that constant's value rather than the file.
     */
    public static final String ICON_REFRESH_PROPERTIES         = "refresh.png";
    public static final String ICON_REFRESH_FLEET              = "refresh.png";
    public static final String ICON_CONNECT                    = "connect.png";

    public static final String ICON_DIALOG_INFO                = "info.png";
    public static final String ICON_DIALOG_ERROR               = "error_dialog.png";
    public static final String ICON_DIALOG_WARNING             = "warning.png";
    public static final String ICON_DIALOG_YES_NO              = "Help.png";

    public static final String ICON_SAVE                       = "save.png";
    
    public static final String ICON_SCROLL                     = "carret-left.png";

    public static final String ICON_SEARCH                     = "search.png";
    public static final String ICON_FILTER                     = "filter.png";

    public static final String ICON_PROPERTIES                 = "settings.png";
    
    public static final String ICON_BUTTON_HELP               	= "ura_button_help_normal.png";
    public static final String ICON_BUTTON_HELP_HIGHLIGHT     	= "ura_button_help_red.png";
    public static final String ICON_BUTTON_QUIT               	= "ura_button_logoff_normal.png";
    public static final String ICON_BUTTON_QUIT_HIGHLIGHT     	= "ura_button_logoff_red.png";
    public static final String ICON_BUTTON_LOG               	= "ura_button_info_normal.png";
    public static final String ICON_BUTTON_LOG_HIGHLIGHT     	= "ura_button_info_red.png";
    public static final String ICON_BUTTON_PREFERENCES          = "ura_button_settings_normal.png";
    public static final String ICON_BUTTON_PREFERENCES_HIGHLIGHT  = "ura_button_settings_red.png";
    public static final String ICON_BUTTON_HOME               	= "ura_button_home_normal.png";
    public static final String ICON_BUTTON_HOME_HIGHLIGHT     	= "ura_button_home_red.png";

    public static final String ICON_BUTTON_COPY                = "copy.png";
    
    public static final String ICON_RED_LED					= "red_led.png";
    public static final String ICON_GREEN_LED					= "green_led.png";
    public static final String ICON_ORANGE_LED               	= "orange_led.png";

    public static final String ICON_UPDATE                     = "update.png";
    
    /**
     * Shares its file with ICON_DIALOG_INFO.
     */
    public static final String ICON_INFO                     = "info.png";
    
    /**
     * Shares its file with ICON_DIALOG_WARNING.
     */
    public static final String ICON_ERROR                     = "warning.png";
    
    public static final String ICON_WORK_IN_PROGRESS             = "Loading.gif";

    
    
    /**
     * Const containing the folder where images are :
     */
    private static final String IMAGE_FOLDER = "/images/";

    private static IconManager instance = null;

    private IconManager()
    {

    }

    /**
     * The instance is created lazily on the first call and reused afterwards; the class holds no
     * state besides constants, so every instance would behave the same.
     */
    public static IconManager getInstance()
    {
        if( IconManager.instance == null )
        {
            IconManager.instance = new IconManager();
        }

        return IconManager.instance;
    }
    
    /**
     * Each call loads a new ImageIcon, and nothing is cached between calls.
     */
    public ImageIcon getImageIcon( String imgName )
    {
        return new ImageIcon( this.getClass().getResource( IMAGE_FOLDER + imgName ) );
    }
    
    public ImageIcon getResizeImageIcon( String imgName )
    {
        return getResizeImageIcon( imgName, HEIGHT );
    }
    
    public ImageIcon getResizeImageIcon( String imgName, int height )
    {
    	ImageIcon icon = new ImageIcon( this.getClass().getResource( IMAGE_FOLDER + imgName ) );
        // A width of -1 tells getScaledInstance to keep the aspect ratio, so a 40x20 image asked
        // for at height 15 becomes 30x15.
        return new ImageIcon( icon.getImage().getScaledInstance( -1, height, Image.SCALE_SMOOTH ));
    }
    
    /**
     * Loads the image in the same way as getImageIcon and returns the underlying AWT Image without
     * scaling it.
     */
    public Image getResizeImage( String imgName )
    {
    	ImageIcon icon = new ImageIcon( this.getClass().getResource( IMAGE_FOLDER + imgName ));
        return icon.getImage();
    }

}
