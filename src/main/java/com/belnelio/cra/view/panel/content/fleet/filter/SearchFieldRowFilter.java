package com.belnelio.cra.view.panel.content.fleet.filter;

import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.view.panel.content.fleet.TableColumnsEnum;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.RowFilter;

/**
 * The row filter concerning the search text field at the left of the right-top search field.
 *
 */
public class SearchFieldRowFilter extends RowFilter<Object, Object> {

    /** TextField currently entered by the user to search. */
    private String searchText = "";

    /** Controller of the EXPLORE YOUR FLEET panel. */
    private FleetController fleetController;

    /** Contains the searchText as the understandable text for the pattern. */
    private Pattern pattern = null;

    /** Matches the pattern. */
    private Matcher matcher = null;

    /**
     * Constructor.
     *
     * @param fleetController
     *            Controller of the main panel of the exploreYourFleet panel.
     */
    public SearchFieldRowFilter(FleetController fleetController) {

        this.fleetController = fleetController;
    }

    @Override
    public boolean include(javax.swing.RowFilter.Entry<? extends Object, ? extends Object> entry) {

        boolean displayRow = false;

        // Empty text keeps every row; pattern and matcher only exist once non-empty text has been
        // set, so they are never used before then.
        if (!this.searchText.isEmpty()) {

            TableColumnsEnum[] columns = TableColumnsEnum.values();

            // Stops at the first matching column; columns the controller reports as hidden are
            // never searched.
            for (int iter = 0; !displayRow && iter < columns.length; iter++) {

                // Test the value of the displayed columns
                if (this.fleetController.isColumnDisplayed(columns[iter])) {

                    // The one matcher is reset for each cell instead of allocating one per row, so
                    // include must not run from several threads at once.
                    this.matcher.reset(entry.getStringValue(columns[iter].getIndex()));
                    displayRow = this.matcher.matches();
                }
            }

        } else {

            displayRow = true;
        }

        return displayRow;
    }

    /**
     * Setter of the new searchText value.
     * Update also the {@link Pattern} used for the search.
     *
     * @param searchText
     *            New text.
     */
    public void setSearchText(String searchText) {

        this.searchText = searchText;
        // For empty text the old pattern is left in place; include ignores it because it checks
        // searchText first.
        if (!this.searchText.isEmpty()) {

            // Create regex pattern
            // Flag : Ignore the case
            // Contains (.*)
            // Pattern.quote to not regard ?+( ... as special character
            this.pattern = Pattern.compile("(?i).*" + Pattern.quote(this.searchText) + ".*");

            // Create the matcher reused for each row.
            this.matcher = this.pattern.matcher("");
        }

    }

}
