/*
 * Looks up fonts, colours, sizes and borders for Swing components, keyed by AvailableStyle. A
 * static initializer loads a bundled bold TrueType font from the classpath once, registers it, and
 * fills a shared style-to-font map with sized variants. getFont, getTitleFont, applyStyle and
 * getTitledBorder all read that map. Colours, sizes and borders come from switches on the style,
 * each with a default branch. Some borders and colours are read from UIManager keys, so they
 * depend on the look and feel installed when the method runs.
 */
package com.belnelio.cra.view.styles;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class Styles {

    /**
     * Lazily created single instance, set on the first getInstance call.
     */
    private static Styles instance = null;


    /**
     * Attribute map passed to deriveFont to make the underlined variants used by the link styles.
     */
    private static final Map<TextAttribute, Object> UNDERLINE_FONT_ATTRIBUTE_MAP = new HashMap<TextAttribute, Object>() {{
        put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
    }};

    /**
     * Filled only by the static initializer; styles with no entry get a fallback in getFont or
     * getTitleFont.
     */
    private static final Map<AvailableStyle, Font> FONTS = new HashMap<>();

    private static final Color MARLINK_PRIMARY_COLOR = new Color(0, 28, 57);
    private static final Color colorBlue = Color.BLUE;
    private static final Color colorBlack = new Color(0, 0, 0);
    private static final Color colorGrey = new Color(127, 127, 127);
    private static final Color colorLightGrey = new Color(169, 169, 169);

    private static final Color colorFontDefault = colorBlack;
    private static final Color colorFontLink = colorBlue;
    private static final Color colorFontNote = colorLightGrey;
    private static final Color colorFontToolTip = colorBlack;

    public static final String SansSerifFont = Font.SANS_SERIF;

    protected static final Color colorBorderDialog = colorGrey;

    static {
        // Try-with-resources closes the stream even when font creation fails; the path is resolved
        // from the classpath root.
        try (InputStream fontStream = Styles.class.getClassLoader().getResourceAsStream("fonts/IBMPlexSans-Bold.ttf")) {
            // getResourceAsStream returns null instead of throwing, so a missing file is turned
            // into an IOException and handled by the same catch as a malformed font.
            if (fontStream == null) {
                throw new FileNotFoundException("fonts/IBMPlexSans-Bold.ttf");
            }

            Font font = Font.createFont(Font.TRUETYPE_FONT, fontStream);
            // Registering makes the font's family available by name to code that builds fonts
            // elsewhere.
            GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);

            // deriveFont(float) changes only the size and keeps the bold face; for example font12
            // serves LABEL_2, TITLE_2, TITLE_2_b and TITLE_TABLE.
            Font font10 = font.deriveFont(10f);
            Font font11 = font.deriveFont(11f);
            Font font12 = font.deriveFont(12f);
            Font font13 = font.deriveFont(13f);
            Font font22 = font.deriveFont(22f);

            FONTS.put(AvailableStyle.LABEL_2, font12);
            FONTS.put(AvailableStyle.LABEL_3, font11);
            FONTS.put(AvailableStyle.LINK_2, font12.deriveFont(UNDERLINE_FONT_ATTRIBUTE_MAP));
            FONTS.put(AvailableStyle.LINK_3, font11.deriveFont(UNDERLINE_FONT_ATTRIBUTE_MAP));
            FONTS.put(AvailableStyle.NOTE_1, font11);
            FONTS.put(AvailableStyle.TOOLTIP, font11);
            FONTS.put(AvailableStyle.AUTH_DEFAULT_TEXT, font.deriveFont(16f));
            FONTS.put(AvailableStyle.AUTH_EXPIRE, font13);
            FONTS.put(AvailableStyle.TITLE_2, font12);
            FONTS.put(AvailableStyle.TITLE_2_b, font12);
            FONTS.put(AvailableStyle.GLASS_PANEL, font.deriveFont(16f));
            FONTS.put(AvailableStyle.AUTH_TITLE, font22);
            FONTS.put(AvailableStyle.AUTH_HINTS, font13);
            FONTS.put(AvailableStyle.AUTH_DEVICE_CODE_TEXT, font.deriveFont(20f));
            FONTS.put(AvailableStyle.AUTH_DEVICE_CODE, font22);
            FONTS.put(AvailableStyle.TITLE_1, font13);
            FONTS.put(AvailableStyle.TITLE_TABLE, font12);
            FONTS.put(AvailableStyle.TITLE_3, font10);
        } catch (IOException | FontFormatException e) {
            // Failure is only logged: none of the entries above are added, and the map then holds
            // just LABEL_COMMAND.
            System.err.printf("Failed to load bold font: %s%n", e.getMessage());
        }

        // Placed outside the try, so the command style gets its plain 11-point font even when the
        // bold font fails to load.
        FONTS.put(AvailableStyle.LABEL_COMMAND, new Font("Consolas", Font.PLAIN, 11));
    }

    /**
     * Private, so the only instance comes from getInstance.
     */
    private Styles() {

    }

    public static Styles getInstance() {
        if (instance == null) {
            instance = new Styles();
        }
        return instance;
    }

    public static Color getMarlinkPrimaryColor() {
        return MARLINK_PRIMARY_COLOR;
    }

    /**
     * LINK_2 and LINK_3 give blue, NOTE_1 light grey, TOOLTIP black; every other style, such as
     * TITLE_1, falls to the default black.
     */
    public Color getColor(AvailableStyle style) {
        Color ret = null;

        switch (style) {
            case TOOLTIP:
                ret = colorFontToolTip;
                break;
            case NOTE_1:
                ret = colorFontNote;
                break;
            case LINK_2:
            case LINK_3:
                ret = colorFontLink;
                break;
            default:
                ret = colorFontDefault;
                break;
        }

        return ret;
    }

    /**
     * Styles with no map entry borrow the 12-point LABEL_2 font; DEFAULT and BUTTON_APPLICATION,
     * for example, have none.
     */
    public Font getFont(AvailableStyle style) {

        Font ret = FONTS.get(style);

        return ret == null ? FONTS.get(AvailableStyle.LABEL_2) : ret;
    }

    /**
     * 26 for LABEL_COMMAND, 23 for BUTTON_APPLICATION and 18 for every other style.
     */
    public int getHeight(AvailableStyle style) {
        int ret = 18;

        switch (style) {
            case LABEL_COMMAND:
                ret = 26;
                break;
            case BUTTON_APPLICATION:
                ret = 23;
                break;
            default:
                ret = 18;
                break;
        }

        return ret;
    }

    /**
     * 130 for BUTTON_APPLICATION and 100 for every other style.
     */
    public int getWidth(AvailableStyle style) {
        switch (style) {
            case BUTTON_APPLICATION:
                return 130;
            default:
                return 100;
        }
    }

    /**
     * Only these six text styles change the component, and only its font; other styles leave it
     * untouched, and colour must be set separately from getColor.
     */
    public void applyStyle(JComponent component, AvailableStyle style) {

        switch (style) {
            case NOTE_1:
            case LINK_2:
            case LINK_3:
            case LABEL_COMMAND:
            case LABEL_2:
            case LABEL_3:
                component.setFont(getFont(style));
                break;
        }
    }

    /**
     * TITLE_1 gives a 2-pixel empty gap on top, TITLE_2 a 1-pixel top line coloured from a
     * UIManager key, and every other style a zero-inset empty border.
     */
    public Border getTitleBorder(AvailableStyle style) {
        Border ret = null;

        switch (style) {
            case TITLE_1:
                ret = BorderFactory.createEmptyBorder(2, 0, 0, 0);
                break;
            case TITLE_2:
                ret = BorderFactory.createMatteBorder(1, 0, 0, 0, UIManager.getColor("nimbusBase"));
                break;
            default:
                ret = BorderFactory.createEmptyBorder();
                break;
        }

        return ret;
    }

    /**
     * Unlike getFont, the fallback here is the TITLE_2_b font, which is looked up on every call
     * even when the style has its own entry.
     */
    public Font getTitleFont(AvailableStyle style) {
        return FONTS.getOrDefault(style, FONTS.get(AvailableStyle.TITLE_2_b));
    }

    /**
     * Combines getTitleBorder and getTitleFont; ABOVE_TOP draws the title text above the border
     * line rather than across it.
     */
    public TitledBorder getTitledBorder(AvailableStyle style, String title) {
        TitledBorder ret = BorderFactory.createTitledBorder(title);

        ret.setBorder(getTitleBorder(style));
        ret.setTitleFont(getTitleFont(style));
        ret.setTitlePosition(TitledBorder.ABOVE_TOP);

        return ret;
    }

    public void applyTitleStyle(JComponent component, AvailableStyle style) {
        component.setFont(getTitleFont(style));
    }

    /**
     * FLAT_DIALOG gives a 20-pixel grey band on top and 5 pixels on the other sides; styles not
     * listed get null, which removes the border when passed to setBorder.
     */
    public Border getPanelBorder(AvailableStyle style) {
        Border ret = null;

        switch (style) {
            case CONNECTIVITY_PANEL:
                ret = BorderFactory.createMatteBorder(1, 0, 0, 0, UIManager.getColor("ConnectivityPanel.border"));
                break;
            case MENU_PANEL:
                ret = BorderFactory.createMatteBorder(0, 0, 3, 0, UIManager.getColor("MenuPanel.border"));
                break;
            case FLAT_DIALOG:
                ret = BorderFactory.createMatteBorder(20, 5, 5, 5, colorBorderDialog);
                break;
            default:
                ret = null;
        }
        return ret;
    }


    /**
     * Read from UIManager on each call, so the result follows the installed look and feel and is
     * null when the key is not defined.
     */
    public static Color getTableForegroundColor() {
        return UIManager.getColor("text");
    }

    public static Color getDisabledForeground() {
        return UIManager.getColor("disableForeground");
    }

    /**
     * The same 5 for every caller; it takes no style.
     */
    public int getDividerWidth() {
        return 5;
    }


}
