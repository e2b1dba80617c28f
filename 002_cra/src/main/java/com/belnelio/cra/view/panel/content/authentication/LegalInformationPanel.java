package com.belnelio.cra.view.panel.content.authentication;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.Styles;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *This class is a simple class that extends a JPanel.
 *It builds a GridBagLayout panel, with a red background, and a LEGAL INFORMATION text
 *with an Arial Font, with a PLAIN style and 9 for its font size.
 */
public class LegalInformationPanel extends JPanel
{
  /**
   * This is the unique constructor for the LegalInformationPanel class.
   */
  public LegalInformationPanel()
  {
    this.setLayout(new GridBagLayout());
    this.setBackground(Styles.getColorMarlinkRed());
    JLabel legalInfo = new JLabel(GuiLabels.getInstance().getString("LEGAL_INFO"));
    legalInfo.setFont(new Font("Arial", Font.PLAIN, 9));
    legalInfo.setForeground(Color.WHITE);
    GridBagConstraints gbcLegalLbl = new GridBagConstraints();
    gbcLegalLbl.gridx = 0;
    gbcLegalLbl.gridy = 0;
    gbcLegalLbl.insets = new Insets(5, 35, 3, 5); // top - left - bottom - right
    gbcLegalLbl.fill = GridBagConstraints.HORIZONTAL;
    // With weightx 1 and horizontal fill, the label cell spans the full width. The WEST anchor and
    // the 35-pixel left inset then keep the text at the left instead of centred.
    gbcLegalLbl.weightx = 1;
    gbcLegalLbl.anchor = GridBagConstraints.WEST;
    this.add(legalInfo, gbcLegalLbl);
  }

}
