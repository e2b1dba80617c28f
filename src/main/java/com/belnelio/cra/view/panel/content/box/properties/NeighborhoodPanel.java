/*
 * Shows network neighbors as up to two four-column tables, one for LAN and one for WAN. Neighbors
 * are split by interface name, and the properties panel is built once per non-empty group. Each
 * row holds the interface, an IP address rendered as an AppLauncherField, the MAC and the
 * hostname. Every launcher created is kept in appLauncherFields, so setAppLauncherEnabled and
 * updateAppLaunchers reach the IP fields of both tables.
 */
package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.controller.BoxPropertiesController;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.Neighbor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Panel listing the neighborhood, split in LAN and WAN tables.
 * 
 * 
 */
public class NeighborhoodPanel extends AbstractBoxPropertiesPanel<Neighbor> {
  /**
   * SUID.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Box designation for LAN network client interface.
   */
  public static final String LAN_NETWORK_CLIENT_INTERFACE_PREFIX = "lan";
  /**
   * PANEL 3 - Columns size
   */
  private static final List<Integer> COLUMNS_SIZE_LIST = Arrays.asList(75, 75, 75, 75);
  /**
   * PANEL 3 - Columns weight
   */
  private static final List<Float> COLUMNS_WEIGTHX_LIST = Arrays.asList(0.25f, 0.25f, 0.25f, 0.25f);

  /**
   * Data Table's column names
   */
  private List<String> columnsNames;
  /**
   * Launcher controller
   */
  private BoxPropertiesController controller;
  /**
   * List of AppLauncherField
   */
  private List<AppLauncherField> appLauncherFields;

  /**
   * Constructor
   * 
   * @param controller BoxPropertiesController
   * @param neighborhood list of Neighbor
   */
  public NeighborhoodPanel(BoxPropertiesController controller, List<Neighbor> neighborhood) {
    // The controller is stored before any rows are built because addDataLine passes it to each
    // AppLauncherField.
    super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3"));

    this.controller = controller;
    // This list must exist before the first build, since addDataLine appends to it.
    appLauncherFields = new ArrayList<>();

    List<Neighbor> lLans = new ArrayList<>();
    List<Neighbor> lWans = new ArrayList<>();
    for (Neighbor neighbor : neighborhood) {
      // The prefix test ignores case. For example, LAN1 and lan_guest go to the LAN group, while
      // eth0 goes to the WAN group.
      if (neighbor.getIface().toLowerCase().startsWith(LAN_NETWORK_CLIENT_INTERFACE_PREFIX)) {
        lLans.add(neighbor);
      } else {
        lWans.add(neighbor);
      }
    }

    // columnsNames is set just before each build and read by addDataHeader. The LAN first-column
    // name is therefore in place for the LAN table. If both groups are empty, no table is built
    // and columnsNames stays null.
    if (!lLans.isEmpty()) {
      // Set columns names
      columnsNames = Arrays.asList(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL1_LAN"), GuiLabels.getInstance()
                                                                                                                 .getString("REMOTE_NETWORK_PANEL3_COL2"),
                                   GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL3"), GuiLabels.getInstance()
                                                                                                             .getString("REMOTE_NETWORK_PANEL3_COL4"));
      // build properties panel
      this.buildAndAddPropertiesPanel(lLans);
    }
    // The WAN names replace the LAN ones before the second build, so only the first column title
    // differs between the two tables.
    if (!lWans.isEmpty()) {
      // Set columns names
      columnsNames = Arrays.asList(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL1_WAN"), GuiLabels.getInstance()
                                                                                                                 .getString("REMOTE_NETWORK_PANEL3_COL2"),
                                   GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL3"), GuiLabels.getInstance()
                                                                                                             .getString("REMOTE_NETWORK_PANEL3_COL4"));
      // build properties panel
      this.buildAndAddPropertiesPanel(lWans);
    }

  }

  @Override
  protected void addDataLine(Neighbor data, int lineIndex) {
    List<PropertiesCell> cells = new ArrayList<>();
    // 1 - Interface
    String cell1tooltip = data.getIface().toUpperCase();
    PropertiesCell cell1 = null;
    // The interface is upper-cased for both the text and the tooltip.
    cell1 = new PropertiesCell(data.getIface().toUpperCase(), cell1tooltip);
    cell1.setWidth(COLUMNS_SIZE_LIST.get(0));
    cell1.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
    cells.add(cell1);
    // 2 - Ip Address
    AppLauncherField launcherField = new AppLauncherField(controller, data.getIpAddress(),
                                                          STYLE_CONTENT, STYLE_LINK);
    // Each launcher is recorded so the enable and update methods can reach it later. The list only
    // grows, once per row across both tables.
    appLauncherFields.add(launcherField);
    // The launcher is wrapped as a TEXT cell, so the field itself is placed in the row. Its
    // current text also becomes the cell text and tooltip.
    PropertiesCell cell2 = new PropertiesCell(launcherField);
    cell2.setWidth(COLUMNS_SIZE_LIST.get(1));
    cell2.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
    cells.add(cell2);
    // 3 - Mac
    PropertiesCell cell3 = new PropertiesCell(data.getMac());
    // The MAC is shown as a plain label with default height and the shared column width.
    cell3.setWidth(COLUMNS_SIZE_LIST.get(2));
    cell3.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
    cells.add(cell3);
    // 4 - Hostname
    PropertiesCell cell4 = new PropertiesCell(data.getHostname());
    cell4.setWidth(COLUMNS_SIZE_LIST.get(3));
    cell4.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));
    cells.add(cell4);
    // Add data.
    this.addLine(cells, lineIndex);
  }

  @Override
  protected void addDataHeader(int lineIndex) {
    // The header uses whichever names were set before the current build, which gives LAN or WAN.
    this.addHeader(columnsNames, COLUMNS_SIZE_LIST, COLUMNS_WEIGTHX_LIST, lineIndex);
  }

  /**
   * Sets enabled the application popup items.
   * 
   * @param pEnable enabled
   */
  public void setAppLauncherEnabled(Boolean pEnable) {
    // Enables or disables the popup items on every IP field in both tables.
    for (AppLauncherField field : appLauncherFields) {
      field.setEnabledAppLaunchItems(pEnable);
    }
  }

  /**
   * Updates all app launchers.
   */
  public void updateAppLaunchers() {
    // Refreshes the popup of every recorded launcher field.
    for (AppLauncherField field : appLauncherFields) {
      field.updatePopup();
    }
  }

  @Override
  protected int getNbColumns() {
    // This count matches the four cells per row and the four entries in each column list.
    return 4;
  }

}
