package com.belnelio.cra.view.common;

import com.belnelio.cra.URA;
import com.belnelio.cra.tools.IconManager;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Implementation of main frame
 * 
 *
 */
public class AbstractMainFrame extends JFrame {

    /** Serial ID */
    private static final long serialVersionUID = 1L;

    /**
     * Sets the main frame name
     */
    public void setFrameTitle() {
        // The version label and URA.VERSION are joined with no separator, so any spacing must come
        // from the label itself.
        setTitle(GuiLabels.getInstance().getString("MAIN_FRAME_TITLE_AUTH") + " "
                + GuiLabels.getInstance().getString("SOFTWARE_VERSION") + URA.VERSION);
    }

    /**
     * Sets the main frame icon
     */
    public void setFrameIcon() {
        final ImageIcon icon = IconManager.getInstance().getImageIcon("ura_softwareicon.png");
        this.setIconImage(icon.getImage());
    }

    /**
     * Centers the frame on the screen
     */
    public void centerElements() {

        // A null argument centers the frame on the screen. This uses the current size, so call it
        // after the frame has been sized.
        this.setLocationRelativeTo(null);
    }

}
