package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.tools.IconManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Yes/No dialog. The constructor blocks until the user answers, after which getResponse() holds
 * the choice.
 */
public class ConfirmFlatMessageDialog extends AbstractFlatMessageDialog {

  /** Unique ID. */
  private static final long serialVersionUID = 1L;

  /** The yes button. */
  private JButton yes;

  /** The no button. */
  private JButton no;

  /**
   * UserResponseEnum.
   */
  public enum UserResponseEnum {
    /** User respond YES. */
    YES,
    /** User respond NO. */
    NO;
  }

  // The user response (either YES or NO).
  private UserResponseEnum response;

  /**
   * Instantiates a confirm flat message dialog.
   * 
   * @param parent
   *          the parent frame to which this modal dialog belongs to.
   * @param message
   *          the message to display.
   */
  public ConfirmFlatMessageDialog(Frame parent, String message) {
    super(parent, IconManager.getInstance().getResizeImageIcon("Help.png", 45), message);
    this.yes = new JButton(guiLabels.getString("DIALOG_BUTTON_YES"));
    this.no = new JButton(guiLabels.getString("DIALOG_BUTTON_NO"));
    addButtonToPanel(this.yes);
    addButtonToPanel(this.no);
    // Listeners must be attached before display(), which blocks here until a button disposes the
    // dialog.
    addButtonsActionListeners();
    display();
  }

  @Override
  protected void addButtonsActionListeners() {
    yes.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        response = UserResponseEnum.YES;
        dispose();
      }
    });
    no.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        response = UserResponseEnum.NO;
        dispose();
      }
    });
  }

  /**
   * Gets the response.
   *
   * @return the response
   */
  public UserResponseEnum getResponse() {
    // Stays null until YES or NO has been clicked.
    return this.response;
  }
}
