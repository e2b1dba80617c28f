/*
 * Button UI that reads its colours under the LightButton. keys, such as
 * LightButton.pressed.background.
 */
package com.belnelio.cra.view.theme.ui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class LightButtonUI extends CustomButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new LightButtonUI();
    }

    protected String getPropertyPrefix() {
        return "LightButton.";
    }
}
