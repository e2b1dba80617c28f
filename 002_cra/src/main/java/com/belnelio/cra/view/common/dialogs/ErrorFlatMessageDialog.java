package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.tools.IconManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Modal error box with a single OK button. The constructor returns only once OK is clicked.
 */
public class ErrorFlatMessageDialog extends AbstractFlatMessageDialog {

  /** Unique ID. */
  private static final long serialVersionUID = 1L;

  /** The close button. */
  private JButton close;

  /**
   * Instantiates a flat error dialog.
   * 
   * @param parent
   *          the parent frame to which this modal dialog belongs to.
   * @param error
   *          the error message to display.
   */
  public ErrorFlatMessageDialog(Frame parent, String error) {
    super(parent,
        IconManager.getInstance().getResizeImageIcon("error_dialog.png", 45), error);
    this.close = new JButton(guiLabels.getString("DIALOG_BUTTON_OK"));
    addButtonToPanel(this.close);
    // The listener is attached before display(), which blocks until OK disposes the dialog.
    addButtonsActionListeners();
    display();
  }

  /**
   * Sets the action listeners for all buttons.
   */
  protected void addButtonsActionListeners() {
    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
  }
}
