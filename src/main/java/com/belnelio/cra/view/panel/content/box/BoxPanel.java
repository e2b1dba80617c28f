/*
 * Stacks four supplied panels in a single GridBagLayout column. The buttons go in row 0, appliance
 * details in row 1, the X-Change interface access panel in row 2 and box properties in row 3. Only
 * the last row has a non-zero weighty, so it absorbs all spare height while the rows above keep
 * their preferred heights.
 */
package com.belnelio.cra.view.panel.content.box;

import com.belnelio.cra.view.panel.content.appliance.AccessXChangeInterfacePanel;
import com.belnelio.cra.view.panel.content.appliance.ApplianceDetailsPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * UI BoxPanel
 * 
 */
public class BoxPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private ApplianceDetailsPanel detailsPanel;

	private ButtonsPanel buttonsPanel;

	private BoxPropertiesPanel boxPropertiesPanel;

	private AccessXChangeInterfacePanel accessXChangeInterfacePanel;

	/**
	 * @param applianceDetailsPanel
	 * @param buttonsPanel
	 * @param boxPropertiesPanel
	 * @param accessXChangeInterfacePanel
	 */
	public BoxPanel(final ApplianceDetailsPanel applianceDetailsPanel,
			final ButtonsPanel buttonsPanel, final BoxPropertiesPanel boxPropertiesPanel,
			final AccessXChangeInterfacePanel accessXChangeInterfacePanel) {
		super();

		this.detailsPanel = applianceDetailsPanel;
		this.buttonsPanel = buttonsPanel;
		this.boxPropertiesPanel = boxPropertiesPanel;
		this.accessXChangeInterfacePanel = accessXChangeInterfacePanel;

		this.setLayout(new GridBagLayout());
		this.buildFrame();
	}

	/**
	 * Build appliance panel frame
	 */
	private void buildFrame() {

		// buttons panel
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		// Row 0 leaves weightx at 0, but the column still widens because later rows set it to 1,
		// and HORIZONTAL fill stretches the buttons row to that width.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weighty = 0d;
		constraints.insets = new Insets(5, 0, 0, 0);

		// One constraints object is reused for every row; GridBagLayout copies its values on add,
		// so later changes do not affect components already added.
		this.add(this.buttonsPanel, constraints);

		// details panel
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1d;
		constraints.weighty = 0d;
		constraints.insets = new Insets(5, 0, 0, 0);

		this.add(this.detailsPanel, constraints);

		// access X-Change Interface panel
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1d;
		constraints.weighty = 0d;
		constraints.insets = new Insets(5, 0, 0, 0);

		this.add(this.accessXChangeInterfacePanel, constraints);

		// boxPropertiesPanel panel
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.fill = GridBagConstraints.BOTH;
		// weightx stays 1 from the row above, and BOTH fill lets the properties panel grow into
		// all of the spare height.
		constraints.weighty = 1d;
		constraints.insets = new Insets(5, 0, 5, 0);

		this.add(this.boxPropertiesPanel, constraints);
		this.validate();
	}

}
