/*
 * Contract for a visual theme, supplying the colours, the logo icon and an icon-set name used
 * across the Swing views. Each method answers one query on its own. Methods taking a boolean
 * return the enabled or disabled variant of a colour. The hover, pressed and focused getters give
 * state-specific colours for buttons, table headers and text fields.
 */
package com.belnelio.cra.view.theme;

import java.awt.Color;

import javax.swing.ImageIcon;

public interface ColorScheme
{


    Color getControl();

    Color getInfo();

    Color getBase();

    Color getFocus();

    Color getSelectionBackground();

    Color getSelectionForeground();

    Color getText();

    Color getTitle();

    Color getSubtitle();

    Color getSubSubtitle();

    Color getTitleBorder();

    Color getLightBackground();

    Color getScrollBarThumbBackground(boolean enable);

    Color getScrollBarBorder(boolean enable);

    Color getPopupBackground();

    Color getPopupMenuBorder();

    Color getSplitPaneCursor();

    Color getSlitPaneDivider();

    Color getTooltip();

    Color getTableRowAlternate();

    Color getTableHeaderOver();

    Color getTableHeaderPressed();

    Color getTableHeader(boolean enable);

    Color getButtonBackgroundOvered();

    Color getButtonBackground(boolean enable);

    Color getButtonBackgroundPressed();

    Color getButtonBorderOvered();

    Color getButtonBorder(boolean enable);

    Color getButtonBorderPressed();

    Color getTextFieldBorder(boolean enable);

    Color getTextFieldBorderFocused();

    Color getComboBoxBackground();

    Color getLoadingBackground();

    Color getDisableForeground();

    Color getEnableForeground();

    ImageIcon getLogo();
    String getIconSet();
    
    Color getAuthButtonBackground();
    Color getAuthButtonForeground();

}
