/*
 * Builds a fleet model of two appliances behind a row sorter, then checks which rows
 * FleetTableFilters' search leaves visible. The sorter's view row count is the result.
 */
package com.belnelio.cra.view.panel.content.fleet.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.view.panel.content.fleet.FleetTableModel;
import com.belnelio.cra.view.panel.content.fleet.TableColumnsEnum;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import java.util.List;

import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.Test;

/**
 * The rows the fleet table keeps: the search over the displayed columns.
 */
class FleetTableFiltersTest {

	private final FleetTableModel model = new FleetTableModel();
	private final TableRowSorter<FleetTableModel> sorter = new TableRowSorter<>(model);

	/** The default columns (site, hardware id, status), without show-all. */
	private final FleetController controller = new FleetController(null, null, null, null) {
		@Override
		public boolean isColumnDisplayed(TableColumnsEnum column) {
			// Only these three columns count as displayed, so the service provider column is
			// hidden.
			return List.of(TableColumnsEnum.SITE_COLUMN, TableColumnsEnum.HARDWARE_ID_COLUMN,
					TableColumnsEnum.STATUS_COLUMN).contains(column);
		}

		@Override
		public boolean isShowAllEnabled() {
			return false;
		}
	};

	@Test
	void searchLooksInTheDisplayedColumnsOnly() {
		model.refreshFleet(List.of(appliance("Northern Star", ApplianceStatus.AVAILABLE),
				appliance("Blue (Horizon)", ApplianceStatus.NOT_SUBSCRIBED)));
		FleetTableFilters filters = new FleetTableFilters(sorter, controller);
		filters.showAllEnabled(true);

		// The service provider column is hidden.
		filters.updateSearchFieldFilter("SeaNet");
		// SeaNet appears only in the hidden service provider column, so no row matches.
		assertEquals(0, sorter.getViewRowCount());
		// The text is no pattern, and the status is searched as shown.
		filters.updateSearchFieldFilter("(horizon");
		assertEquals(1, sorter.getViewRowCount());
		filters.updateSearchFieldFilter("not subscribed");
		assertEquals(1, sorter.getViewRowCount());
	}

	private static ApplianceDto appliance(String site, ApplianceStatus status) {
		ApplianceDto appliance = new ApplianceDto();
		appliance.setShipName(site);
		// This gives distinct ids: Northern Star gives HW-13 and Blue (Horizon) gives HW-14.
		appliance.setHardwareId("HW-" + site.length());
		appliance.setServiceProvider("SeaNet");
		appliance.setConnectionStatus(status);
		return appliance;
	}
}
