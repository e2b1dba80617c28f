/*
 * Synth button UI that gives URAIconButton components an icon looked up in UIManager by the
 * button's icon name, scaled to the button's icon width and height. createUI hands every other
 * component a plain SynthButtonUI, so getDefaultIcon only sees URAIconButton instances.
 */
package com.belnelio.cra.view.theme.ui;

import com.belnelio.cra.view.common.buttons.URAIconButton;

import java.awt.Image;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.synth.SynthButtonUI;

public class URAButtonIconUI extends SynthButtonUI {
    
    public static ComponentUI createUI(JComponent c) {
        return (c instanceof URAIconButton) ? new URAButtonIconUI() : new SynthButtonUI();
    }

    @Override
    protected Icon getDefaultIcon(AbstractButton b) {
        URAIconButton button = (URAIconButton)b;
        if (button.getURAIcon() != null) {
            // The key is "Icon[" + name() + "]", and the stored value must be an ImageIcon for
            // this cast.
            ImageIcon icon = (ImageIcon)UIManager.getIcon("Icon[" + button.getURAIcon().name() + "]");
            Image image = icon.getImage().getScaledInstance(button.getIconWidth(), button.getIconHeight(), Image.SCALE_SMOOTH);
            // IconUIResource marks the icon as installed by the UI rather than set by the user.
            return new IconUIResource(new ImageIcon(image));
        }
        return super.getDefaultIcon(b);
    }
}
