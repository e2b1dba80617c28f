/*
 * Button UI that reads its colours under the LoginButton. keys, such as
 * LoginButton.overed.background.
 */
package com.belnelio.cra.view.theme.ui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class LoginButtonUI extends CustomButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new LoginButtonUI();
    }

    protected String getPropertyPrefix() {
        return "LoginButton.";
    }
}
