/*
 * Footer strip that shows the localized LEGAL_INFO text in 9-point white SansSerif on the primary
 * color from Styles, left-aligned with a 35 px left margin.
 */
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

public class LegalInformationPanel extends JPanel
{
	public LegalInformationPanel()
	{
		this.setLayout(new GridBagLayout());
		this.setBackground(Styles.getMarlinkPrimaryColor());
		JLabel legalInfo = new JLabel(GuiLabels.getInstance().getString("LEGAL_INFO"));
		legalInfo.setFont(new Font("SansSerif", Font.PLAIN, 9));
		legalInfo.setForeground(Color.WHITE);

		GridBagConstraints gbcLegalLbl = new GridBagConstraints();
		gbcLegalLbl.gridx = 0;
		gbcLegalLbl.gridy = 0;
		gbcLegalLbl.insets = new Insets(5, 35, 3, 5);
		// Horizontal fill with weightx 1 gives the label the whole width, so the text starts at
		// the left edge instead of being centered.
		gbcLegalLbl.fill = GridBagConstraints.HORIZONTAL;
		gbcLegalLbl.weightx = 1;
		gbcLegalLbl.anchor = GridBagConstraints.WEST;
		this.add(legalInfo, gbcLegalLbl);
	}
}
