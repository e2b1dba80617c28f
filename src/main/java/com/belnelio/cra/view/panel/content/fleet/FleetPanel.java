/*
 * Shows the fleet of remote appliances as a sortable, filterable single-selection table under a
 * row holding a search icon, a search field and a refresh button. The constructor must build the
 * components first, then the sorter, which needs the table and model, and then the listeners and
 * filters, which need the sorter. The panel reacts to four event sources: fleet model events
 * reload rows, repaint or auto-select the active appliance, connection status events disable or
 * re-enable the controls, a successful authentication re-enables them and reloads the fleet, and
 * preference changes reapply column visibility and the show-all filter. Columns are hidden by
 * shrinking them to zero width, so every column stays in the column model.
 */
package com.belnelio.cra.view.panel.content.fleet;

import com.belnelio.cra.controller.FleetController;
import com.belnelio.cra.model.FleetModel;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.StatusModel;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.event.fleet.FleetModelChangedEvent;
import com.belnelio.cra.model.event.fleet.NewActiveApplianceEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.model.listener.StatusListener;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.IconLabel;
import com.belnelio.cra.view.common.buttons.URAIconButton;
import com.belnelio.cra.view.panel.content.fleet.filter.FleetTableFilters;
import com.belnelio.cra.view.panel.content.fleet.listener.ApplianceSelectionListener;
import com.belnelio.cra.view.panel.content.fleet.listener.SearchTextFieldListener;
import com.belnelio.cra.view.theme.URAIcon;

import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.table.TableRowSorter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Graphical component representing the fleet of remote appliances <br>
 * It is a table of remote with main informations (status, type, and so on) <br>
 * It is also composed of a button Refresh to update model fleet and a search
 * field
 */
public class FleetPanel extends JPanel implements FleetListener, StatusListener, AuthenticationListener, PreferenceListener {

    /**
     * Logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FleetPanel.class);

    // //////////////////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    // //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Unique Serial version UID
     */
    private static final long serialVersionUID = -2089323425553455430L;

    /**
     * Lower width bound for every displayed column.
     */
    private static final int TABLE_COLUMN_MIN_WIDTH = 50;

    /**
     * Maximum and preferred width for the wider displayed columns.
     */
    private static final int TABLE_COLUMN_MAX_WIDTH = 2000;

    /**
     * Maximum, minimum and preferred width given to a hidden column.
     */
    private static final int HIDE_COLUMN_WITH = 0;

    /**
     * Maximum and preferred width for the type, hardware id and status columns, which are half the
     * other columns' preferred width.
     */
    public static final int TABLE_SMALL_COLUMN_WIDTH = 1000;

    // //////////////////////////////////////////////////////////////////////////////////////
    // ELEMENTS
    // //////////////////////////////////////////////////////////////////////////////////////
    private ToolTipsJTable fleetTable;

    /**
     * Created in buildTablePanel; rows in the view map to rows here through the sorter.
     */
    private FleetTableModel fleetTableModel;

    private FleetController fleetController;

    /**
     * The same sorter is given to the selection listener and the filters, so sorting and filtering
     * both act on it.
     */
    private TableRowSorter tableSorter;

    private JTextField tableResearch;

    private JLabel tableResearchLabel;

    private JButton refreshBtn;

    /**
     * Created in addListernersAndFilters and used again on each preference change to apply the
     * show-all setting.
     */
    private FleetTableFilters tableFilters;

    // //////////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    // //////////////////////////////////////////////////////////////////////////////////////
    public FleetPanel(final FleetController fleetController) {
        // Set before building because buildTablePanel queries the controller for column
        // visibility.
        this.fleetController = fleetController;

        setLayout(new GridBagLayout());
        // Order matters: addTableSorters needs fleetTable and fleetTableModel from buildPanels,
        // and addListernersAndFilters needs tableSorter.
        buildPanels();
        addTableSorters();
        addListernersAndFilters();
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // LISTENER METHODS
    // //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Add all action listener and filters to the Fleet Panel <br>
     * Table selection Listener <br>
     * Table filters <br>
     * SearchTextField DocumentListener <br>
     * RefreshButton ActionListener <br>
     */
    private void addListernersAndFilters() {

        // The listener receives the model and the sorter together with the controller.
        final ApplianceSelectionListener tableListener = new ApplianceSelectionListener(fleetTableModel, tableSorter,
                fleetController);
        fleetTable.getSelectionModel().addListSelectionListener(tableListener);
        // The filters work through the sorter, so whatever they hide is hidden in the table view.
        tableFilters = new FleetTableFilters(tableSorter, fleetController);

        final SearchTextFieldListener searchTextFieldListener = new SearchTextFieldListener(tableResearch,
                fleetController,
                fleetTable, tableFilters);
        // The listener fires on every insertion or removal in the search field.
        tableResearch.getDocument().addDocumentListener(searchTextFieldListener);

        refreshBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Logs the coded message through XmlLogParser and then asks the controller to
                // reload the fleet; the table refreshes when FLEET_CHANGED comes back.
                XmlLogParser.logMessage("C006M0105", LOGGER);
                fleetController.refreshFleet();
            }

        });
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // BUILD METHODS
    // //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Build the main panels
     */
    private void buildPanels() {
        // Placement comes from explicit grid coordinates, so order only matters in that the table
        // must exist before the sorter is built.
        buildSearchPanel();
        buildRefreshButton();
        buildTablePanel();

    }

    /**
     * build the remote table panel
     */
    private void buildTablePanel() {
        // create table panel and table
        fleetTableModel = new FleetTableModel();
        fleetTable = new ToolTipsJTable(fleetTableModel);
        // Single selection matches NEW_ACTIVE_APPLIANCE handling, which selects exactly one row.
        fleetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With reordering off, a column's view index equals its model index, which the
        // column-model lookups by TableColumnsEnum index rely on.
        fleetTable.getTableHeader().setReorderingAllowed(false);

        final JScrollPane tableScrollPane = new JScrollPane(fleetTable);
        tableScrollPane.setBorder(BorderFactory.createEmptyBorder());

        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(5, 5, 5, 5);

        // weighty 1 gives all spare vertical space to the table.
        constraints.weighty = 1.0;
        constraints.weightx = 1.0;
        // Spanning five columns puts the table under the icon, the search field and the refresh
        // button; row 1 holds nothing, so the table sits right below row 0.
        constraints.gridwidth = 5;
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.LINE_START;
        add(tableScrollPane, constraints);

        // Adjust column size and behavior
        configureAllColumns();
    }

    /**
     * build the search panel
     */
    private void buildSearchPanel() {
        final GridBagConstraints constraints = new GridBagConstraints();

        // 15 by 15 search icon in cell (0, 0), left-aligned and not stretched.
        tableResearchLabel = new IconLabel(URAIcon.SEARCH, 15, 15);

        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(5, 5, 0, 0);
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.LINE_START;
        add(tableResearchLabel, constraints);

        tableResearch = new JTextField();
        // The minimum size keeps the field at least 110 by 30 when the panel is narrow.
        tableResearch.setMinimumSize(new Dimension(110, 30));

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 0, 5);
        // weightx 1 gives the field all spare width in row 0, so the refresh button in column 4
        // stays at the right edge.
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridx = 1;
        constraints.gridy = 0;
        add(tableResearch, constraints);
    }

    /**
     * build the refresh button
     */
    private void buildRefreshButton() {
        // Fixed at 27 by 27, not focusable, with a localized tooltip.
        refreshBtn = new URAIconButton(URAIcon.REFRESH);

        refreshBtn.setToolTipText(GuiLabels.getInstance().getString("REMOTE_LIST_BUTTON_REFRESH"));
        refreshBtn.setFocusable(false);
        refreshBtn.setPreferredSize(new Dimension(27, 27));
        refreshBtn.setMinimumSize(new Dimension(27, 27));

        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 0, 5);

        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        // Column 4 is the rightmost cell, the last one the table spans.
        constraints.gridx = 4;
        constraints.gridy = 0;
        add(refreshBtn, constraints);
    }

    /**
     * Configure the table sorters for each column
     */
    private void addTableSorters() {
        // Six ascending keys on columns 0 to 5: column 0 is sorted first, and rows equal there are
        // ordered by column 1, then 2, and so on.
        final List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(4, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(5, SortOrder.ASCENDING));
        // Rows start sorted by these keys, and the sorter is also what the filters and selection
        // listener use.
        tableSorter = new TableRowSorter<>(fleetTableModel);
        tableSorter.setSortKeys(sortKeys);
        fleetTable.setRowSorter(tableSorter);

    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // UTILS METHODS
    // //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Resize columns to hide them if necessary following preference controller
     */
    private void configureAllColumns() {
        // Every enum value is visited, so each column is either given its default widths or
        // hidden.
        for (TableColumnsEnum column : TableColumnsEnum.values()) {
            configureColumn(column);
        }
    }

    /**
     * Resize the Table columns to hide or display one of them
     *
     * @param column
     *            Enum of the column to hide or display
     */
    private void configureColumn(TableColumnsEnum column) {
        // Visibility comes from the controller, which the preferences feed.
        if (fleetController.isColumnDisplayed(column)) {
            configureColumnDefault(column.getIndex());
        } else {
            hideColumn(column.getIndex());
        }
    }

    /**
     * Configure a column to be displayable in the table by setting the min & max
     * width with default values
     *
     * @param columnIndex
     *            Index of the column in the table to configure
     */
    private void configureColumnDefault(final int columnIndex) {
        fleetTable.getColumnModel().getColumn(columnIndex).setResizable(true);
        // Type, hardware id and status columns get max and preferred widths of 1000; any other
        // column gets 2000. All use a minimum of 50.
        if (Arrays.asList(TableColumnsEnum.TYPE_COLUMN.getIndex(), TableColumnsEnum.HARDWARE_ID_COLUMN.getIndex(),
                TableColumnsEnum.STATUS_COLUMN.getIndex()).contains(columnIndex)) {
            fleetTable.getColumnModel().getColumn(columnIndex).setMinWidth(TABLE_COLUMN_MIN_WIDTH);
            fleetTable.getColumnModel().getColumn(columnIndex).setMaxWidth(TABLE_SMALL_COLUMN_WIDTH);
            fleetTable.getColumnModel().getColumn(columnIndex).setPreferredWidth(TABLE_SMALL_COLUMN_WIDTH);
        } else {
            fleetTable.getColumnModel().getColumn(columnIndex).setMinWidth(TABLE_COLUMN_MIN_WIDTH);
            fleetTable.getColumnModel().getColumn(columnIndex).setMaxWidth(TABLE_COLUMN_MAX_WIDTH);
            fleetTable.getColumnModel().getColumn(columnIndex).setPreferredWidth(TABLE_COLUMN_MAX_WIDTH);
        }
        // Lays the table out again so the new widths take effect at once.
        fleetTable.doLayout();
    }

    /**
     * Hide the given column by resizing it to 0px
     *
     * @param columnIndex
     *            Index of the column to hide
     */
    private void hideColumn(final int columnIndex) {
        // Zero width with resizing off keeps the user from dragging the column back open.
        fleetTable.getColumnModel().getColumn(columnIndex).setMaxWidth(HIDE_COLUMN_WITH);
        fleetTable.getColumnModel().getColumn(columnIndex).setMinWidth(HIDE_COLUMN_WITH);
        fleetTable.getColumnModel().getColumn(columnIndex).setPreferredWidth(HIDE_COLUMN_WITH);
        fleetTable.getColumnModel().getColumn(columnIndex).setResizable(false);
        fleetTable.doLayout();
    }

    /**
     * Disable the table component
     */
    private void disablePanel() {
        // Table configuration
        fleetTable.setEnabled(false);
        fleetTable.getTableHeader().setEnabled(false);
        // Disabled text colour comes from UIManager; the selection background is left as the
        // caller set it.
        fleetTable.setForeground(UIManager.getColor("Fleet[Disabled].foreground"));
        fleetTable.setSelectionForeground(UIManager.getColor("Fleet[Selected].foreground"));

        // Control refresh fleet table components
        refreshBtn.setEnabled(false);
        // The refresh button and search field are also disabled, so the fleet cannot be reloaded
        // or filtered while disabled.
        tableResearch.setEnabled(false);

    }

    /**
     * Enable the table component
     */
    private void enablePanel() {
        // Table configuration
        fleetTable.setEnabled(true);
        fleetTable.getTableHeader().setEnabled(true);
        // Restores the enabled foreground and the plain selection colours, undoing any
        // connected-state selection colours.
        fleetTable.setForeground(UIManager.getColor("Fleet[Enabled].foreground"));
        fleetTable.setSelectionBackground(UIManager.getColor("Fleet[Selected].background"));
        fleetTable.setSelectionForeground(UIManager.getColor("Fleet[Selected].foreground"));

        // Control refresh fleet table components
        refreshBtn.setEnabled(true);
        tableResearch.setEnabled(true);
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Listener methods
    // //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void fleetEventOccured(final EventObject event, final FleetModel.FleetModelEventsEnum eventType) {
        // Only three event types act; any other is ignored.
        switch (eventType) {
        case FLEET_CHANGED:
            /*
             * update the component
             */
            fleetTableModel.refreshFleet(((FleetModelChangedEvent) event).getNewFleet());
            // Any fleet reload re-enables the table, including one started by the DISCONNECTING
            // branch of the status handler.
            enablePanel();
            break;
        case ACTIVE_APPLIANCE_UPDATED:

            /*
             * update the component
             */
            fleetTable.repaint();
            break;
        case NEW_ACTIVE_APPLIANCE:

            int modelId;
            int rowId;

            // Select active appliance in table
            // If userwanted to manually select a row in table that row remains selected
            if (fleetTable.getSelectedRow() == -1) {
                // A negative result means the new active appliance is not in the model, and
                // nothing is selected.
                modelId = fleetTableModel
                        .getApplianceIndexIntoModel(((NewActiveApplianceEvent) event).getNewActiveAppliance());
                if (modelId >= 0) {
                    // Sorting and filtering move rows, so the model index is converted to a view
                    // index; for example an appliance at model row 3 shown first selects view row
                    // 0, and -1 means it is filtered out.
                    rowId = fleetTable.convertRowIndexToView(modelId);
                    if (rowId >= 0) {
                        fleetTable.setRowSelectionInterval(rowId, rowId);
                    }
                }
            }

            break;

        default:
            break;
        }
    }

    /**
     * Runs for each change of user connection status; the switch decides whether the controls are
     * disabled, re-enabled or left as they are.
     */
    public void statusEventOccured(final EventObject event, final StatusModel.UserConnectionStatus eventType) {
        switch (eventType) {
        case CONNECTED:
            // While connected, the table and controls are disabled and the active appliance is
            // marked connected.
            disablePanel();
            fleetController.modifyActiveApplianceStatus(ApplianceStatus.CONNECTED);

            // These selection colours override the ones disablePanel set, so the connected
            // appliance's row stands out.
            fleetTable.setSelectionBackground(UIManager.getColor("Fleet[Selected+Connected].background"));
            fleetTable.setSelectionForeground(UIManager.getColor("Fleet[Selected+Connected].foreground"));
            break;
        case RESERVED:
            disablePanel();
            // Mark the active appliance as reserved
            fleetController.modifyActiveApplianceStatus(ApplianceStatus.RESERVED);
            break;
        case DISCONNECTING:
            // A fleet refresh is requested, and its FLEET_CHANGED event re-enables the panel.
            disablePanel();
            fleetController.refreshFleet();
            fleetTable.setSelectionBackground(UIManager.getColor("Fleet[Selected].background"));
            break;
        case DISCONNECTED:
            // The panel is not re-enabled here. Only FLEET_CHANGED, authentication or another
            // status re-enables it. After a logout, nothing is refreshed.
            if (fleetController.isUserLogin()) {
                // Passes 2000 to refreshActiveAppliance, only while a user is logged in.
                fleetController.refreshActiveAppliance(2000L);
            }
            break;
        default:
            // Any other status re-enables the controls and reloads the fleet, but only while a
            // user is logged in.
            if (fleetController.isUserLogin()) {
                enablePanel();
                fleetController.refreshFleet();
            }
            break;
        }
    }

    public void onAuthenticationEvent(final AuthenticationEvent event) {
        // Events for failed or ended authentication are ignored here.
        if (event.isAuthenticated()) {
            enablePanel();
            fleetController.refreshFleet();
        }
    }

    @Override
    public void preferenceChange(final EventObject event, final PreferenceModel.PreferenceModelEventsEnum eventType) {

        switch (eventType) {
        // Column visibility and the show-all filter are reapplied from the current preferences.
        case PREFERENCE_CHANGED:
            // Reconfigure the table
            configureAllColumns();
            // Repaints so the new column widths show without waiting for the next data change.
            fleetTable.repaint();

            // Update filters
            tableFilters.showAllEnabled(fleetController.isShowAllEnabled());

            break;
        default:
            break;
        }
    }

}
