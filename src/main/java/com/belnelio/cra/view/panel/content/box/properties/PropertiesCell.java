package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.view.common.IconLabel;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;
import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Represent a cell for the properties window Can be either a label or a text
 * field
 * 
 *
 */
public class PropertiesCell {

    /** Default cell width. */
    private static final int DFT_WIDTH = 100;

    /** Default cell height. */
    private static final int DFT_HEIGHT = 16;

    /** Weight in x. */
    private static final float DFT_WEIGTHX = 0.1f;

    /** cell type. */
    private TypeCell type;

    /** text field UI component (if any). */
    private JTextField textField;

    /** text. */
    private String text;

    /** icon */
    private URAIcon icon;

    /** tooltip */
    private String tooltip;

    /** weight in x. */
    private float weightx;

    /** cell width. */
    private int width;

    /** cell height. */
    private int height;

    /**
     * An enum to know the type of the cell easily
     */
    public enum TypeCell {
        /**
         * cell is a label
         */
        LABEL,
        /**
         * cell is a textfield
         */
        TEXT;
    }

    /**
     * Constructor using textfied.
     * 
     * @param textField component to display
     */
    public PropertiesCell(final JTextField textField) {
        // The field's text is copied once as both content and tooltip. Later edits in the field do
        // not change it.
        this(textField.getText(), textField.getText());
        // Overrides the LABEL type set by the delegated constructor. This is the only place TEXT
        // is set.
        this.type = TypeCell.TEXT;
        this.textField = textField;
    }

    /**
     * Constructor for label. The two properties text & tooltip are equal.
     * 
     * @param text to be displayed
     */
    public PropertiesCell(final String text) {
        // Defaults to a 100 by 16 cell with weight 0.1, shown as a label.
        this.text = text;
        this.tooltip = text;
        this.icon = null;
        this.width = DFT_WIDTH;
        this.height = DFT_HEIGHT;
        this.weightx = DFT_WEIGTHX;
        this.type = TypeCell.LABEL;
    }

    /**
     * Constructor for a label with two differents properties text & tooltip
     * 
     * @param content to be displayed
     * @param tooltip tooltip
     */
    public PropertiesCell(final String content, final String tooltip) {
        this(content);
        // Replaces the tooltip copied from the content.
        this.tooltip = tooltip;
    }

    /**
     * Constructor for a label with one icon
     * 
     * @param text to be displayed
     * @param tooltip tooltip
     * @param icon icon name
     */
    public PropertiesCell(final String text, final String tooltip, final URAIcon icon) {
        this(text, tooltip);
        this.icon = icon;
    }

    /**
     * Add this property to the given panel to given position.
     * 
     * @param panel the panel
     * @param constraint position in the gridbaglayout
     * @param style the style to apply to the component
     */
    public void addToPanel(final JPanel panel, final GridBagConstraints constraint, final AvailableStyle style) {
        // The cell's weight wins over the caller's value, and the given constraint is changed in
        // place.
        constraint.weightx = this.weightx;
        JLabel label;
        JTextField textField;
        switch (this.type) {
            case TEXT:
                // Adds the same JTextField instance that was passed in. A Swing component has one
                // parent, so adding it to another panel moves it.
                textField = this.buildtextField();
                textField.setAlignmentX(JTextField.LEFT_ALIGNMENT);
                textField.setAlignmentY(JTextField.TOP_ALIGNMENT);
                Styles.getInstance().applyStyle(textField, style);
     
                panel.add(textField, constraint);
                break;

            case LABEL:
            // Any type other than TEXT is drawn as a label.
            default:
                // If it's a label just put the text
                label = this.buildJlabel();
                label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
                label.setAlignmentY(JLabel.TOP_ALIGNMENT);
                Styles.getInstance().applyStyle(label, style);

                panel.add(label, constraint);
                break;
        }
    }

    /**
     * Create JLabel.
     * 
     * @return the dialogJLabel with the same value as the current
     *         propertiesCell
     */
    private JLabel buildJlabel() {
        // The icon is drawn at 16 by 16, and the label is built even without text.
        final JLabel ret = new IconLabel(icon, 16, 16);
        if (this.text != null) {
            ret.setText(this.text);
            // Places the text to the left of the icon.
            ret.setHorizontalTextPosition(JLabel.LEFT);
        }
        // A null or empty tooltip leaves the label with no tooltip.
        if (this.tooltip != null && !this.tooltip.isEmpty()) {
            ret.setToolTipText(this.tooltip);
        }
        // Width and height are read here, so setWidth only applies if called before addToPanel.
        ret.setPreferredSize(new Dimension(this.width, this.height));
        return ret;
    }

    /**
     * Build text field.
     * 
     * @return the property textfield if any
     */
    private JTextField buildtextField() {
        // A TEXT cell is only made from a JTextField, so this returns that field. For a label cell
        // the field is null.
        if (this.textField != null) {
            return this.textField;
        }
        return null;
    }

    /**
     * Set x weight.
     *
     * @param weightx x weight
     */
    public void setWeightx(final float weightx) {
        // Read in addToPanel, so it must be set before the cell is added.
        this.weightx = weightx;
    }

    /**
     * Set cell width.
     * 
     * @param width cell width.
     */
    public void setWidth(final int width) {
        // Read in buildJlabel and has no effect on a TEXT cell.
        this.width = width;
    }

}
