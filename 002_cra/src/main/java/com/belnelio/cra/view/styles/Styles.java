/*
 * Central lookup of the fonts, colours, borders and sizes the Swing views use, keyed by
 * AvailableStyle values. Colours are static constants built from a small base palette and aliased
 * per widget family. Each getter switches on the style and falls back to a default branch for any
 * style it does not list, so every style yields a value except in getPanelBorder, which yields
 * null. Fonts and borders are built anew on every call. applyStyle and applyTitleStyle combine the
 * colour and font getters to set a component's foreground and font directly, and instances come
 * from getInstance, which creates one on first use.
 */
package com.belnelio.cra.view.styles;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Hold all the Fonts, Colors and Borders used in the application.
 * 
 * (Singleton pattern)
 * 
 *
 */
public class Styles {

  /**
   * Lazily created shared instance; the class has no instance fields, so every instance gives the
   * same answers.
   */
  private static Styles instance;

  /**
   * Private so that instances only come from getInstance.
   */
  private Styles() {

  }

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static Styles getInstance() {
    if (instance == null) {
      instance = new Styles();
    }
    return instance;
  }
  
  
  
  // ***********************************************************************
  // ***********************************************************************
  // COLORS
  // ***********************************************************************
  // ***********************************************************************

  // ***********************************************************************
  // OTHER
  // ***********************************************************************
  
  private static final Color colorMarlinkRed = new Color(240, 76, 36);
  /**
   * Same RGB values as colorDarkGrey (77, 77, 79); getSplitPaneColor returns this field for
   * SPLITPANE_CURSOR.
   */
  private static final Color colorMarlinkGrey = new Color(77, 77, 79);
  private static final Color colorBlue = Color.BLUE;
  private static final Color colorBlack = new Color(0, 0, 0);
  private static final Color colorWhite = new Color(255, 255, 255);
  private static final Color colorDarkGrey = new Color(77, 77, 79);
  private static final Color colorGrey = new Color(127, 127, 127);
  private static final Color colorLightGrey = new Color(169, 169, 169);
  private static final Color colorLightLightGrey = new Color(245, 245, 245);
  /**
   * Alpha 200 of 255 makes this light grey partly see-through; it backs GLASS_PANEL and also the
   * default panel background.
   */
  private static final Color colorWhiteTransparent = new Color(224, 224, 224, 200);
  private static final Color colorGreyDisabled = new Color(230, 230, 230);
  
  /**
   * Static accessor for the red base colour, handing out the shared constant itself.
   */
  public static Color getColorMarlinkRed() {
    return colorMarlinkRed;
  }
  
  // ***********************************************************************
  // NIMBUS
  // ***********************************************************************
  
  private static final Color colorNimbusControl = colorWhite;
  /**
   * The Nimbus-prefixed colours alias the base palette and are only reachable through the static
   * getters below; colorNimbusOrange maps to black.
   */
  private static final Color colorNimbusInfo = colorLightGrey;
  private static final Color colorNimbusBase = colorDarkGrey;
  private static final Color colorNimbusFocus = colorLightGrey;
  private static final Color colorNimbusSelectionBackground = colorDarkGrey;
  private static final Color colorNimbusOrange = colorBlack;

  public static Color getColorNimbusControl() {
    return colorNimbusControl;
  }

  public static Color getColorNimbusInfo() {
    return colorNimbusInfo;
  }

  public static Color getColorNimbusBase() {
    return colorNimbusBase;
  }

  public static Color getColorNimbusFocus() {
    return colorNimbusFocus;
  }

  public static Color getColorNimbusSelectionBackground() {
    return colorNimbusSelectionBackground;
  }

  public static Color getColorNimbusOrange() {
    return colorNimbusOrange;
  }
  
  // ***********************************************************************
  // TEXTS
  // ***********************************************************************
  
  private static final Color colorFontDefault = colorBlack;
  /**
   * Text colours used by getColor: links are pure blue, notes light grey, and tooltips and
   * everything else black.
   */
  private static final Color colorFontLink = colorBlue;
  private static final Color colorFontNote = colorLightGrey;
  private static final Color colorFontToolTip = colorBlack;
  

  /**
   * Picks the foreground colour for text styles; only TOOLTIP, NOTE_1, LINK_2 and LINK_3 differ
   * from the black default, so LABEL_COMMAND, for example, yields black. A null style throws
   * NullPointerException at the switch, as in every switch-based lookup here.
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
  

  // ***********************************************************************
  // ***********************************************************************
  // FONTS
  // ***********************************************************************
  // ***********************************************************************
  
  private static final Map<TextAttribute, Object> UNDERLINE_FONT_ATTRIBUTE_MAP =
      new HashMap<TextAttribute, Object>() {
        {
          // Double-brace initialisation: an anonymous HashMap subclass whose instance initializer
          // adds the single underline attribute that getFont passes to deriveFont for link styles.
          put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }
      };

  /**
   * Builds a new Font on each call; link styles take the plain Arial font at their size and derive
   * an underlined copy. For example, LINK_3 gives Arial plain 11 underlined, LABEL_COMMAND gives
   * Consolas plain 11, and an unlisted style such as TITLE_1 gives Arial plain 12, because title
   * fonts come from getTitleFont instead.
   */
  public Font getFont(AvailableStyle style) {
    Font ret = null;
    
    
    switch (style) {
    case TOOLTIP:
    case NOTE_1:
      ret = new Font("Arial", Font.PLAIN, 11);
      break;
    case LINK_2:
      ret =
        new Font("Arial", Font.PLAIN, 12).deriveFont(UNDERLINE_FONT_ATTRIBUTE_MAP);
      break;
    case LINK_3:
      ret =
        new Font("Arial", Font.PLAIN, 11).deriveFont(UNDERLINE_FONT_ATTRIBUTE_MAP);
      break;
    case GLASS_PANEL:
      ret =
        new Font("Arial", Font.BOLD, 16);
      break;
    case LABEL_2:
      ret = new Font("Arial", Font.PLAIN, 12);
      break;
    case LABEL_3:
      ret = new Font("Arial", Font.PLAIN, 11);
      break;
    case LABEL_COMMAND:
      ret = new Font("Consolas", Font.PLAIN, 11);
      break;
    default:
      ret = new Font("Arial", Font.PLAIN, 12);
      break;
    }
    
    return ret;
  }
  
  /**
   * Height in pixels: 26 for LABEL_COMMAND and 18 for every other style; the switch overwrites the
   * initial 18 in every case.
   */
  public int getHeight(AvailableStyle style) {
    int ret = 18;
    
    
    switch (style) {
    case LABEL_COMMAND:
      ret = 26;
      break;
    default:
      ret = 18;
      break;
    }
    
    return ret;
  }
  
  /**
   * Sets the foreground and font only for the six text styles listed; any other style leaves the
   * component untouched. For example, LINK_2 sets blue text in underlined Arial plain 12, while
   * TITLE_1 does nothing here and must go through applyTitleStyle.
   */
  public void applyStyle(JComponent component, AvailableStyle style) {
    switch (style) {
    case NOTE_1:
    case LINK_2:
    case LINK_3:
    case LABEL_2:
    case LABEL_3:
    case LABEL_COMMAND:
      component.setForeground(getColor(style));
      component.setFont(getFont(style));
      break;
    default:
      break;
    }

  }
  
  // ***********************************************************************
  // ***********************************************************************
  // TITLES
  // ***********************************************************************
  // ***********************************************************************
  
  // Title colors
  protected static final Color colorTitle1 = colorBlack;
  /**
   * White rule colour drawn above TITLE_1 titles; TITLE_2 uses dark grey instead.
   */
  protected static final Color colorTitleBorder1 = Color.WHITE;
  protected static final Color colorTitle2 = colorDarkGrey;
  protected static final Color colorTitleBorder2 = colorDarkGrey;
  protected static final Color colorTitle3 = colorGrey;
  protected static final Color colorTitleDefault = colorBlack;
  
  /**
   * Returns the line drawn with a title: TITLE_1 gets a 2-pixel white rule on the top edge only
   * and TITLE_2 a 1-pixel dark grey one. Every other style, TITLE_2_b and TITLE_3 included, gets
   * an empty border with zero insets.
   */
  public Border getTitleBorder(AvailableStyle style)
  {
    Border ret = null;
    switch (style) {
    case TITLE_1:
      ret = BorderFactory.createMatteBorder(2, 0, 0, 0, colorTitleBorder1);
      break;
    case TITLE_2:
      ret = BorderFactory.createMatteBorder(1, 0, 0, 0, colorTitleBorder2);
      break;
    default:
      ret = BorderFactory.createEmptyBorder();
      break;
    }
    
    return ret;
  }
  
  /**
   * Title text colour: black for TITLE_1 and TITLE_TABLE, dark grey for both TITLE_2 variants, mid
   * grey (127) for TITLE_3, and black otherwise.
   */
  public Color getTitleColor(AvailableStyle style)
  {
    Color ret = null;
    switch (style) {
    case TITLE_1:
    case TITLE_TABLE:
      ret = colorTitle1;
      break;
    case TITLE_2:
    case TITLE_2_b:
      ret = colorTitle2;
      break;
    case TITLE_3:
      ret = colorTitle3;
      break;
    default:
      ret = colorTitleDefault;
      break;
    }
    
    return ret;
  }
  
  /**
   * Title font, built anew on each call: TITLE_1 is bold 13, TITLE_TABLE bold 12 and TITLE_3 bold
   * 10, while both TITLE_2 variants and any other style get plain 12, all in Arial.
   */
  public Font getTitleFont(AvailableStyle style)
  {
    Font ret = null;
    
    switch (style) {
    case TITLE_1:
      ret = new Font("Arial", Font.BOLD, 13);
      break;
    case TITLE_2:
    case TITLE_2_b:
      ret = new Font("Arial", Font.PLAIN, 12);
      break;
    case TITLE_TABLE:
      ret = new Font("Arial", Font.BOLD, 12);
      break;
    case TITLE_3:
      ret = new Font("Arial", Font.BOLD, 10);
      break;
    default:
      ret = new Font("Arial", Font.PLAIN, 12);
      break;
    }
    
    return ret;
  }
  
  
  /**
   * Combines the three title getters into one TitledBorder with the title placed above the top
   * line. For TITLE_2 and the title "Settings", the result is plain 12 dark grey text sitting
   * above a 1-pixel dark grey top rule.
   */
  public TitledBorder getTitledBorder(AvailableStyle style, String title) {
    // The next line replaces this border's default inner border with the style's own border, so
    // only the title text from this call is kept.
    TitledBorder ret = BorderFactory.createTitledBorder(title);
    ret.setBorder(getTitleBorder(style));
    ret.setTitleColor(getTitleColor(style));
    ret.setTitleFont(getTitleFont(style));
    ret.setTitlePosition(TitledBorder.ABOVE_TOP);
    return ret;
  }
  
  /**
   * Applies the title colour and font to any component; unlike applyStyle, it accepts every style,
   * and an unlisted style yields black Arial plain 12.
   */
  public void applyTitleStyle(JComponent component, AvailableStyle style) {
    component.setForeground(getTitleColor(style));
    component.setFont(getTitleFont(style));
  }
  
  
  // ***********************************************************************
  // ***********************************************************************
  // PANELS
  // ***********************************************************************
  // ***********************************************************************

  // Panel colors
  protected static final Color colorBgDialog = colorWhite;
  /**
   * Panel colours; FLAT_DIALOG pairs a white background with a mid grey frame.
   */
  protected static final Color colorBorderDialog = colorGrey;
  protected static final Color colorBgTooltip = colorWhite;
  protected static final Color colorBgGlass = colorWhiteTransparent;
  protected static final Color colorBorderMenuPanel = colorWhite; 
  protected static final Color colorBorderConnectivityPanel = colorDarkGrey;
  
  /**
   * Background for panel styles: white for TOOLTIP and FLAT_DIALOG, and the semi-transparent grey
   * for GLASS_PANEL and for every other style as well.
   */
  public Color getPanelBackgroundColor(AvailableStyle style){
    Color ret = null;
    
    switch (style)
    {
    case TOOLTIP:
      ret = colorBgTooltip;
      break;
    case GLASS_PANEL:
      ret = colorBgGlass;
      break;
    case FLAT_DIALOG:
      ret = colorBgDialog;
      break;
    default:
      ret = colorWhiteTransparent;
      break;
    }
    
    return ret;
  }
  
  /**
   * Frame for panel styles, given as top, left, bottom and right thickness: FLAT_DIALOG gets 20,
   * 5, 5, 5 in mid grey, CONNECTIVITY_PANEL a 1-pixel dark grey top line and MENU_PANEL a 3-pixel
   * white bottom line. Any other style returns null, so callers must handle having no border.
   */
  public Border getPanelBorder(AvailableStyle style) {
    Border ret = null;
    
    switch (style)
    {
    case FLAT_DIALOG:
      ret = BorderFactory.createMatteBorder(20, 5, 5, 5, colorBorderDialog);
      break;
    case CONNECTIVITY_PANEL:
      // Uses colorDarkGrey directly; colorBorderConnectivityPanel holds the same colour.
      ret = BorderFactory.createMatteBorder(1, 0, 0, 0, colorDarkGrey);
      break;
    case MENU_PANEL:
      ret = BorderFactory.createMatteBorder(0, 0, 3, 0, colorBorderMenuPanel);
      break;
    default:
      ret = null;
      break;
    }
    
    return ret;
  }
  
  
  // ***********************************************************************
  // ***********************************************************************
  // BUTTONS
  // ***********************************************************************
  // ***********************************************************************
  
  // Button colors
  private static final Color colorButtonDefault = colorWhite;
  /**
   * Button colours by state: the background stays white except when disabled (230 grey), and the
   * border darkens from light grey (169) at rest to grey (127) on hover and dark grey (77) when
   * pressed.
   */
  private static final Color colorBorderButtonDefault = colorLightGrey;
  private static final Color colorButtonEnabled = colorWhite;
  private static final Color colorBorderButtonEnabled = colorLightGrey;
  private static final Color colorButtonOver = colorWhite;
  private static final Color colorBorderButtonOver = colorGrey;
  private static final Color colorButtonPressed = colorWhite;
  private static final Color colorBorderButtonPressed = colorDarkGrey;
  private static final Color colorButtonDisabled = colorGreyDisabled;
  private static final Color colorBorderButtonDisabled = colorLightGrey;
  
  /**
   * Maps a STATE_* style to the button background; STATE_FOCUSED shares the enabled colour, and
   * STATE_ALTERNATE or any non-state style falls to the default white.
   */
  public Color getButtonBackgroundColor(AvailableStyle style) {
    Color ret = null;
    
    switch (style)
    {
    case STATE_OVERED:
      ret = colorButtonOver;
      break;
    case STATE_FOCUSED:
    case STATE_ENABLED:
      ret = colorButtonEnabled;
      break;
    case STATE_PRESSED:
      ret = colorButtonPressed;
      break;
    case STATE_DISABLED:
      ret = colorButtonDisabled;
      break;
    default:
      ret = colorButtonDefault;
      break;
    }
    
    return ret;
  }
  
  /**
   * Border counterpart of getButtonBackgroundColor with the same branches; for example,
   * STATE_PRESSED yields dark grey 77, STATE_OVERED grey 127 and anything unlisted light grey 169.
   */
  public Color getButtonBorderColor(AvailableStyle style) {
    Color ret = null;
    
    switch (style)
    {
    case STATE_OVERED:
      ret = colorBorderButtonOver;
      break;
    case STATE_FOCUSED:
    case STATE_ENABLED:
      ret = colorBorderButtonEnabled;
      break;
    case STATE_PRESSED:
      ret = colorBorderButtonPressed;
      break;
    case STATE_DISABLED:
      ret = colorBorderButtonDisabled;
      break;
    default:
      ret = colorBorderButtonDefault;
      break;
    }
    
    return ret;
  }
  
  // ***********************************************************************
  // ***********************************************************************
  // TABLE HEADER
  // ***********************************************************************
  // ***********************************************************************
  
  // Table header colors
  private static final Color colorTableHeaderDefault = colorLightGrey;
  /**
   * Header colours differ only when disabled: every other state keeps a light grey background, and
   * every border is black.
   */
  private static final Color colorBorderTableHeaderDefault = colorBlack;
  private static final Color colorTableHeaderEnabled = colorLightGrey;
  private static final Color colorBorderTableHeaderEnabled = colorBlack;
  private static final Color colorTableHeaderOver = colorLightGrey;
  private static final Color colorBorderTableHeaderOver = colorBlack;
  private static final Color colorTableHeaderPressed = colorLightGrey;
  private static final Color colorBorderTableHeaderPressed = colorBlack;
  private static final Color colorTableHeaderDisabled = colorGreyDisabled;
  private static final Color colorBorderTableHeaderDisabled = colorBlack;
  
  /**
   * Very light grey (245) that getTableHeaderBackgroundColor returns for STATE_ALTERNATE; no other
   * lookup here handles that state.
   */
  private static final Color colorTableAlternate = colorLightLightGrey;
  
  /**
   * Besides the button-like states, handles STATE_ALTERNATE; for example, STATE_DISABLED gives 230
   * grey, STATE_ALTERNATE 245 grey, and STATE_PRESSED and unlisted styles light grey 169.
   */
  public Color getTableHeaderBackgroundColor(AvailableStyle style) {
    Color ret = null;
    
    switch (style)
    {
    case STATE_OVERED:
      ret = colorTableHeaderOver;
      break;
    case STATE_FOCUSED:
    case STATE_ENABLED:
      ret = colorTableHeaderEnabled;
      break;
    case STATE_PRESSED:
      ret = colorTableHeaderPressed;
      break;
    case STATE_DISABLED:
      ret = colorTableHeaderDisabled;
      break;
    case STATE_ALTERNATE:
      ret = colorTableAlternate;
      break;
    default:
      ret = colorTableHeaderDefault;
      break;
    }
    
    return ret;
  }
  
  /**
   * Every branch returns black, so the state never changes the header border colour; the branches
   * keep the same shape as the other state lookups.
   */
  public Color getTableHeaderBorderColor(AvailableStyle style) {
    Color ret = null;
    
    switch (style)
    {
    case STATE_OVERED:
      ret = colorBorderTableHeaderOver;
      break;
    case STATE_FOCUSED:
    case STATE_ENABLED:
      ret = colorBorderTableHeaderEnabled;
      break;
    case STATE_PRESSED:
      ret = colorBorderTableHeaderPressed;
      break;
    case STATE_DISABLED:
      ret = colorBorderTableHeaderDisabled;
      break;
    default:
      ret = colorBorderTableHeaderDefault;
      break;
    }
    
    return ret;
  }
  
  
  // ***********************************************************************
  // ***********************************************************************
  // TEXTFIELDS
  // ***********************************************************************
  // ***********************************************************************
  
  // Text field colors
  private static final Color colorBgTextFieldDefault = colorWhite;
  /**
   * Text field colours: only focus darkens the border (77 instead of 169), and only disabling
   * greys the background (230).
   */
  private static final Color colorBorderTextFieldDefault = colorLightGrey;
  private static final Color colorBgTextFieldEnabled = colorWhite;
  private static final Color colorBorderTextFieldEnabled = colorLightGrey;
  private static final Color colorBgTextFieldFocused = colorWhite;
  private static final Color colorBorderTextFieldFocused = colorDarkGrey;
  private static final Color colorBgTextFieldDisabled = colorGreyDisabled;
  private static final Color colorBorderTextFieldDisabled = colorLightGrey;
  
  /**
   * Unlike the button lookups, this does not list STATE_OVERED or STATE_PRESSED, so both take the
   * white default.
   */
  public Color getTextFieldBackgroundColor(AvailableStyle style) {
    Color ret = null;
    
    switch (style)
    {
    case STATE_FOCUSED:
      ret = colorBgTextFieldFocused;
      break;
    case STATE_ENABLED:
      ret = colorBgTextFieldEnabled;
      break;
    case STATE_DISABLED:
      ret = colorBgTextFieldDisabled;
      break;
    default:
      ret = colorBgTextFieldDefault;
      break;
    }
    
    return ret;
  }
  
  /**
   * Border colour per state: STATE_FOCUSED gives dark grey, while STATE_ENABLED, STATE_DISABLED
   * and the default all give light grey 169.
   */
  public Color getTextFieldBorderColor(AvailableStyle style) {
    Color ret = null;
    
    switch (style)
    {
    case STATE_FOCUSED:
      ret = colorBorderTextFieldFocused;
      break;
    case STATE_ENABLED:
      ret = colorBorderTextFieldEnabled;
      break;
    case STATE_DISABLED:
      ret = colorBorderTextFieldDisabled;
      break;
    default:
      ret = colorBorderTextFieldDefault;
      break;
    }
    
    return ret;
  }
  
  
  
  // ***********************************************************************
  // ***********************************************************************
  // SPLITPANE
  // ***********************************************************************
  // ***********************************************************************
  private static final Color colorBackgroundSplitPaneDefault = new Color(214, 217, 223);
  
  /**
   * SPLITPANE_DIVIDER gives white, SPLITPANE_CURSOR the 77, 77, 79 grey, and any other style the
   * pale blue-grey (214, 217, 223) default.
   */
  public Color getSplitPaneColor(AvailableStyle style) {
    Color ret = null;
    switch (style)
    {
    case SPLITPANE_DIVIDER:
      ret = colorWhite;
      break;
    case SPLITPANE_CURSOR:
      ret = colorMarlinkGrey;
      break;
    default:
      ret = colorBackgroundSplitPaneDefault;
      break;
    }
    return  ret;
  }
  
  // ***********************************************************************
  // ***********************************************************************
  // DIVIDER
  // ***********************************************************************
  // ***********************************************************************
  
  public int getDividerWidth() {
    // Fixed divider width in pixels, independent of any style.
    return 5;
  }

  
  // ***********************************************************************
  // ***********************************************************************
  // SCROLLBARS
  // ***********************************************************************
  // ***********************************************************************
  
  public Color getScrollBarBorderColor(AvailableStyle style) {
    // Scrollbar border: 230 grey for STATE_DISABLED and light grey 169 for any other style.
    Color ret = null;
    
    switch (style)
    {
    case STATE_DISABLED:
      ret = colorGreyDisabled;
      break;
    default:
      ret = colorLightGrey;
      break;
    }
    
    return ret;
  }
  
  /**
   * Thumb colour: a disabled thumb uses very light grey 245 and any other style light grey 169, so
   * a disabled thumb is lighter than its 230 border.
   */
  public Color getScrollBarThumbColor(AvailableStyle style) {
    Color ret = null;
    
    switch (style)
    {
    case STATE_DISABLED:
      ret = colorLightLightGrey;
      break;
    default:
      ret = colorLightGrey;
      break;
    }
    
    return ret;
  }
}
