/*
 * Renders a titled table of active channels, one row per channel showing its name and the name of
 * its device, padded with two blank cells to fill a four-column header. The constructor sorts the
 * channels and hands the sorted list to the inherited buildAndAddPropertiesPanel. addDataHeader
 * and addDataLine supply the header and each row through addHeader and addLine. Column titles,
 * widths and weights sit in three parallel static lists indexed by column position, so the header
 * and every cell share one layout per column.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v2;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.LegacyAbstractTablePanel;
import com.belnelio.cra.view.panel.content.box.properties.PropertiesCell;

import fr.belnelio.xchange.ura.api.v1.ActiveChannel;
import fr.belnelio.xchange.ura.api.v1.DeviceStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The Class ActiveChannelsPanel.
 *
 * This class is in charge of creating each panel of informations about active channels.
 * 
 */
public class ActiveChannelsPanel extends LegacyAbstractTablePanel<ActiveChannel> {

    private static final long serialVersionUID = 3571986295456847504L;

    /** The columns title for the tab. */
    private static final List<String> COLUMNS_NAME_LIST = Arrays.asList(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6_COL1"),
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6_COL2"), GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6_COL3"),
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6_COL4"));

    /** Columns layout properties */
    private static final List<Integer> COLUMNS_SIZE_LIST = Arrays.asList(70, 70, 70, 70);

    /** The columns weight for the tab. */
    private static final List<Float> COLUMNS_WEIGTHX_LIST = Arrays.asList(0.25F, 0.25F, 0.25F, 0.25F);

    /**
     * Constructor;
     */
    public ActiveChannelsPanel(List<ActiveChannel> activeChannels) {
        super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6"));

        // Sorts by device name, with channels that have no device placed last, then by channel
        // name in case-sensitive String order; e.g. (devA,"b"), (no device,"a"), (devA,"a") become
        // (devA,"a"), (devA,"b"), (no device,"a").
        buildAndAddPropertiesPanel(activeChannels
                .stream()
                .sorted(Comparator.comparing(ActiveChannel::getDevice,
                        Comparator.nullsLast(Comparator.comparing(DeviceStatus::getName))).thenComparing(ActiveChannel::getName))
                .collect(Collectors.toList()));
    }

    @Override
    protected void addDataLine(ActiveChannel data, int lineIndex) {
        // Cells are added in header column order, and index i of each layout list applies to the
        // i-th cell.
        List<PropertiesCell> cells = new ArrayList<>();
        PropertiesCell cell;

        // Channel name
        cell = new PropertiesCell(data.getName());
        cell.setWidth(COLUMNS_SIZE_LIST.get(0));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
        cells.add(cell);

        // Device name.
        String deviceName = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
        // A channel without a device shows the localized no-data label instead of a name.
        if (data.getDevice() != null) {
            deviceName = data.getDevice().getName();
        }

        cell = new PropertiesCell(deviceName);
        cell.setWidth(COLUMNS_SIZE_LIST.get(1));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
        cells.add(cell);

        // Empty cells.
        cell = new PropertiesCell("");
        // The third and fourth cells stay blank so each row spans the same four columns as the
        // header.
        cell.setWidth(COLUMNS_SIZE_LIST.get(2));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
        cells.add(cell);

        cell = new PropertiesCell("");
        cell.setWidth(COLUMNS_SIZE_LIST.get(3));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));

        // Wrap up.
        cells.add(cell);
        // The finished cell list goes to the inherited addLine at the row position given by
        // lineIndex.
        addLine(cells, lineIndex);
    }

    @Override
    protected void addDataHeader(int lineIndex) {
        // Uses the same width and weight lists as the rows so titles align with data cells; the
        // four 0.25 weights split extra width equally.
        addHeader(COLUMNS_NAME_LIST, COLUMNS_SIZE_LIST, COLUMNS_WEIGTHX_LIST, lineIndex);
    }

    @Override
    protected int getNbColumns() {
        return 2;
    }

}
