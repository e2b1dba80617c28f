package com.belnelio.cra.view.panel.content.appliance;

import com.belnelio.cra.view.common.AbstractCopyTextField;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

/**
 *This is a simple extension of the AbstractCopyTextField Class.
 *In this class, if someone tries to set an empty text on the DetailsCopyTextField, 
 *the value of PATTERN_FOR_EMPTY_DATA is actually displayed.
 */
public class DetailsCopyTextField extends AbstractCopyTextField
{
  private static final long serialVersionUID = 1L;
  /**
   * Looked up once when the class is loaded and shared by every instance; a new field shows this
   * text from the start.
   */
  private static final String PATTERN_FOR_EMPTY_DATA =
      GuiLabels.getInstance().getString("REMOTE_STATUS_NO_DATA");

  /**
   * This is a constructor for the DetailsCopyTextField class.
   */
  public DetailsCopyTextField()
  {
    super(PATTERN_FOR_EMPTY_DATA, Styles.getInstance().getColor(AvailableStyle.LABEL_2),
        Styles.getInstance().getFont(AvailableStyle.LABEL_2));
  }

  /**
   * If the text to display is empty, the PATTERN_FOR_EMPTY_DATA text is actually displayed.
   */
  @Override
  public void setText(String text)
  {
    // Whitespace-only text such as "  " also shows the placeholder; any other text is passed on as
    // given, untrimmed.
    if (text == null || text.trim().isEmpty())
    {
      super.setText(PATTERN_FOR_EMPTY_DATA);
    }
    else
    {
      super.setText(text);
    }
  }

}
