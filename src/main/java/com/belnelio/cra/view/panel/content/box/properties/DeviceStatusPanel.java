/*
 * Shows device status as a four-column table in which each DeviceStatus becomes one row of name,
 * model, status and interface. The constructor passes the localized title to the base class and
 * hands the list to buildAndAddPropertiesPanel. addDataLine builds four PropertiesCell objects,
 * each sized from the shared width and weight lists by column index, and passes them to addLine.
 * addDataHeader uses the same lists with the localized names.
 */
package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.DeviceStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Panel listing the devices status.
 * 
 * 
 */
public class DeviceStatusPanel extends AbstractBoxPropertiesPanel<DeviceStatus> {
  /**
   * SUID.
   */
  private static final long serialVersionUID = 1L;
  /**
   * PANEL 1 - Column names
   */
  private static final List<String> COLUMNS_NAME_LIST = Arrays.asList(GuiLabels.getInstance()
      .getString("REMOTE_NETWORK_PANEL1_COL1"), GuiLabels.getInstance()
                                                         .getString("REMOTE_NETWORK_PANEL1_COL2"), GuiLabels.getInstance()
                                                                                                            .getString("REMOTE_NETWORK_PANEL1_COL3"), GuiLabels.getInstance()
                                                                                                                                                               .getString("REMOTE_NETWORK_PANEL1_COL4"));
  /**
   * PANEL 1 - Columns weight
   */
  private static final List<Float> COLUMNS_WEIGTHX_LIST = Arrays.asList(0.25f, 0.25f, 0.25f, 0.25f);
  /**
   * PANEL 1 - Columns size
   */
  private static final List<Integer> COLUMNS_SIZE_LIST = Arrays.asList(75, 75, 75, 75);

  /**
   * Constructor
   * 
   * @param devicesStatus list of DeviceStatus
   */
  public DeviceStatusPanel(List<DeviceStatus> devicesStatus) {
    super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL1"));
    // build properties panel
    this.buildAndAddPropertiesPanel(devicesStatus);
  }

  /**
   * Create panel content.
   * 
   * @param data data Source
   * @param lineIndex index of the line
   */
  @Override
  protected void addDataLine(DeviceStatus data, int lineIndex) {
    // Cells are added in column order, and addLine receives them in that order.
    List<PropertiesCell> cells = new ArrayList<PropertiesCell>();
    // 1 - Name
    PropertiesCell cell2 = new PropertiesCell(data.getName());
    // Width 75 and weight 0.25 replace the cell defaults of 100 and 0.1, so the four columns share
    // space equally.
    cell2.setWidth(COLUMNS_SIZE_LIST.get(0));
    cell2.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
    cells.add(cell2);
    // 2 - Model
    String deviceModel = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
    // A missing model shows the no-data label instead.
    if (data.getModel() != null) {
      deviceModel = data.getModel();
    }
    PropertiesCell cell1 = new PropertiesCell(deviceModel);
    cell1.setWidth(COLUMNS_SIZE_LIST.get(1));
    cell1.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
    cells.add(cell1);
    // 3 - Status + error
    String status = data.getStatus() != null ? data.getStatus().name() : null;
    // When an error message is present, the status cell uses the error as its tooltip. It also
    // carries warning.png, resized to the 16 px cell height, with the text placed left of the
    // icon. If the status is null, the label shows only the icon. Without an error, the status
    // text is its own tooltip, and no tooltip is set when the status is null.
    if (data.getError() != null && !data.getError().isEmpty()) {
      PropertiesCell cell3 = new PropertiesCell(status, data.getError(), "warning.png");
      cell3.setWidth(COLUMNS_SIZE_LIST.get(2));
      cell3.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
      cells.add(cell3);
    } else {
      PropertiesCell cell3 = new PropertiesCell(status);
      cell3.setWidth(COLUMNS_SIZE_LIST.get(2));
      cell3.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
      cells.add(cell3);
    }
    // 4 - Interface
    PropertiesCell cell4 = new PropertiesCell(data.getIface());
    // The interface value is shown exactly as the device reports it.
    cell4.setWidth(COLUMNS_SIZE_LIST.get(3));
    cell4.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));
    cells.add(cell4);
    // Add data.
    this.addLine(cells, lineIndex);
  }

  @Override
  protected void addDataHeader(int lineIndex) {
    // The header reuses the row size and weight lists so its columns line up.
    this.addHeader(COLUMNS_NAME_LIST, COLUMNS_SIZE_LIST, COLUMNS_WEIGTHX_LIST, lineIndex);
  }

  @Override
  protected int getNbColumns() {
    // The count is derived from the names list, here 4, so it follows any change to that list.
    return COLUMNS_NAME_LIST.size();
  }
}
