package com.belnelio.cra.view.panel.content.fleet.filter;

import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.model.domain.GroupOwner;

import java.util.HashSet;
import java.util.Set;

import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/**
 * Contains the different {@link RowFilter}. Class in charge of combining the different filters.
 *
 */
public class FleetTableFilters {

    /** The filters to apply. */
    private TreeRowFilter treeFilter;
    private SearchFieldRowFilter searchFieldFilter;
    private ShowAllRowFilter showAllFilter;
    /**
     * Rows must pass every filter in this set, because applyFilters combines them with
     * RowFilter.andFilter, so set order does not matter.
     */
    private Set<RowFilter<Object, Object>> filters;

    /** TableRowSorted with the different {@link RowFilter}. */
    private TableRowSorter rowSorter;

    /** Controller of the EXPLORE YOUR FLEET panel. */
    private FleetController fleetController;

    /**
     * Constructor.
     * Create the different filters and initialize the rowSorter.
     *
     * @param rowSorter
     *            Sorter of the table.
     * @param fleetController
     *            Controller of the main panel of the exploreYourFleet panel.
     */
    public FleetTableFilters(TableRowSorter rowSorter, FleetController fleetController) {

        this.rowSorter = rowSorter;
        this.fleetController = fleetController;
        this.filters = new HashSet<>();

        // Create filter object for each filter.
        this.treeFilter = new TreeRowFilter();
        this.searchFieldFilter = new SearchFieldRowFilter(fleetController);
        this.showAllFilter = new ShowAllRowFilter();
        // Start from the controller's show-all state so the first filtering matches the checkbox.
        this.showAllFilter.setEnabled(this.fleetController.isShowAllEnabled());

        // Add the filter objects to the filters Set..
        this.filters.add(this.treeFilter);
        this.filters.add(this.searchFieldFilter);
        this.filters.add(this.showAllFilter);
        // Apply once here so the table is filtered from the start, not only after the first user
        // change.
        this.applyFilters();

    }

    /**
     * Update the {@link TreeRowFilter} and apply it to restrict the row to those concerned by the tree.
     *
     * @param selectedLevel
     *            Selected level of group.
     * @param selectedName
     *            Selected name in a specific level group.
     */
    public void updateTreeFilter(GroupOwner.Levels selectedLevel, String selectedName) {

        // Update the row filter for the tree selection.
        this.treeFilter.setLevel(selectedLevel);
        this.treeFilter.setName(selectedName);
        // Level and name are both set before re-filtering, so no pass runs with a new level and an
        // old name.
        this.applyFilters();

    }

    /**
     * Update the {@link SearchFieldRowFilter} to take into account the new searchText value and apply it.
     *
     * @param searchText
     *            New searchText.
     */
    public void updateSearchFieldFilter(String searchText) {

        this.searchFieldFilter.setSearchText(searchText);
        // Changing a filter's state alone does not refresh the table; applyFilters hands the
        // combined filter to the sorter again so rows are re-evaluated.
        this.applyFilters();
    }

    /**
     * Enable the showAll filter.
     *
     * @param enabled
     *            True to enable it.
     */
    public void showAllEnabled(boolean enabled) {

        this.showAllFilter.setEnabled(enabled);
        // Same as the other updates: re-apply, or the checkbox change would not show until the
        // next filter update.
        this.applyFilters();
    }

    /**
     * Set the filters to the sorter.
     */
    private void applyFilters() {

        // Filter the table using the different filter.
        this.rowSorter.setRowFilter(RowFilter.andFilter(this.filters));

    }

}
