/*
 * Base frame with two helpers for subclasses: setting the window icon from IconManager and
 * centering the window on screen.
 */
package com.belnelio.cra.view.common;

import com.belnelio.cra.tools.IconManager;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class AbstractMainFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    public void setFrameIcon() {
        final ImageIcon icon = IconManager.getInstance().getImageIcon("ura_softwareicon.png");
        setIconImage(icon.getImage());
    }

    /**
     * Center elements of the window
     */
    public void centerElements() {
        // A null reference component centers the frame on the screen.
        this.setLocationRelativeTo(null);
    }

}
