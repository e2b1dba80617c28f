/*
 * Swing table model that shows a list of appliance records, one row per appliance, in six columns
 * whose header texts are looked up once when the class loads. The backing list is a synchronized
 * list, and every multi-step read and the replace in refreshFleet lock on it, so a refresh cannot
 * interleave with a row lookup. refreshFleet swaps the whole contents and then fires a
 * data-changed event, which makes the table query getRowCount and getValueAt again. Cells fall
 * back to the helper's no-data label or to an empty string when a value is missing.
 */
package com.belnelio.cra.view.panel.content.fleet;

import com.belnelio.cra.tools.NullSafeExtractor;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FleetTableModel extends AbstractTableModel {


	private static final long serialVersionUID = 1L;

	private List<ApplianceDto> fleet;

	private FleetTableLabelHelper labelHelper;

	/**
	 * getColumnName indexes this array by position, while getValueAt compares against each
	 * constant's getIndex(), so headers only line up with cell contents if this order matches
	 * those indices.
	 */
	private static final String[] COLUMN_NAMES = new String[] {
			GuiLabels.getInstance().getString(TableColumnsEnum.SITE_COLUMN.getLabelKey()),
			GuiLabels.getInstance().getString(TableColumnsEnum.HARDWARE_ID_COLUMN.getLabelKey()),
			GuiLabels.getInstance().getString(TableColumnsEnum.TYPE_COLUMN.getLabelKey()),
			GuiLabels.getInstance().getString(TableColumnsEnum.SERVICE_PROVIDER_COLUMN.getLabelKey()),
			GuiLabels.getInstance().getString(TableColumnsEnum.SHIPPING_COMPANY_COLUMN.getLabelKey()),
			GuiLabels.getInstance().getString(TableColumnsEnum.STATUS_COLUMN.getLabelKey()) };

	public FleetTableModel() {
		this(new FleetTableLabelHelper());
	}

	/**
	 * Allows a different label helper to be supplied; the public constructor passes a newly
	 * created default one.
	 */
	FleetTableModel(FleetTableLabelHelper labelHelper) {
		// The synchronized wrapper makes single calls such as size() lock on the list, and
		// compound sequences below lock the same list explicitly.
		fleet = Collections.synchronizedList(new ArrayList<ApplianceDto>());
		this.labelHelper = labelHelper;
	}

	@Override
	public int getColumnCount() {
		return FleetTableModel.COLUMN_NAMES.length;
	}

	@Override
	public int getRowCount() {
		return fleet.size();
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		synchronized (fleet) {
			// Out-of-range or null rows yield null instead of an exception; for example, row 5 of
			// a 3-element list returns null.
			if (fleet.isEmpty() || rowIndex < 0 || rowIndex >= fleet.size() || fleet.get(rowIndex) == null) {
				return null;
			}

			final ApplianceDto appliance = fleet.get(rowIndex);

			if (columnIndex == TableColumnsEnum.SITE_COLUMN.getIndex()) {
				// Site shows the ship name, else the common name, else an empty string.
				return NullSafeExtractor.extractNotEmptyOrDefault(appliance.getShipName(),
						NullSafeExtractor.extractNotEmptyOrDefault(appliance.getCommonName(), ""));

			} else if (columnIndex == TableColumnsEnum.HARDWARE_ID_COLUMN.getIndex()) {
				return NullSafeExtractor.extractNotEmptyOrDefault(appliance.getHardwareId(),
						labelHelper.getRemoteListNoData());

			} else if (columnIndex == TableColumnsEnum.TYPE_COLUMN.getIndex()) {
				return appliance.getClientType();

			} else if (columnIndex == TableColumnsEnum.SERVICE_PROVIDER_COLUMN.getIndex()) {
				return NullSafeExtractor.extractNotEmptyOrDefault(appliance.getServiceProvider(),
						labelHelper.getRemoteListNoData());

			} else if (columnIndex == TableColumnsEnum.SHIPPING_COMPANY_COLUMN.getIndex()) {
				return NullSafeExtractor.extractNotEmptyOrDefault(appliance.getShippingCompany(),
						labelHelper.getRemoteListNoData());

			} else if (columnIndex == TableColumnsEnum.STATUS_COLUMN.getIndex()) {
				// The status name is mapped to a display label; if there is no label, the raw name
				// is shown, and if there is no name, an empty string.
				final String connectionStatus = NullSafeExtractor.extractName(appliance.getConnectionStatus());
				String statusLabel = null;
				if (connectionStatus != null) {
					statusLabel = labelHelper.getApplianceStatusLabel(connectionStatus);
				}
				return NullSafeExtractor.extractNotEmptyOrDefault(statusLabel,
						NullSafeExtractor.extractNotEmptyOrDefault(connectionStatus, ""));
			}

			// A column index matching no constant gives an empty cell.
			return "";
		}
	}

	public ApplianceDto getApplianceInfo(final int selectedIndex) {
		synchronized (fleet) {
			if (selectedIndex < 0 || selectedIndex >= this.fleet.size()) {
				return null;
			}
			return fleet.get(selectedIndex);
		}
	}

	@Override
	public String getColumnName(final int columnIndex) {
		return FleetTableModel.COLUMN_NAMES[columnIndex];
	}

	public int getApplianceIndexIntoModel(final ApplianceDto appliance) {
		synchronized (fleet) {
			int idx = -1;
			for (final ApplianceDto currentAppliance : fleet) {
				// Returns -1 when nothing matches; with equal duplicates, indexOf reports the
				// first equal position.
				if (currentAppliance.equals(appliance)) {
					idx = fleet.indexOf(currentAppliance);
				}
			}
			return idx;
		}
	}

	public void refreshFleet(final List<ApplianceDto> newFleet) {
		synchronized (fleet) {
			// Clear and addAll run under the lock, so readers never see a half-replaced list.
			if (!fleet.isEmpty()) {
				fleet.clear();
			}

			fleet.addAll(newFleet);

			// Tells the table that rows and cells must be reloaded.
			fireTableDataChanged();
		}
	}
}
