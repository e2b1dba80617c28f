package com.belnelio.cra.tools;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A JTable showing the text of the cell under the mouse as its tooltip.
 *
 */
public class ToolTipsJTable extends JTable {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 *
	 * @param model
	 *            the model of the table
	 */
	public ToolTipsJTable(final TableModel model) {
		super(model);
	}

	/**
	 * Return the text of the cell under the mouse.
	 *
	 * @param event
	 *            the mouse event
	 * @return the cell text, or null when there is no cell or no text
	 */
	@Override
	public String getToolTipText(final MouseEvent event) {
		final Point point = event.getPoint();
		final int row = rowAtPoint(point);
		final int column = columnAtPoint(point);
		if (row == -1 || column == -1) {
			return null;
		}
		// Row and column are view indexes; getValueAt converts them to the model.
		final Object value = getValueAt(row, column);
		if (value == null || value.toString().isEmpty()) {
			return null;
		}
		return value.toString();
	}
}
