package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.view.common.AbstractCopyTextField;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

/**
 * Custom text field for copy field behavior.
 * 
 * 
 */
public class CopyTextField extends AbstractCopyTextField {
  /**
   * SUID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor
   * 
   * @param text the text put in field
   */
  public CopyTextField(String text) {
    // It uses the LABEL_3 color and font, so the copyable field looks like the surrounding label
    // cells.
    super(text, Styles.getInstance().getColor(AvailableStyle.LABEL_3), Styles.getInstance()
                                                                        .getFont(AvailableStyle.LABEL_3));
  }
}
