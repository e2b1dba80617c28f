package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel of update local Time View.
 * 
 * 
 */
public class UpdateTimePanel extends JPanel {

  /**
   * SUID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Style.
   */
  private static final AvailableStyle STYLE = AvailableStyle.NOTE_1;

  /**
   * Time format
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

  /**
   * Update text label.
   */
  private JLabel updateTextLbl;
  /**
   * Update time label.
   */
  private JLabel updateTimeLbl;

  /**
   * Constructor.
   */
  public UpdateTimePanel() {
    // Setup Panel layout.
    setLayout();
    // Create update labels
    createLabels();
    // Add Labels to panel.
    addLabels();
  }

  /**
   * Setup main layout for panel.
   */
  private void setLayout() {
    // Create Layout
    GridBagLayout layout = new GridBagLayout();
    // Apply layout
    this.setLayout(layout);
  }

  /**
   * Create labels.
   */
  private void createLabels() {
    // Create & Style text label
    this.updateTextLbl = new JLabel(GuiLabels.getInstance()
                                             .getString("REMOTE_NETWORK_UPDATE_TIME"));
    Styles.getInstance().applyStyle(this.updateTextLbl, STYLE);
    // Create & Style time label
    this.updateTimeLbl = new JLabel();
    // Both labels share the NOTE_1 style, so the text and the time look the same.
    Styles.getInstance().applyStyle(this.updateTimeLbl, STYLE);
    // Associate updateTimeLbl to the label updateTextLbl
    this.updateTextLbl.setLabelFor(this.updateTimeLbl);
  }

  /**
   * Add labels to panel.
   */
  private void addLabels() {
    // 1 - GridBagConstraints text Label
    GridBagConstraints gbcTextLbl = new GridBagConstraints();
    // Gird position
    gbcTextLbl.gridx = 0;
    // Both labels share row 0: the text label sits in column 0, the time label in column 1.
    gbcTextLbl.gridy = 0;
    // Expand size horizontally
    gbcTextLbl.fill = GridBagConstraints.HORIZONTAL;
    // Grow according the panel's growth
    gbcTextLbl.weightx = 0;
    // Inset
    gbcTextLbl.insets = new Insets(2, 2, 2, 5);
    // NORTHEAST
    gbcTextLbl.anchor = GridBagConstraints.NORTHEAST;
    // Add to panel
    this.add(this.updateTextLbl, gbcTextLbl);
    // 2 - GridBagConstraints time Label
    GridBagConstraints gbcTimeLbl = new GridBagConstraints();
    // Gird position
    gbcTimeLbl.gridx = 1;
    gbcTimeLbl.gridy = 0;
    // Expand size horizontally
    gbcTimeLbl.fill = GridBagConstraints.HORIZONTAL;
    // Grow according the panel's growth
    gbcTimeLbl.weightx = 1;
    // Inset
    gbcTimeLbl.insets = new Insets(2, 2, 2, 0);
    // NORTHEAST
    gbcTimeLbl.anchor = GridBagConstraints.NORTHEAST;
    // Add to panel
    this.add(this.updateTimeLbl, gbcTimeLbl);
  }

  /**
   * Update the update time, time format will be hours:minutes:seconds.
   * 
   * @param updateDate date of update
   */
  public void setTime(Date updateDate) {
    // The format is 24-hour time with no date part, e.g. 14:05:09. A null date throws.
    // SimpleDateFormat keeps mutable state, so this formatter must not be used from several
    // threads at once.
    String timeText = dateFormat.format(updateDate);
    // Set time text
    this.updateTimeLbl.setText(timeText);
  }

}
