/*
 * Renders a titled table of connected users, each row showing username, a localized traffic type,
 * the device name and the IP address. The constructor sorts users by device and username and
 * passes them to the inherited buildAndAddPropertiesPanel. addDataHeader and addDataLine supply
 * the header and each row through addHeader and addLine. Missing values fall back to the localized
 * no-data label, looked up by the REMOTE_NETWORK_NO_DATA key.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v2;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.CopyTextField;
import com.belnelio.cra.view.panel.content.box.properties.LegacyAbstractTablePanel;
import com.belnelio.cra.view.panel.content.box.properties.PropertiesCell;

import fr.belnelio.xchange.ura.api.v1.ConnectedUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The Class ConnectedUsersPanel.
 * 
 * This class is in charge of creating each panel of informations about connected users.
 * 
 */
public class ConnectedUsersPanel extends LegacyAbstractTablePanel<ConnectedUser> {
    /** Eclipse requirements. */
    private static final long serialVersionUID = 1L;

    /** The columns title for the tab. */
    private static final List<String> COLUMNS_NAME_LIST = Arrays.asList(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL5_COL1"),
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL5_COL2"), GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL5_COL3"),
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL5_COL4"));

    /** Columns layout properties */
    private static final List<Integer> COLUMNS_SIZE_LIST = Arrays.asList(75, 75, 75, 75);

    /** The columns weight for the tab. */
    private static final List<Float> COLUMNS_WEIGTHX_LIST = Arrays.asList(0.25F, 0.25F, 0.25F, 0.25F);

    /** Default cell content when no device data are available. */
    private static final String REMOTE_NETWORK_NO_DATA = "REMOTE_NETWORK_NO_DATA";

    /**
     * Constructor;
     * 
     * @param connectedUsers
     */
    public ConnectedUsersPanel(List<ConnectedUser> connectedUsers) {
        super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL5"));

        // Users without a device are sorted last
        Comparator<ConnectedUser> deviceComparator = Comparator.comparing(
                user -> user.getDevice() == null ? null : user.getDevice().getName(),
                Comparator.nullsLast(String::compareToIgnoreCase));
        // Users sort by device name ignoring case, with no device or a null device name last, then
        // by username ignoring case. For example, ("bob","Alpha"), ("amy", no device),
        // ("Al","alpha") give ("Al","alpha"), ("bob","Alpha"), ("amy", no device), since "Alpha"
        // and "alpha" tie.
        buildAndAddPropertiesPanel(connectedUsers
                .stream()
                .sorted(deviceComparator.thenComparing(ConnectedUser::getUsername, String::compareToIgnoreCase))
                .collect(Collectors.toList()));
    }

    @Override
    protected void addDataLine(ConnectedUser data, int lineIndex) {
        // Cells follow the header column order, and index i in the layout lists applies to the
        // i-th cell.
        List<PropertiesCell> cells = new ArrayList<>();
        PropertiesCell cell;

        // Username
        cell = new PropertiesCell(data.getUsername());
        cell.setWidth(COLUMNS_SIZE_LIST.get(0));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
        cells.add(cell);

        // Communication protocol.
        String communicationType = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
        // The traffic type picks its label under the key "COM_TYPE_" plus its value, e.g. "TCP"
        // looks up "COM_TYPE_TCP". If that lookup gives null the raw type is shown, and a null
        // type keeps the no-data label.
        if (data.getTrafficType() != null) {
            String comTypeLabel = guiLabels.getString("COM_TYPE_" + data.getTrafficType());
            if (comTypeLabel != null) {
                communicationType = comTypeLabel;
            } else {
                communicationType = data.getTrafficType();
            }
        }

        cell = new PropertiesCell(communicationType);
        cell.setWidth(COLUMNS_SIZE_LIST.get(1));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
        cells.add(cell);

        // Remote device name.
        String deviceName = guiLabels.getString(REMOTE_NETWORK_NO_DATA);
        // A user without a device shows the no-data label.
        if (data.getDevice() != null) {
            deviceName = data.getDevice().getName();
        }

        cell = new PropertiesCell(deviceName);
        cell.setWidth(COLUMNS_SIZE_LIST.get(2));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
        cells.add(cell);

        // IP Address
        if (data.getIpAddress() != null && !data.getIpAddress().isEmpty()) {
            // A non-empty IP address goes in a CopyTextField so it can be copied; a null or empty
            // one becomes the plain no-data label.
            CopyTextField ipAddress = new CopyTextField(data.getIpAddress());
            cell = new PropertiesCell(ipAddress);
            cell.setWidth(COLUMNS_SIZE_LIST.get(3));
            cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));
            cells.add(cell);
        } else {
            cell = new PropertiesCell(guiLabels.getString(REMOTE_NETWORK_NO_DATA));
            cell.setWidth(COLUMNS_SIZE_LIST.get(3));
            cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));
            cells.add(cell);
        }

        // Wrap up.
        addLine(cells, lineIndex);
    }

    @Override
    protected void addDataHeader(int lineIndex) {
        // The header uses the same width and weight lists as the rows so the four columns align.
        addHeader(COLUMNS_NAME_LIST, COLUMNS_SIZE_LIST, COLUMNS_WEIGTHX_LIST, lineIndex);
    }

    @Override
    protected int getNbColumns() {
        return 4;
    }

}
