package com.belnelio.cra.view.panel.content.fleet.filter;

import com.belnelio.cra.view.panel.content.fleet.FleetTableLabelHelper;
import com.belnelio.cra.view.panel.content.fleet.TableColumnsEnum;

import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import javax.swing.RowFilter;

/**
 * The row filter concerning the Show All checkbox.
 *
 */
public class ShowAllRowFilter extends RowFilter<Object, Object> {

    /** Indicate if the show all check box has been selected by the user. */
    private boolean enabled;

    /** Helper to obtain the appliance status labels. */
    private FleetTableLabelHelper labelHelper = new FleetTableLabelHelper();

    @Override
    public boolean include(javax.swing.RowFilter.Entry<? extends Object, ? extends Object> entry) {

        boolean displayRow = true;

        // With show-all checked every row passes; otherwise rows whose status is not subscribed or
        // not activated are hidden.
        if (!this.enabled) {

            /* Display only the row without not_subscribed or not_activated status */
            String statusValue = entry.getStringValue(TableColumnsEnum.STATUS_COLUMN.getIndex());
            // Compares against the displayed label, not the enum name, so the status column must
            // hold the same text the label helper returns.
            boolean isNotSubscribed = statusValue.equals(this.labelHelper.getApplianceStatusLabel(ApplianceStatus.NOT_SUBSCRIBED.name()));
            boolean isNotActivated = statusValue.equals(this.labelHelper.getApplianceStatusLabel(ApplianceStatus.NOT_ACTIVATED.name()));
            displayRow = !isNotSubscribed && !isNotActivated;
        }

        return displayRow;
    }

    /**
     * Setter.
     *
     * @param enabled
     *            New value.
     */
    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

}
