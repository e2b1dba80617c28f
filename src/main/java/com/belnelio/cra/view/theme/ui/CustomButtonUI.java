/*
 * Fills the button's whole bounds with a colour from UIManager, read under a key prefix that
 * subclasses supply, then lets the basic button UI draw the text and icon over it.
 */
package com.belnelio.cra.view.theme.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

public class CustomButtonUI extends BasicButtonUI {

    public void paint(Graphics g, JComponent c) {
        ButtonModel model = ((AbstractButton)c).getModel();
        Color color = UIManager.getColor(getPropertyPrefix() + "background");
        // An armed model is checked first, so it wins over rollover.
        if (model.isArmed()) {
            Color pressed = UIManager.getColor(getPropertyPrefix() + "pressed.background");
            if (pressed == null) {
                // With no pressed colour set, the base colour is darkened; rollover likewise falls
                // back to brightening it.
                color = color.darker();
            } else {
                color = pressed;
            }
        } else if (model.isRollover()) {
            Color overed = UIManager.getColor(getPropertyPrefix() + "overed.background");
            if (overed == null) {
                color = color.brighter();
            } else {
                color = overed;
            }
        }
        g.setColor(color);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        // Fill first, label after, so the background never covers the text.
        super.paint(g, c);
    }    
}
