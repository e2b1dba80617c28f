/*
 * Copyable text field styled with the LABEL_2 colour and font that replaces null, empty or
 * whitespace-only text with the REMOTE_STATUS_NO_DATA label, looked up once when the class is
 * initialised.
 */
package com.belnelio.cra.view.panel.content.appliance;

import com.belnelio.cra.view.common.AbstractCopyTextField;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

public class DetailsCopyTextField extends AbstractCopyTextField {

    private static final long serialVersionUID = 1L;
    private static final String PATTERN_FOR_EMPTY_DATA = GuiLabels.getInstance().getString("REMOTE_STATUS_NO_DATA");
    
    public DetailsCopyTextField() {
        super(PATTERN_FOR_EMPTY_DATA, Styles.getInstance().getColor(AvailableStyle.LABEL_2), Styles.getInstance().getFont(AvailableStyle.LABEL_2));
    }
    
    public DetailsCopyTextField(final String text) {
        this();
        this.setText(text);
    }
    
    @Override
    public void setText(final String text) {
        // Text with any non-space character is kept as given, untrimmed; a value of only spaces,
        // for example, becomes the no-data label.
        if (text != null && !text.trim().isEmpty()) {
            super.setText(text);
        } else {
            super.setText(PATTERN_FOR_EMPTY_DATA);
        }   
    }
}
