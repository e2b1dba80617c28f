package com.belnelio.cra.view.panel.content.fleet.listener;

import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.model.domain.GroupOwner;
import com.belnelio.cra.view.panel.content.fleet.TreeComboBox;
import com.belnelio.cra.view.panel.content.fleet.filter.FleetTableFilters;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Listener on the main group tree.
 *
 */
public class TreeListener implements ItemListener {

    /**
     * Main group tree => representing the Service provider.
     */
    private TreeComboBox<DefaultMutableTreeNode> comboBox;

    /**
     * Controller of the EXPLORE YOUR FLEET panel.
     */
    private FleetController fleetController;

    /**
     * Table of all the fleet.
     */
    private JTable fleetTable;

    /**
     * Filters contained in the different row sorters linked to the different tables.
     */
    private FleetTableFilters fleetTableFilters;

    /**
     * Constructor. Initialize the listener to the group tree.
     *
     * @param fleetController
     *            Controller of the panel.
     * @param table
     *            Table of the appliances.
     * @param comboBox
     *            Tree containing the different groups.
     * @param tableFilters
     *            Filters contains in the sorter.
     */
    public TreeListener(FleetController fleetController, JTable table, TreeComboBox<DefaultMutableTreeNode> comboBox, FleetTableFilters tableFilters) {
        this.fleetController = fleetController;
        this.comboBox = comboBox;
        this.fleetTable = table;
        this.fleetTableFilters = tableFilters;
    }

    /**
     * Runs for every item event without checking its state change, so deselection events also
     * re-filter; it reads the combo's current item, not the event's item.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {

        // Clear appliance selection to possibly empty the selection only if a new tree node has been selected.
        this.fleetTable.getSelectionModel().clearSelection();

        // Recover the value of the combo box item.
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) this.comboBox.getSelectedItem();
        // Every tree node is expected to carry a GroupOwner; a null selected node or another user
        // object type throws here.
        GroupOwner selected = (GroupOwner) selectedNode.getUserObject();

        // The selection was cleared above, so a row hidden by the new tree filter cannot stay
        // selected.
        this.fleetTableFilters.updateTreeFilter(selected.getLevel(), selected.getName());
    }

}
