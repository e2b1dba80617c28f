package com.belnelio.cra.view.panel.content;

import com.belnelio.cra.view.panel.content.appliance.AccessXChangeInterfacePanel;
import com.belnelio.cra.view.panel.content.appliance.ApplianceDetailsPanel;
import com.belnelio.cra.view.panel.content.box.AppliancePanel;
import com.belnelio.cra.view.panel.content.box.ButtonsPanel;
import com.belnelio.cra.view.panel.content.box.RemotePropertiesPanel;
import com.belnelio.cra.view.panel.content.fleet.FleetPanel;

import javax.swing.JSplitPane;

/**
 * Main panel content. contains the {@link FleetPanel} on the left (adjustable) and the {@link AppliancePanel} on the right

 */
public class UraPanel extends JSplitPane {


	/** serial id */
	private static final long serialVersionUID = 1L;


	/** position of the divider by default (relative to the window size) */
	private static final double DIVIDER_INIT_POSITION_IN_PERCENT = 0.90;


	/** 
	 * Constructor.
	 * Builds the splitpanel and setup it.
	 * @param fleetPanel the fleetPanel being shown on the left
	 * @param applianceDetailsPanel current remote properties panel
	 * @param boxControlPanel current buttons
	 * @param boxPropertiesPanel current box properties
	 * @param xchangeInterfacePanel panel giving access to the xchange interface of the remote box
	 */
	public UraPanel(FleetPanel fleetPanel, ApplianceDetailsPanel applianceDetailsPanel, ButtonsPanel boxControlPanel, RemotePropertiesPanel boxPropertiesPanel, AccessXChangeInterfacePanel xchangeInterfacePanel) {
		super();

		this.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		// The value is used as a resize weight. When the window gains 100 px of width, the fleet
		// panel gets 90 and the appliance panel 10, and losses are split the same way.
		this.setResizeWeight(DIVIDER_INIT_POSITION_IN_PERCENT);

		// Both sides are laid out again while the divider is dragged, not only when it is
		// released.
		this.setContinuousLayout(true);
		// The LEFT and RIGHT constraints pick the side of the split each panel occupies.
		this.addImpl(fleetPanel, JSplitPane.LEFT, 1);
		
		AppliancePanel appliancePanel = new AppliancePanel(applianceDetailsPanel, boxControlPanel, boxPropertiesPanel, xchangeInterfacePanel);
		this.addImpl(appliancePanel, JSplitPane.RIGHT, 2);
	}


}
