/*
 * Synth label UI that, after the standard defaults, gives IconLabel components an icon looked up
 * in UIManager under "Icon[" + name + "]" and scaled smoothly to the label's icon size.
 */
package com.belnelio.cra.view.theme.ui;

import com.belnelio.cra.view.common.IconLabel;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.synth.SynthLabelUI;

public class URALabelUI extends SynthLabelUI {
    
    public static ComponentUI createUI(JComponent c) {
        return new URALabelUI();
    }

    @Override
    protected void installDefaults(JLabel c) {
        // The Synth defaults go in first, so the icon set below is not overwritten by them.
        super.installDefaults(c);
        if (c instanceof IconLabel) {
            IconLabel iconLabel = (IconLabel)c;
            if (iconLabel.getURAIcon() != null) {
                ImageIcon icon = (ImageIcon)UIManager.getIcon("Icon[" + iconLabel.getURAIcon().name() + "]");
                // Wrapping in IconUIResource marks the icon as set by the UI, not by the user.
                iconLabel.setIcon(new IconUIResource(new ImageIcon(icon.getImage().getScaledInstance(iconLabel.getIconWidth(), iconLabel.getIconHeight(), Image.SCALE_SMOOTH))));
            }
        }
    }
}
