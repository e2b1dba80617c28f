/*
 * Builds a titled table of device statuses with four columns: port name, model, status and network
 * interface. The constructor sorts the incoming list by interface and then by name and passes it
 * to the base class's buildAndAddPropertiesPanel. The overridden hooks addDataHeader, addDataLine
 * and getNbColumns supply the header, the row for a given status and the column count. All three
 * draw on the same static name, width and weight lists, so header and rows stay aligned.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v2;

import com.belnelio.cra.tools.NullSafeExtractor;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.LegacyAbstractTablePanel;
import com.belnelio.cra.view.panel.content.box.properties.PropertiesCell;
import com.belnelio.cra.view.theme.URAIcon;

import fr.belnelio.xchange.ura.api.v1.DeviceStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * <p>The device status properties panel</p>
 */
public class DeviceStatusPanel extends LegacyAbstractTablePanel<DeviceStatus> {

    /** Serial UID. */
    private static final long serialVersionUID = 1L;

    /** The columns name list. */
    private static final List<String> COLUMNS_NAME_LIST = Arrays.asList(
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL1_COL1"),
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL1_COL2"),
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL1_COL3"),
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL1_COL4"));

    /** The columns weightX list. */
    private static final List<Float> COLUMNS_WEIGTHX_LIST = Arrays.asList(0.25f, 0.25f, 0.25f, 0.25f);

    /** The columns size list. */
    private static final List<Integer> COLUMNS_SIZE_LIST = Arrays.asList(75, 75, 75, 75);

    /**
     * Constructor.
     */
    public DeviceStatusPanel(List<DeviceStatus> devicesStatus) {
        super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL1"));

        // Sorting uses natural string order on interface, then name, so each status needs a
        // non-null interface and name or the comparison throws NullPointerException; e.g. eth1/b,
        // eth0/z, eth0/a ends up as eth0/a, eth0/z, eth1/b.
        buildAndAddPropertiesPanel(
                devicesStatus.stream()
                    .sorted(Comparator.comparing(DeviceStatus::getIface).thenComparing(DeviceStatus::getName))
                    .collect(Collectors.toList())
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addDataLine(DeviceStatus data, int lineIndex) {
        List<PropertiesCell> cells = new ArrayList<>();

        PropertiesCell cell;

        // Column 1 : Port name
        cell = new PropertiesCell(data.getName());
        // Every column is 75 wide with weight 0.25, so the four weights add up to 1 and each
        // column gets an equal share.
        cell.setWidth(COLUMNS_SIZE_LIST.get(0));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
        cells.add(cell);

        // Column 2 : Model if available
        String deviceModel = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
        // Only a null model falls back to the no-data label; an empty model string is shown as is.
        if(data.getModel() != null){
            deviceModel = data.getModel();
        }
        cell = new PropertiesCell(deviceModel);
        cell.setWidth(COLUMNS_SIZE_LIST.get(1));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
        cells.add(cell);

        // Column 3 : Status and error if existing
        String status = NullSafeExtractor.extractName(data.getStatus());

        // An error counts only when it is non-null and non-empty; then the cell carries the error
        // text and a warning icon, otherwise just the status text.
        if (data.getError() != null && !data.getError().isEmpty()) {
            // Put a specific icon and an error declaration
            cell = new PropertiesCell(status, data.getError(), URAIcon.WARNING);
            cell.setWidth(COLUMNS_SIZE_LIST.get(2));
            cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
            cells.add(cell);
        } else {
            // Basic status
            cell = new PropertiesCell(status);
            cell.setWidth(COLUMNS_SIZE_LIST.get(2));
            cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
            cells.add(cell);
        }

        // Column 4 : Network interface
        cell = new PropertiesCell(data.getIface());
        cell.setWidth(COLUMNS_SIZE_LIST.get(3));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));
        cells.add(cell);

        // Add the row to the panel
        addLine(cells, lineIndex);
    }

    /**
     * The header reuses the static lists that addDataLine indexes, so header widths match row
     * widths.
     */
    @Override
    protected void addDataHeader(int lineIndex) {
        addHeader(COLUMNS_NAME_LIST, COLUMNS_SIZE_LIST, COLUMNS_WEIGTHX_LIST, lineIndex);
    }

    @Override
    protected int getNbColumns() {
        // The count comes from the names list, which has four entries.
        return COLUMNS_NAME_LIST.size();
    }

}
