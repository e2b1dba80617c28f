/*
 * Document listener that reapplies the fleet table's search filter whenever text is inserted into
 * or removed from the search field.
 */
package com.belnelio.cra.view.panel.content.fleet.listener;

import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.view.panel.content.fleet.filter.FleetTableFilters;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchTextFieldListener implements DocumentListener {

	private static final Logger LOG = LoggerFactory
			.getLogger(SearchTextFieldListener.class);

	private JTextField textField;
	private FleetController fleetController;
	private FleetTableFilters fleetTableFilters;
	private JTable table;

	public SearchTextFieldListener(final JTextField textField,
			final FleetController fleetController, final JTable table,
			final FleetTableFilters tableFilters) {
		this.textField = textField;
		this.fleetController = fleetController;
		this.table = table;
		this.fleetTableFilters = tableFilters;
	}

	@Override
	public void insertUpdate(final DocumentEvent e) {
		// Reads the whole field, not the event's change, and trims it, so " abc " filters as
		// "abc".
		fleetTableFilters.updateSearchFieldFilter(textField.getText().trim());
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {
		fleetTableFilters.updateSearchFieldFilter(textField.getText().trim());
	}

	@Override
	public void changedUpdate(final DocumentEvent e) {
		// Attribute-change events do not affect plain text search, so this method only logs.
		LOG.debug("Unexpected call of the method changeUpdate for SearchTextFieldListener");

	}
}
