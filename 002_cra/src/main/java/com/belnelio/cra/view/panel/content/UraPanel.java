package com.belnelio.cra.view.panel.content;

import com.belnelio.cra.view.panel.content.appliance.AccessXChangeInterfacePanel;
import com.belnelio.cra.view.panel.content.appliance.ApplianceDetailsPanel;
import com.belnelio.cra.view.panel.content.box.BoxPanel;
import com.belnelio.cra.view.panel.content.box.BoxPropertiesPanel;
import com.belnelio.cra.view.panel.content.box.ButtonsPanel;
import com.belnelio.cra.view.panel.content.fleet.FleetPanel;

import javax.swing.JSplitPane;

/**
 * Top panel display a resizable panel containing the fleet panel on the left
 * and the details panel on the right.
 *
 */
public class UraPanel extends JSplitPane {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;

  /** The divider position in percent (comprise between 0 and 1). */
  private static final double DIVIDER_INIT_POSITION_IN_PERCENT = 0.9;

  /**
   * Instantiates a new panel UraPanel.
   *
   * @param pFleetPanel the fleet panel
   * @param pApplianceDetailsPanel the appliance details panel
   * @param pButtonsPanel the buttons panel
   * @param pBoxPropertiesPanel the box properties panel
   * @param pAccessXChangeInterfacePanel the button Access X-Change interface
   */
  public UraPanel(FleetPanel pFleetPanel,
      ApplianceDetailsPanel pApplianceDetailsPanel,
      ButtonsPanel pButtonsPanel, BoxPropertiesPanel pBoxPropertiesPanel,
      AccessXChangeInterfacePanel pAccessXChangeInterfacePanel) {
    super();
    this.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    // This sets the resize weight, not the divider location. When the split pane grows or shrinks,
    // the left fleet panel takes 90% of the change and the right box panel takes 10%.
    this.setResizeWeight(DIVIDER_INIT_POSITION_IN_PERCENT);
    // Children are laid out again while the divider is dragged, not only when it is released.
    this.setContinuousLayout(true);

    // Add fleet panel on left.
    this.addImpl(pFleetPanel, JSplitPane.LEFT, 1);
    // Add box panel on right.
    this.addImpl(new BoxPanel(pApplianceDetailsPanel, pButtonsPanel,
        pBoxPropertiesPanel, pAccessXChangeInterfacePanel),
        JSplitPane.RIGHT, 2);
  }
}
