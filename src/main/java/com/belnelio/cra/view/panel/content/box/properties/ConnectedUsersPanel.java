/*
 * Shows connected users as a four-column table in which each ConnectedUser becomes one row of
 * username, traffic type, device name and IP address. The constructor passes the localized title
 * to the base class and hands the whole list to buildAndAddPropertiesPanel. addDataLine turns one
 * user into four PropertiesCell objects and passes them to addLine at the given row index.
 * addDataHeader passes the column names to addHeader with the same size and weight lists the rows
 * use, so header and data columns line up.
 */
package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ConnectedUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Panel listing the connected users.
 * 
 * 
 */
public class ConnectedUsersPanel extends AbstractBoxPropertiesPanel<ConnectedUser> {
  /**
   * SUID
   */
  private static final long serialVersionUID = 1L;

  /**
   * PANEL 5 - Column names
   */
  private static final List<String> COLUMNS_NAME_LIST = Arrays.asList(GuiLabels.getInstance()
      .getString("REMOTE_NETWORK_PANEL5_COL1"), GuiLabels.getInstance()
                                                         .getString("REMOTE_NETWORK_PANEL5_COL2"), GuiLabels.getInstance()
                                                                                                            .getString("REMOTE_NETWORK_PANEL5_COL3"), GuiLabels.getInstance()
                                                                                                                                                               .getString("REMOTE_NETWORK_PANEL5_COL4"));

  /**
   * PANEL 5 - Columns size
   */
  private static final List<Integer> COLUMNS_SIZE_LIST = Arrays.asList(75, 75, 75, 75);
  /**
   * PANEL 5 - Columns weight
   */
  private static final List<Float> COLUMNS_WEIGTHX_LIST = Arrays.asList(0.25f, 0.25f, 0.25f, 0.25f);

  /**
   * PANEL 5 - Label key shown when no data is available
   */
  private static final String REMOTE_NETWORK_NO_DATA = "REMOTE_NETWORK_NO_DATA";

  /**
   * Constructor
   * 
   * @param connecterUsers list of user
   */
  public ConnectedUsersPanel(List<ConnectedUser> connecterUsers) {
    super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL5"));
    // build properties panel
    this.buildAndAddPropertiesPanel(connecterUsers);
  }

  @Override
  protected void addDataLine(ConnectedUser data, int lineIndex) {
    List<PropertiesCell> cells = new ArrayList<>();
    // 1 - Username
    PropertiesCell cell1 = new PropertiesCell(data.getUsername());
    // Each column's cell takes its width and weight from index 0..3 of the shared lists. This
    // replaces the PropertiesCell defaults of 100 and 0.1 with 75 and 0.25, so the four columns
    // split extra width equally.
    cell1.setWidth(COLUMNS_SIZE_LIST.get(0));
    cell1.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
    cells.add(cell1);
    // 2 - Traffic type
    String communicationType = guiLabels.getString(REMOTE_NETWORK_NO_DATA);
    // The traffic type falls back in two steps. With no type, the no-data label is shown. With a
    // type of X, the key COM_TYPE_X is looked up.
    if (data.getTrafficType() != null) {
      String comTypeLabel = guiLabels.getString("COM_TYPE_" + data.getTrafficType());
      if (comTypeLabel != null) {
        communicationType = comTypeLabel;
      } else {
        // When guiLabels has no entry for that key, the raw traffic type value is shown as is.
        communicationType = data.getTrafficType();
      }
    }
    PropertiesCell cell2 = new PropertiesCell(communicationType);
    cell2.setWidth(COLUMNS_SIZE_LIST.get(1));
    cell2.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
    cells.add(cell2);
    // 3 - Device
    String deviceName = guiLabels.getString(REMOTE_NETWORK_NO_DATA);
    // The device name is read only when a device is present. Otherwise the cell keeps the no-data
    // label.
    if (data.getDevice() != null) {
      deviceName = data.getDevice().getName();
    }
    PropertiesCell cell3 = new PropertiesCell(deviceName);
    cell3.setWidth(COLUMNS_SIZE_LIST.get(2));
    cell3.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
    cells.add(cell3);
    // 4 - Ip Address
    if (data.getIpAddress() != null && !data.getIpAddress().isEmpty()) {
      // A non-empty IP gets a CopyTextField wrapped as a TEXT cell, so the field itself is placed
      // in the row instead of a label. A null or empty IP gets the no-data label as a plain label
      // cell.
      CopyTextField ipAddress = new CopyTextField(data.getIpAddress());
      PropertiesCell cell4 = new PropertiesCell(ipAddress);
      cell4.setWidth(COLUMNS_SIZE_LIST.get(3));
      cell4.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));
      cells.add(cell4);
    } else {
      PropertiesCell cell4 = new PropertiesCell(guiLabels.getString(REMOTE_NETWORK_NO_DATA));
      cell4.setWidth(COLUMNS_SIZE_LIST.get(3));
      cell4.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));
      cells.add(cell4);
    }
    // Add data.
    this.addLine(cells, lineIndex);
  }

  @Override
  protected void addDataHeader(int lineIndex) {
    // The header reuses the same size and weight lists as addDataLine, which keeps the header
    // columns aligned with the data cells.
    this.addHeader(COLUMNS_NAME_LIST, COLUMNS_SIZE_LIST, COLUMNS_WEIGTHX_LIST, lineIndex);
  }

  @Override
  protected int getNbColumns() {
    // This count must stay in step with the four cells built per row and the four entries in each
    // column list.
    return 4;
  }

}
