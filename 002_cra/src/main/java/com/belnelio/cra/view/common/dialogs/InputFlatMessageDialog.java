package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.tools.IconManager;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Unlike the other flat dialogs, the constructor does not show the dialog. Call displayDialog() to
 * show it, then read getUserInput() once that call returns.
 */
public class InputFlatMessageDialog extends AbstractFlatMessageDialog {

  /** Unique ID. */
  private static final long serialVersionUID = 1L;

  /** The OK button. */
  private JButton okBtn;

  /** The input label. */
  private JLabel inputLabel;

  /** The input value. */
  private JTextField inputValue;

  /**
   * Instantiates a input flat message dialog.
   * 
   * @param parent
   *          the parent frame to which this modal dialog belongs to.
   * @param message
   *          the message to display.
   */
  public InputFlatMessageDialog(Frame parent, String message) {
    super(parent, IconManager.getInstance().getResizeImageIcon("Help.png", 45), message);
    this.okBtn = new JButton(guiLabels.getString("DIALOG_BUTTON_OK"));
    this.inputLabel = new JLabel();
    this.inputValue = new JTextField();
    this.inputValue.setAlignmentY(0.5f);
    addButtonToPanel(this.okBtn);
    addButtonsActionListeners();
    // Added after the button, but grid rows are fixed, so the order of adding does not change the
    // layout.
    addInputToPanel(buildInputPanel());
  }

  /**
   * Display the input dialog.
   * 
   * @param inputLabel
   *          The label associated to the input value.
   * @param defaultInputValue
   *          The default value for the input when the dialog is displayed.
   */
  public void displayDialog(String inputLabel, String defaultInputValue) {
    // The default is set before display(), because that call blocks until OK is clicked.
    this.inputValue.setText(defaultInputValue);
    displayDialog(inputLabel);
  }

  /**
   * Display the input dialog.
   * 
   * @param inputLabel
   *          The label associated to the input value.
   */
  public void displayDialog(String inputLabel) {
    // Keeps whatever text the field already holds, such as the value left from an earlier display.
    this.inputLabel.setText(inputLabel);
    display();
  }

  /**
   * Build the panel that display the input label and input text field.
   * 
   * @return the input panel.
   */
  private JPanel buildInputPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    GridBagConstraints constraint = new GridBagConstraints();

    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(0, 0, 0, 2);
    panel.add(inputLabel, constraint);

    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    // Only the text field takes extra width. The label keeps its preferred size.
    constraint.weightx = 1;
    constraint.insets = new Insets(3, 0, 0, 0);
    panel.add(inputValue, constraint);

    return panel;
  }

  /**
   * Sets the action listeners for all buttons.
   */
  protected void addButtonsActionListeners() {
    okBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
  }

  /**
   * Gets the input user value.
   * 
   * @return The user input value.
   */
  public String getUserInput() {
    // Returns an empty string when nothing was typed.
    return inputValue.getText();
  }
}
