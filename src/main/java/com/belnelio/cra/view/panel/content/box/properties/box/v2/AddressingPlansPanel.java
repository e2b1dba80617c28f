/*
 * Renders a titled table of addressing plans, each row showing interface, prefix/mask and gateway,
 * plus a blank fourth cell. The constructor keeps the controller, sorts the plans and passes them
 * to the inherited buildAndAddPropertiesPanel. addDataLine turns each non-empty gateway into an
 * AppLauncherField bound to the controller and records it. setAppLauncherEnabled and
 * updateAppLaunchers later walk those recorded fields, so the container can enable launch actions
 * or refresh their popups after the table is built.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v2;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.tools.IPAddressComparator;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.CopyTextField;
import com.belnelio.cra.view.panel.content.box.properties.LegacyAbstractTablePanel;
import com.belnelio.cra.view.panel.content.box.properties.PropertiesCell;

import fr.belnelio.xchange.ura.api.v1.AddressingPlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The Class AddressingPlansPanel.
 * 
 * This class is in charge of creating each panel of informations about network configuration.
 *
 */
public class AddressingPlansPanel extends LegacyAbstractTablePanel<AddressingPlan> {
    /** Eclipse requirements. */
    private static final long serialVersionUID = -5171965324026058922L;

    /** The columns title for the tab. */
    private static final List<String> COLUMNS_NAME_LIST = Arrays.asList(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2_COL1"),
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2_COL2"), GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2_COL3"),
            GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2_COL4"));

    /** Columns layout properties */
    private static final List<Integer> COLUMNS_SIZE_LIST = Arrays.asList(75, 75, 75, 75);

    /** The columns weight for the tab. */
    private static final List<Float> COLUMNS_WEIGTHX_LIST = Arrays.asList(0.25F, 0.25F, 0.25F, 0.25F);

    /** The data link to the controller */
    private RemotePropertiesController controller;

    /** The app launcher fields. */
    private List<AppLauncherField> appLauncherFields;

    /**
     * Constructor with the datas as an argument; the addressing plans table will be built in swing graphic components
     * 
     * @param controller
     * @param addressingPlans
     */
    public AddressingPlansPanel(RemotePropertiesController controller, final List<AddressingPlan> addressingPlans) {
        super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2"));

        // addDataLine reads controller and appends to appLauncherFields, so both are set before
        // buildAndAddPropertiesPanel runs.
        this.controller = controller;
        appLauncherFields = new ArrayList<>();

        // Sorts by interface name ignoring case, with null names last, then by prefix using
        // IPAddressComparator, with null prefixes last; e.g. interfaces "eth1", null, "ETH0"
        // become "ETH0", "eth1", null.
        buildAndAddPropertiesPanel(addressingPlans
                .stream()
                .sorted(Comparator.comparing(AddressingPlan::getIface, Comparator.nullsLast(String::compareToIgnoreCase)).thenComparing(
                        (net1, net2) -> Comparator.nullsLast(new IPAddressComparator()).compare(net1.getPrefix(), net2.getPrefix())))
                .collect(Collectors.toList()));
    }

    @Override
    protected void addDataLine(AddressingPlan data, int lineIndex) {
        List<PropertiesCell> cells = new ArrayList<>();
        PropertiesCell cell;

        // Interface name
        cell = new PropertiesCell(data.getIface());
        cell.setWidth(COLUMNS_SIZE_LIST.get(0));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
        cells.add(cell);

        // CIDR
        CopyTextField ipAddress = new CopyTextField(data.getPrefix() + "/" + data.getMask());
        cell = new PropertiesCell(ipAddress);
        cell.setWidth(COLUMNS_SIZE_LIST.get(1));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
        cells.add(cell);

        // Only a non-null, non-empty gateway gets a launcher, and it is kept in appLauncherFields
        // so the enable and popup-refresh methods reach it.
        if (data.getGateway() != null && !data.getGateway().isEmpty()) {
            // Configure the app launcher
            AppLauncherField launcherField = new AppLauncherField(controller, data.getGateway(), STYLE_CONTENT,
                    STYLE_LINK);
            appLauncherFields.add(launcherField);

            cell = new PropertiesCell(launcherField);
            cell.setWidth(COLUMNS_SIZE_LIST.get(2));
            cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
            cells.add(cell);
        } else {
            // Without a usable gateway the cell shows the raw value, null or empty, as plain
            // content.
            cell = new PropertiesCell(data.getGateway());
            cell.setWidth(COLUMNS_SIZE_LIST.get(2));
            cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
            cells.add(cell);
        }

        // Empty cell.
        cell = new PropertiesCell("");
        // The fourth cell is blank to match the four header columns.
        cell.setWidth(COLUMNS_SIZE_LIST.get(3));
        cell.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));

        // Wrap up.
        cells.add(cell);
        addLine(cells, lineIndex);
    }

    @Override
    protected void addDataHeader(int lineIndex) {
        // The header shares the width and weight lists with the rows so the columns line up.
        addHeader(COLUMNS_NAME_LIST, COLUMNS_SIZE_LIST, COLUMNS_WEIGTHX_LIST, lineIndex);
    }

    @Override
    protected int getNbColumns() {
        return 3;
    }

    /**
     * enable/disable applauncher
     * 
     * @param pEnable
     */
    public void setAppLauncherEnabled(Boolean pEnable) {
        // Affects only launchers created by rows already built; with no gateways the list is empty
        // and nothing happens.
        for (AppLauncherField field : appLauncherFields) {
            field.setEnabledAppLaunchItems(pEnable);
        }
    }

    /**
     * update the app launcher items
     */
    public void updateAppLaunchers() {
        // Asks each recorded launcher to rebuild its popup; BoxPropertiesV2Panel calls this before
        // each visibility refresh of this panel.
        for (AppLauncherField field : appLauncherFields) {
            field.updatePopup();
        }
    }

}
