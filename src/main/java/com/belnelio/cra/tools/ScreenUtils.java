/*
 * Returns the screen size reported by the default AWT toolkit, in pixels.
 */
package com.belnelio.cra.tools;

import java.awt.Dimension;
import java.awt.Toolkit;

public class ScreenUtils {

  private ScreenUtils() {
		// Nothing
  }
  
  public static Dimension getScreenSize() {
    return Toolkit.getDefaultToolkit().getScreenSize();
  }
}
