package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Properties table cell.
 * 
 * 
 */
public class PropertiesCell {
  /*
   * enum
   */
  /** Type of the cell component **/
  public enum TypeCell {
    LABEL,
    TEXT;
  };

  /**
   * Default width
   */
  private static final int DFT_WIDTH = 100;
  /**
   * Default height
   */
  private static final int DFT_HEIGHT = 16;
  /**
   * Default weightx
   */
  private static final float DFT_WEIGTHX = 0.1f;
  /**
   * Type of cell.
   */
  private TypeCell type;
  /**
   * Text field of cell
   */
  private JTextField textField;
  /**
   * Text of cell
   */
  private String text;
  /**
   * Icon of cell
   */
  private Icon icon;
  /**
   * Tooltip
   */
  private String tooltip;
  /**
   * weightx cell property
   */
  private float weightx;
  /**
   * Width cell property
   */
  private int width;
  /**
   * Height cell property
   */
  private int height;

  /**
   * Constructor for text field
   * 
   * @param textField field of display
   */
  public PropertiesCell(JTextField textField) {
    // Text and tooltip are copied from the field once, here. Later edits to the field do not
    // change them.
    this(textField.getText(), textField.getText());
    // this(...) sets the type to LABEL, so it must be switched to TEXT after the delegation.
    type = TypeCell.TEXT;
    this.textField = textField;
  }

  /**
   * Constructor for no icon.
   * 
   * @param text text of the cell
   */
  public PropertiesCell(String text) {
    this.text = text;
    tooltip = text;
    icon = null;
    width = DFT_WIDTH;
    height = DFT_HEIGHT;
    weightx = DFT_WEIGTHX;
    type = TypeCell.LABEL;
  }

  /**
   * Constructor
   * 
   * @param text text of the cell
   * @param tooltip tooltip of cell
   */
  public PropertiesCell(String text, String tooltip) {
    this(text);
    this.tooltip = tooltip;
  }

  /**
   * Constructor
   * 
   * @param text text of the cell
   * @param tooltip tooltip of cell
   * @param iconName name of the icon
   */
  public PropertiesCell(String text, String tooltip, String iconName) {
    this(text, tooltip);
    // The icon is sized to DFT_HEIGHT so that it fits the 16-pixel row.
    this.icon = IconManager.getInstance().getResizeImageIcon(iconName, DFT_HEIGHT);
  }

  /**
   * Creates the graphical component of the cell and adds it to the panel.
   * 
   * @param panel panel to fill
   * @param constraint GridBagConstraints
   * @param style style to appli
   */
  public void addToPanel(JPanel panel, GridBagConstraints constraint, AvailableStyle style) {
    // Set weightx
    constraint.weightx = this.weightx;
    // Create cell component
    switch (type) {
    case TEXT:
      // The same field instance is added each time. A Swing component has one parent, so adding
      // the cell again moves it.
      JTextField textField = buildtextField();
      textField.setAlignmentX(2.0f);
      textField.setAlignmentY(2.0f);
      Styles.getInstance().applyStyle(textField, style);
      panel.add(textField, constraint);
      break;
    case LABEL:
    default:
      JLabel label = buildJlabel();
      label.setAlignmentX(2.0f);
      label.setAlignmentY(2.0f);
      Styles.getInstance().applyStyle(label, style);
      panel.add(label, constraint);
      break;
    }
  }

  /**
   * Builds the JLabel corresponding of the cell.
   * 
   * @return JLabel for the cell.
   */
  private JLabel buildJlabel() {
    JLabel ret = null;
    if (text == null) {
      // With no text, the label shows only the icon, which is null when none was given.
      ret = new JLabel(this.icon);
    } else {
      ret = new JLabel(text);
      ret.setIcon(this.icon);
      // Placing the text LEFT puts the icon to the right of the text.
      ret.setHorizontalTextPosition(SwingConstants.LEFT);
    }
    if (tooltip != null && !tooltip.isEmpty()) {
      ret.setToolTipText(tooltip);
    }
    // Every label asks for width × 16 pixels, e.g. 75 × 16 with the panel column sizes.
    ret.setPreferredSize(new Dimension(width, height));
    return ret;
  }

  /**
   * Builds the JTextField corresponding of the cell.
   * 
   * @return the JTextField for the cell.
   */
  private JTextField buildtextField() {
    if (textField != null) {
      return textField;
    }
    return null;
  }

  /**
   * Sets the weightx.
   * 
   * @param weightx the weightx to set
   */
  public void setWeightx(float weightx) {
    // The default 0.1 holds only until a caller sets its own weight. The panels give 0.25 to each
    // of four columns.
    this.weightx = weightx;
  }

  /**
   * Sets the width.
   * 
   * @param width the width to set
   */
  public void setWidth(int width) {
    this.width = width;
  }

}
