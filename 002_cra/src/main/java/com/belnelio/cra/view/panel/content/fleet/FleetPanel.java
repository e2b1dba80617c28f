/*
 * Shows the appliance fleet in a table that can be sorted and filtered and allows one selection at
 * a time, with a search field and a refresh button on the row above it. The constructor builds the
 * widgets, then the row sorter, then the listeners. Each step uses objects that the previous step
 * created. As a listener, the panel reacts to several kinds of event. Fleet events refill the
 * table model and select the active appliance. Connection status events lock or unlock the panel
 * and call the controller to change or reload data. Authentication and preference events unlock
 * the panel or reapply which columns are shown.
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
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.fleet.filter.FleetTableFilters;
import com.belnelio.cra.view.panel.content.fleet.listener.ApplianceSelectionListener;
import com.belnelio.cra.view.panel.content.fleet.listener.SearchTextFieldListener;

import fr.belnelio.xchange.ura.api.v1.ApplianceStatus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panneau d'affichage de la liste de la flotte.
 * 
 */
public class FleetPanel extends JPanel implements FleetListener, StatusListener, AuthenticationListener,
        PreferenceListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(FleetPanel.class);

    private static final long serialVersionUID = -2089323425553455430L;
    
    /**
     * Visible columns can be resized between these bounds. The maximum is also used as the
     * preferred width, so every visible column starts from the same preferred width.
     */
    private static final int TABLE_COLUMN_MIN_WIDTH = 50;
    private static final int TABLE_COLUMN_MAX_WIDTH = 2000;
    /**
     * Largeur de colonne pour masquer une colonne 
     */
    private static final int HIDE_COLUMN_WITH = 0;
    
    /**
     * Listes des clients à afficher
     */
    private ToolTipsJTable fleetTable;

    /**
     * Model de données tu tableau
     */
    private FleetTableModel fleetTableModel;

    /**
     * Controlleur de la list des appareils
     */
    private FleetController fleetController;

    /**
     * Modification de tri de la table
     */
    private TableRowSorter tableSorter;

    /**
     * Champs pour la saisie de recherche/filtrage
     */
    private JTextField tableResearch;

    /**
     * Label associe a la zone de saisie de recherche/filtrage
     */
    private JLabel tableResearchLabel;

    /**
     * Bouton de rafraichissement de la liste
     */
    private JButton refreshBtn;

    /**
     * Gere les filtres possibles sur la table de la flotte
     */
    private FleetTableFilters tableFilters;

    /**
     * Instanciation du panal
     * 
     * @param fleetController
     *            controlleur fleet.
     */
    public FleetPanel(FleetController fleetController) {
        super();
        this.fleetController = fleetController;

        // The grid holds the search icon at column 0, the search field at column 1 and the refresh
        // button at column 4, all on row 0. The table is on row 2 and spans five columns.
        this.setLayout(new GridBagLayout());

        // fleetController must already be set here, because buildTablePanel ends with
        // configureAllColumns, which asks the controller which columns to show.
        buildPanels();

        // The sorter wraps fleetTableModel, so it can only be built after buildPanels. The
        // listeners then need tableSorter, tableResearch and refreshBtn, so
        // addListernersAndFilters must come last.
        addTableSorters();
        addListernersAndFilters();
    }

    /**
     * Construction des differentes parties du panel (tableau, boutons, label)
     */
    private void buildPanels() {
        buildSearchPanel();
        buildRefreshButton();

        buildTablePanel();

    }

    /**
     * Construction et affichage du tableau
     */
    private void buildTablePanel() {

        fleetTableModel = new FleetTableModel();

        fleetTable = new ToolTipsJTable(fleetTableModel);
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so at most one appliance row is selected
        // at a time.
        fleetTable.setSelectionMode(0);

        // Columns cannot be reordered, so view column indexes always equal model indexes.
        // configureColumn relies on this when it passes TableColumnsEnum indexes to
        // getColumnModel().getColumn.
        fleetTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane tableScrollPane = new JScrollPane(fleetTable);
        tableScrollPane.setBorder(BorderFactory.createEmptyBorder());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(5, 5, 5, 5);
        // Both weights are 1, so the table takes all spare space in the panel. The top-row widgets
        // keep weighty 0.
        constraints.weighty = 1;
        constraints.weightx = 1;
        constraints.gridwidth = 5;
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.LINE_START;

        this.add(tableScrollPane, constraints);
        configureAllColumns();
    }

    /**
     * Construction et affichage du panel de recherche
     */
    private void buildSearchPanel() {
        GridBagConstraints constraints = new GridBagConstraints();

        tableResearchLabel = new JLabel(IconManager.getInstance().getResizeImageIcon("search.png"));
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(5, 5, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.LINE_START;
        this.add(tableResearchLabel, constraints);

        tableResearch = new JTextField();
        // The minimum size keeps the search field usable when the panel is narrowed.
        tableResearch.setMinimumSize(new Dimension(110, 30));
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 0, 5);
        // Only the search field has weightx 1 on the top row, so it takes the horizontal slack and
        // pushes the refresh button to the right edge.
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.gridx = 1;
        constraints.gridy = 0;
        this.add(tableResearch, constraints);
    }

    /**
     * Construction du bouton de rafraichissement
     */
    private void buildRefreshButton() {
        ImageIcon refreshIcon = IconManager.getInstance().getResizeImageIcon("refresh.png");
        refreshBtn = new JButton(refreshIcon);
        refreshBtn.setToolTipText(GuiLabels.getInstance().getString("REMOTE_LIST_BUTTON_REFRESH"));

        // The button is not focusable, so clicking it does not take keyboard focus away from the
        // search field or the table.
        refreshBtn.setFocusable(false);
        refreshBtn.setPreferredSize(new Dimension(27, 27));
        refreshBtn.setMinimumSize(new Dimension(27, 27));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 0, 5);
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.gridx = 4;
        constraints.gridy = 0;
        this.add(refreshBtn, constraints);
    }

    /**
     * Ajout des tris pour chaque colonne sur le tableau
     */
    private void addTableSorters() {
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();

        // The list order sets sort priority. Rows are sorted by site first, and rows with the same
        // site are then ordered by hardware id, then type, and so on. For example, two rows with
        // site "A" and hardware ids "2" and "1" show "1" first.
        sortKeys.add(new RowSorter.SortKey(TableColumnsEnum.SITE_COLUMN.getIndex(), SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(TableColumnsEnum.HARDWARE_ID_COLUMN.getIndex(), SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(TableColumnsEnum.TYPE_COLUMN.getIndex(), SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(TableColumnsEnum.SERVICE_PROVIDER_COLUMN.getIndex(), SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(TableColumnsEnum.SHIPPING_COMPANY_COLUMN.getIndex(), SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(TableColumnsEnum.STATUS_COLUMN.getIndex(), SortOrder.ASCENDING));

        tableSorter = new TableRowSorter<FleetTableModel>(fleetTableModel);
        tableSorter.setSortKeys(sortKeys);

        fleetTable.setRowSorter(tableSorter);
    }

    /**
     * Configure toutes les colonnes du tableau
     */
    private void configureAllColumns() {
        for (TableColumnsEnum column : TableColumnsEnum.values()) {
            configureColumn(column);
        }
    }

    /**
     * Configure l'affichage d'une colonne
     * 
     * @param column
     *            la colonne a configurer
     */
    private void configureColumn(TableColumnsEnum column) {
        // The controller's display setting decides between the normal width bounds and a zero
        // width.
        if (fleetController.isColumnDisplayed(column)) {
            configureColumnDefault(column.getIndex());
        } else {
            hideColumn(column.getIndex());
        }
    }

    /**
     * Configure l'affichage d'une colonne par défaut
     * 
     * @param columnIndex
     *            index de la colonne
     */
    private void configureColumnDefault(int columnIndex) {
        fleetTable.getColumnModel().getColumn(columnIndex).setResizable(true);
        fleetTable.getColumnModel().getColumn(columnIndex).setMinWidth(TABLE_COLUMN_MIN_WIDTH);
        fleetTable.getColumnModel().getColumn(columnIndex).setMaxWidth(TABLE_COLUMN_MAX_WIDTH);
        fleetTable.getColumnModel().getColumn(columnIndex).setPreferredWidth(TABLE_COLUMN_MAX_WIDTH);
        // Lays out the table again at once so the new width bounds take effect without waiting for
        // a resize.
        fleetTable.doLayout();
    }

    /**
     * Cache une colonne
     * 
     * @param columnIndex
     *            index de la colonne
     */
    private void hideColumn(int columnIndex) {
        // Hiding sets the width to zero rather than removing the column. The column model
        // therefore keeps all six columns, and TableColumnsEnum indexes stay valid for the sorter
        // and for a later configureColumnDefault.
        fleetTable.getColumnModel().getColumn(columnIndex).setMaxWidth(HIDE_COLUMN_WITH);
        fleetTable.getColumnModel().getColumn(columnIndex).setMinWidth(HIDE_COLUMN_WITH);
        fleetTable.getColumnModel().getColumn(columnIndex).setPreferredWidth(HIDE_COLUMN_WITH);
        fleetTable.getColumnModel().getColumn(columnIndex).setResizable(false);
        fleetTable.doLayout();
    }

    /**
     * Ajoute les listeners et filtres sur les elements graphiques.
     * 
     */
    private void addListernersAndFilters() {

        // The selection listener, the table filters and the search listener all receive the same
        // tableSorter. Filtering and sorting therefore act on one shared row view.
        ApplianceSelectionListener tableListener = new ApplianceSelectionListener(fleetTableModel, tableSorter,
                fleetController);
        fleetTable.getSelectionModel().addListSelectionListener(tableListener);
        tableFilters = new FleetTableFilters(tableSorter, fleetController);

        SearchTextFieldListener searchTextFieldListener = new SearchTextFieldListener(tableResearch, fleetController,
                fleetTable, tableFilters);

        tableResearch.getDocument().addDocumentListener(searchTextFieldListener);

        refreshBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Logs the message code before calling the controller. The table itself is only
                // refilled when a FLEET_CHANGED event comes back.
                XmlLogParser.logMessage("C006M0105", LOGGER);
                fleetController.refreshFleet();
            }
        });

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fleetEventOccured(EventObject event, FleetModel.FleetModelEventsEnum eventType) {
        switch (eventType) {
            case FLEET_CHANGED:
                // For FLEET_CHANGED, the event must be a FleetModelChangedEvent or the cast fails.
                // After the table is refilled the panel is enabled again, which unlocks a panel
                // that was disabled while disconnecting.
                fleetTableModel.refreshFleet(((FleetModelChangedEvent) event).getNewFleet());
                enablePanel();
                break;
            case ACTIVE_APPLIANCE_UPDATED:
                // Repainting makes the table call getValueAt again for every visible cell, without
                // changing the list of appliances.
                fleetTable.repaint();
                break;
            case NEW_ACTIVE_APPLIANCE:
                // A row is chosen automatically only when the user has nothing selected, so an
                // existing selection is never replaced.
                if (fleetTable.getSelectedRow() == -1) {
                    int modelIdx = fleetTableModel
                            .getApplianceIndexIntoModel(((NewActiveApplianceEvent) event).getNewActiveAppliance());
                    // Sorting and filtering move rows, so the model index is converted to a view
                    // index. For example, an appliance at model row 3 that sorts to the top is
                    // selected at view row 0. A model index of -1 (appliance not found) skips the
                    // conversion. The selection is also skipped when the converted index is
                    // negative.
                    int tableIdx = modelIdx < 0 ? -1 : fleetTable.convertRowIndexToView(modelIdx);
                    if (tableIdx >= 0) {
                        fleetTable.setRowSelectionInterval(tableIdx, tableIdx);
                    }
                    // These colours are applied even when no row could be selected.
                    fleetTable.setSelectionBackground(Color.LIGHT_GRAY);
                    fleetTable.setSelectionForeground(Color.BLACK);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bloque certaines activites du panel comme le filtrage, le rafraichissement de la liste.
     */
    private void disablePanel() {
        fleetTable.setEnabled(false);
        fleetTable.getTableHeader().setEnabled(false);
        // Light grey text shows that the disabled table cannot be used until enablePanel restores
        // black.
        fleetTable.setForeground(Color.LIGHT_GRAY);
        fleetTable.setSelectionForeground(Color.BLACK);
        refreshBtn.setEnabled(false);
        tableResearch.setEnabled(false);

    }

    /**
     * Va debloquer les activites d'entree/sortie.
     */
    private void enablePanel() {
        fleetTable.setEnabled(true);
        fleetTable.getTableHeader().setEnabled(true);
        fleetTable.setForeground(Color.BLACK);
        fleetTable.setSelectionBackground(Color.LIGHT_GRAY);
        fleetTable.setSelectionForeground(Color.BLACK);
        refreshBtn.setEnabled(true);
        tableResearch.setEnabled(true);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void statusEventOccured(EventObject event, StatusModel.UserConnectionStatus eventType) {
        // CONNECTED locks the panel, marks the active appliance as connected and makes the
        // selection green. enablePanel later sets the selection back to light grey.
        switch (eventType) {
            case CONNECTED:
                disablePanel();
                fleetController.modifyActiveApplianceStatus(ApplianceStatus.CONNECTED);
                fleetTable.setSelectionBackground(Color.GREEN);
                break;
            case RESERVED:
                disablePanel();
                fleetController.modifyActiveApplianceStatus(ApplianceStatus.RESERVED);
                break;
            // The panel stays locked during the refresh that is requested here. It is unlocked by
            // the FLEET_CHANGED event that delivers the new list.
            case DISCONNECTING:
                disablePanel();
                fleetController.refreshFleet();
                break;
            case DISCONNECTED:
                // This branch does not enable the panel itself. It is enabled again by a later
                // FLEET_CHANGED event, by another status or by authentication.
                fleetController.refreshActiveAppliance(2000L);
                break;
            default:
                // Any other status unlocks the panel and reloads the fleet, but only while the
                // controller reports a logged-in user.
                if (fleetController.isUserLogin()) {
                    enablePanel();
                    fleetController.refreshFleet();
                }

                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAuthenticationEvent(AuthenticationEvent event) {
        // Events that are not authenticated are ignored, so the panel keeps its current state.
        if (event.isAuthenticated()) {
            enablePanel();
            fleetController.refreshFleet();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void preferenceChange(EventObject event, PreferenceModel.PreferenceModelEventsEnum eventType) {

        switch (eventType) {
        case PREFERENCE_CHANGED:
            // Column visibility is reapplied from the controller's current settings. The show-all
            // setting is then passed to the table filters.
            configureAllColumns();
            fleetTable.repaint();
            tableFilters.showAllEnabled(fleetController.isShowAllEnabled());
            break;
        default:
            break;
        }
    }

}
