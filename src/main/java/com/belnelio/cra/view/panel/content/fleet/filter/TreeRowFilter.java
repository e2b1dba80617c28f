package com.belnelio.cra.view.panel.content.fleet.filter;

import com.belnelio.cra.model.domain.GroupOwner;
import com.belnelio.cra.view.panel.content.fleet.TableColumnsEnum;

import javax.swing.RowFilter;

/**
 * The row filter concerning the tree of the upper right.
 *
 */
public class TreeRowFilter extends RowFilter<Object, Object> {

    /** Level of the group node selected by the user. */
    private GroupOwner.Levels level;

    /** Name of the node selected by the user. */
    private String name;

    @Override
    public boolean include(javax.swing.RowFilter.Entry<? extends Object, ? extends Object> entry) {

        // No level means nothing chosen in the tree, so every row is kept.
        if (this.level == null) {
            return true;
        }

        switch (this.level) {
            case SP:
                // Exact, case-sensitive match on the cell text; a null name hides every row at
                // this level.
                return (entry.getStringValue(TableColumnsEnum.SERVICE_PROVIDER_COLUMN.getIndex())).equals(this.name);
            case SC:
                return (entry.getStringValue(TableColumnsEnum.SHIPPING_COMPANY_COLUMN.getIndex())).equals(this.name);
            // Any other level does not restrict the rows.
            default:
                return true;
        }
    }

    /**
     * Setter of the {@link TreeRowFilter#level} member.
     *
     * @param level
     *            New level.
     */
    public void setLevel(GroupOwner.Levels level) {

        this.level = level;
    }

    /**
     * Setter of the {@link TreeRowFilter#name} member.
     *
     * @param name
     *            New name.
     */
    public void setName(String name) {

        this.name = name;
    }

}
