package com.belnelio.cra.view.panel.content.fleet.listener;

import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.view.panel.content.fleet.filter.FleetTableFilters;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener on search text field.
 *
 */
public class SearchTextFieldListener implements DocumentListener {

    /**
     * Used only to trace unexpected changedUpdate calls.
     */
    private static final Logger LOG = LoggerFactory.getLogger(SearchTextFieldListener.class);

    /**
     * The right-top search text field.
     */
    private JTextField textField;

    /**
     * Controller of the EXPLORE YOUR FLEET panel.
     */
    private FleetController fleetController;

    /**
     * Table of all the fleet.
     */
    private JTable table;

    /**
     * Filters contained in the different row sorters linked to the different tables.
     */
    private FleetTableFilters fleetTableFilters;

    /**
     * Constructor. Initialize the listener to the searchTextField at the upper right of the table.
     *
     * @param textField
     *            Search field.
     * @param fleetController
     *            Controller of the panel.
     * @param table
     *            Table of the appliances.
     * @param tableFilters
     *            Filters contains in the sorter.
     */
    public SearchTextFieldListener(JTextField textField, FleetController fleetController, JTable table, FleetTableFilters tableFilters) {
        this.textField = textField;
        this.fleetController = fleetController;
        this.table = table;
        this.fleetTableFilters = tableFilters;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {

        // Reads the whole field text rather than the inserted fragment, so each keystroke
        // re-filters with the full current text.
        this.fleetTableFilters.updateSearchFieldFilter(this.textField.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {

        // Deleting down to an empty field passes "" and brings every row back.
        this.fleetTableFilters.updateSearchFieldFilter(this.textField.getText());
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Plain text fields do not fire attribute-change events, so nothing is filtered here; the
        // call is only logged.
        LOG.debug("Unexpected call of the method changeUpdate for SearchTextFieldListener");
    }

}
