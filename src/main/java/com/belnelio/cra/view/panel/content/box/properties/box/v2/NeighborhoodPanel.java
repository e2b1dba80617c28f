package com.belnelio.cra.view.panel.content.box.properties.box.v2;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.tools.IPAddressComparator;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.LegacyAbstractTablePanel;
import com.belnelio.cra.view.panel.content.box.properties.PropertiesCell;

import fr.belnelio.xchange.ura.api.v1.Neighbor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * <p>The neighborhood network properties panel</p>
 */
public class NeighborhoodPanel extends LegacyAbstractTablePanel<Neighbor> {

    /** Neighbor comparator: by interface, then by IP address. */
    public static final Comparator<Neighbor> NEIGHBOR_COMPARATOR =
            Comparator.comparing(Neighbor::getIface).thenComparing(Neighbor::getIpAddress, Comparator.nullsLast(new IPAddressComparator()));

    /** Serial UID. */
    private static final long serialVersionUID = 1L;

    /** LAN network client interface prefix. */
    public static final String LAN_NETWORK_CLIENT_INTERFACE_PREFIX = "lan";

    /** The columns size list. */
    private static final List<Integer> COLUMNS_SIZE_LIST = Arrays.asList(75, 75, 75, 75);

    /** The columns weightX list. */
    private static final List<Float> COLUMNS_WEIGTHX_LIST = Arrays.asList(0.25f, 0.25f, 0.25f, 0.25f);

    /** The columns names list. */
    private List<String> columnsNames;

    /** AppLaunchers list of the panel*/
    private List<AppLauncherField> appLauncherFields;

    /** The Xchange controller. */
    private RemotePropertiesController controller;


    /**
     * Constructor.
     * @param controller the Xchange controller
     * @param neighborhood neighborhood information
     */
    public NeighborhoodPanel(RemotePropertiesController controller, List<Neighbor> neighborhood) {
        super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3"));
        this.controller = controller;
        appLauncherFields = new ArrayList<>();

        // Separation lans and wans addresses
        List<Neighbor> lLans = new ArrayList<>();
        List<Neighbor> lWans = new ArrayList<>();
        for (Neighbor neighbor : neighborhood) {
            // The "lan" prefix is matched without regard to case, so "LAN1" counts as LAN. Every
            // other interface goes to the WAN group. A null interface throws here, so every
            // neighbor needs one.
            if(neighbor.getIface().toLowerCase().startsWith(LAN_NETWORK_CLIENT_INTERFACE_PREFIX)) {
                lLans.add(neighbor);
            }else{
                lWans.add(neighbor);
            }
        }
        // Create component only it there is lans addresses
        if(!lLans.isEmpty()){
            // The header of each table is read from this shared field, so it must be set before
            // each build. The LAN table gets the LAN title for its first column.
            columnsNames = Arrays.asList(
                    GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL1_LAN"),
                    GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL2"),
                    GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL3"),
                    GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL4"));
            // Each non-empty group becomes its own table, sorted by interface and then by IP
            // address, with null addresses last. An empty group produces no table.
            buildAndAddPropertiesPanel(
                lLans.stream()
                    .sorted(NEIGHBOR_COMPARATOR)
                    .collect(Collectors.toList())
            );
        }
        // Create component only it there is wans addresses
        if(!lWans.isEmpty()){
            // This overwrites the LAN titles after the LAN table has already been built with them.
            this.columnsNames = Arrays.asList(
                    GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL1_WAN"),
                    GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL2"),
                    GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL3"),
                    GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL3_COL4"));
            buildAndAddPropertiesPanel(lWans.stream()
                .sorted(NEIGHBOR_COMPARATOR)
                .collect(Collectors.toList()));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addDataLine(Neighbor data, int lineIndex) {
        List<PropertiesCell> cells = new ArrayList<>();

        // Column 1 : Interface
        String iface = data.getIface() != null ? data.getIface().toUpperCase() : null;
        PropertiesCell cell = null;
        cell = new PropertiesCell(iface, iface);
        cell.setWidth(COLUMNS_SIZE_LIST.get(0));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
        cells.add(cell);

        // Column 2 : IP address
        AppLauncherField launcherField = new AppLauncherField(controller, data.getIpAddress(), STYLE_CONTENT, STYLE_LINK);
        // Every IP launcher is kept in the list so that setAppLauncherEnabled and
        // updateAppLaunchers can reach it, across both the LAN and WAN tables.
        appLauncherFields.add(launcherField);
        cell = new PropertiesCell(launcherField);
        cell.setWidth(COLUMNS_SIZE_LIST.get(1));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
        cells.add(cell);

        // Column 3 : MAC Address
        cell = new PropertiesCell(data.getMac());
        cell.setWidth(COLUMNS_SIZE_LIST.get(2));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
        cells.add(cell);

        // Column 4 : Hostname
        cell = new PropertiesCell(data.getHostname());
        cell.setWidth(COLUMNS_SIZE_LIST.get(3));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));
        cells.add(cell);

        // Add the row to the panel
        addLine(cells, lineIndex);
    }

    @Override
    protected void addDataHeader(int lineIndex) {
        addHeader(columnsNames, COLUMNS_SIZE_LIST, COLUMNS_WEIGTHX_LIST, lineIndex);
    }

    /**
     * Method to set if the app launcher fields are enabled
     * @param pEnable true enable the app launcher fields, false disable them
     */
    public void setAppLauncherEnabled(Boolean pEnable){
        // Only launchers already created for existing rows are affected.
        for(AppLauncherField field: appLauncherFields) {
            field.setEnabledAppLaunchItems(pEnable);
        }
    }

    /**
     * Method to reset the list of application launchers
     */
    public void updateAppLaunchers(){
        // This refreshes the popup of every IP launcher in both the LAN and WAN tables.
        for(AppLauncherField field : appLauncherFields){
            field.updatePopup();
        }
    }

    @Override
    protected int getNbColumns() {
        return 4;
    }

}
