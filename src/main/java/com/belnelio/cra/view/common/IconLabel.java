package com.belnelio.cra.view.common;

import com.belnelio.cra.view.theme.URAIcon;

import javax.swing.JLabel;

/**
 * A JLabel with an icon
 * 
 */
public class IconLabel extends JLabel {

    private URAIcon icon;

    /**
     * The area is fixed at construction. setURAIcon changes only the icon.
     */
    private final int iconWidth;
    private final int iconHeight;

    /**
     * Constructor, icon will be display in a 15x15 area
     * 
     * @param icon
     *            URAIcon
     */
    public IconLabel(final URAIcon icon) {
        // Default drawing area is 15 by 15.
        this(icon, 15, 15);
    }

    /**
     * Constructor
     * 
     * @param icon
     *            URAIcon
     * @param iconWidth
     *            icon will be displayed on (width : iconWidth and height :
     *            iconHeight) area
     * @param iconHeight
     *            icon will be displayed on (width : iconWidth and height :
     *            iconHeight) area
     */
    public IconLabel(final URAIcon icon, final int iconWidth, final int iconHeight) {
        this.icon = icon;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        // The JLabel constructor already ran updateUI before these fields were set, so it is run
        // again now that icon and size exist.
        updateUI();
    }

    public URAIcon getURAIcon() {
        return icon;
    }

    public void setURAIcon(final URAIcon icon) {
        this.icon = icon;
        // Reapplies the UI so the new icon takes effect.
        updateUI();
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

}
