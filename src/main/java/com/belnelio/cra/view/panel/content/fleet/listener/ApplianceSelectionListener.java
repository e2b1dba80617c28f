package com.belnelio.cra.view.panel.content.fleet.listener;

import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.view.panel.content.fleet.FleetTableModel;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/* To detect when a line has been selected
 * */
public class ApplianceSelectionListener implements ListSelectionListener {

    /**
     * Model containing the datas
     */
    private FleetTableModel dataModel;

    /**
     * Current row sorter
     */
    private RowSorter<?> rowSorter;

    /**
     * Controller of the EXPLORE YOUR FLEET panel.
     */
    private FleetController fleetController;

    /**
     * Constructor
     */
    public ApplianceSelectionListener(final FleetTableModel applianceTableModel, final RowSorter<?> tableRowSorter, final FleetController fleetController) {

        /** Controller of the panel */
        this.fleetController = fleetController;

        /** Sorter of the appliances in the table */
        this.rowSorter = tableRowSorter;

        /** Model of the fleet table */
        this.dataModel = applianceTableModel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {

        // Ignore intermediate events while the selection is still changing; only the final state
        // reaches the controller.
        if (e.getValueIsAdjusting()) {
            return;
        }

        // Assumes the table uses a DefaultListSelectionModel; any other model type throws
        // ClassCastException here.
        ListSelectionModel lsm = (DefaultListSelectionModel) e.getSource();
        // An empty selection, such as after the tree listener clears it, notifies nothing.
        if (!lsm.isSelectionEmpty()) {
            // Only the lead row is reported, even when several rows are selected; it is a view
            // index and must be converted.
            int selectedRow = lsm.getLeadSelectionIndex();
            // Before the apply of the sorter and the filter, row and column value are different to the ones clicked by the user.
            int modelSelection = this.rowSorter.convertRowIndexToModel(selectedRow);

            // Recover the selected Appliance through the model.
            ApplianceDto applianceSelected = this.dataModel.getApplianceInfo(modelSelection);
            this.fleetController.applianceSelected(applianceSelected);
        }

    }

}
