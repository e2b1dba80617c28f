package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 * Base for borderless modal message dialogs. The icon and message sit on the top row, optional
 * inputs below them, and buttons at the bottom. Subclasses add their buttons and listeners, then
 * call display().
 */
public abstract class AbstractFlatMessageDialog extends JDialog {

  /** Unique ID. */
  private static final long serialVersionUID = 1L;

  // The message to display in the dialog.
  private JTextPane message;

  // The icon to display in the dialog.
  private JLabel icon;

  // The panel where buttons will be added.
  private JPanel btnsPanel;

  // The panel where other inputs will be added.
  private JPanel inputsPanel;

  // The labels of the GUI.
  protected GuiLabels guiLabels;

  /**
   * Instantiates a flat message dialog.
   * 
   * @param parent
   *          the parent frame to which this modal dialog belongs to.
   * @param icon
   *          the icon to display.
   * @param message
   *          the message to display.
   */
  public AbstractFlatMessageDialog(Frame parent, ImageIcon icon, String message) {
    super(parent);
    // Because the dialog is modal, setVisible(true) in display() blocks the caller until the
    // dialog is disposed.
    setModal(true);
    // This must run before pack() in buildDialog(), because decoration cannot be changed once the
    // dialog is displayable.
    setUndecorated(true);
    this.guiLabels = GuiLabels.getInstance();
    this.message = new JTextPane();
    this.message.setText(message);
    this.message.setBorder(new EmptyBorder(2, 2, 2, 2));
    this.message.setEditable(false);
    this.icon = new JLabel(icon);
    this.btnsPanel = new JPanel();
    btnsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    btnsPanel.setBackground(
        Styles.getInstance().getPanelBackgroundColor(AvailableStyle.FLAT_DIALOG));
    // Both panels stay hidden until something is added, so an empty row takes no space.
    btnsPanel.setVisible(false);
    this.inputsPanel = new JPanel();
    inputsPanel.setLayout(new BoxLayout(inputsPanel, BoxLayout.Y_AXIS));
    inputsPanel.setBackground(
        Styles.getInstance().getPanelBackgroundColor(AvailableStyle.FLAT_DIALOG));
    inputsPanel.setVisible(false);
    buildDialog();
    setLocationRelativeTo(parent);
  }

  /**
   * Build the dialog and its panels.
   */
  private void buildDialog() {
    // JDialog's default content pane is a JPanel, so this cast holds as long as the content pane
    // is not replaced.
    JPanel config = (JPanel) getContentPane();
    config.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    // Build the first row.
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(40, 20, 5, 5);
    config.add(this.icon, gbc);

    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(50, 7, 5, 5);
    config.add(message, gbc);

    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 1;
    gbc.weighty = 0;
    // Spans both the icon column and the message column.
    gbc.gridwidth = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(0, 10, 0, 10);
    config.add(inputsPanel, gbc);

    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.gridwidth = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.insets = new Insets(5, 10, 5, 10);
    config.add(btnsPanel, gbc);

    // Set the style for the main panel, border, background.
    config.setBorder(Styles.getInstance().getPanelBorder(AvailableStyle.FLAT_DIALOG));
    config.setBackground(Styles.getInstance().getPanelBackgroundColor(AvailableStyle.FLAT_DIALOG));
    config.validate();

    // Sets a floor for pack(), so a short message still gives a dialog of at least 300 x 160.
    setMinimumSize(new Dimension(300, 160));
    pack();
  }

  /**
   * Add a button to the buttons panel (at the bottom of the dialog) and make
   * it visible.
   * 
   * @param button
   *          The button to add.
   */
  protected void addButtonToPanel(JButton button) {
    btnsPanel.add(button);
    btnsPanel.setVisible(true);
    // Repacks so the dialog grows to fit each new button.
    pack();
  }

  /**
   * Add an input panel in the inputs panel.
   * 
   * @param input
   *          The input panel to add.
   */
  protected void addInputToPanel(JPanel input) {
    inputsPanel.add(input);
    inputsPanel.setVisible(true);
    pack();
  }

  /**
   * This method display the flat dialog. Don't call it before all buttons have
   * been added to the panel.
   */
  public void display() {
    // Returns only after a button listener calls dispose(), because the dialog is modal.
    setVisible(true);
  }

  /**
   * Sets the action listeners for all buttons.
   */
  protected abstract void addButtonsActionListeners();
}
