package com.belnelio.cra.view.panel.content.fleet;

import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Contient les donnees du model
 * 
 */
public class FleetTableModel extends AbstractTableModel {

    /**
     * Numéro de version de la classe
     */
    private static final long serialVersionUID = 1L;

    /**
     * Liste des appareils de la flotte
     */
    private ArrayList<ApplianceDto> fleet = new ArrayList<ApplianceDto>();

    /**
     * Gestion des libellés du tableau
     */
    private FleetTableLabelHelper labelHelper= new FleetTableLabelHelper();
    
    /**
     * Nom des colonnes
     */
    private static final String[] COLUMN_NAMES = {
            GuiLabels.getInstance().getString(TableColumnsEnum.SITE_COLUMN.getLabelKey()),
            GuiLabels.getInstance().getString(TableColumnsEnum.HARDWARE_ID_COLUMN.getLabelKey()),
            GuiLabels.getInstance().getString(TableColumnsEnum.TYPE_COLUMN.getLabelKey()),
            GuiLabels.getInstance().getString(TableColumnsEnum.SERVICE_PROVIDER_COLUMN.getLabelKey()),
            GuiLabels.getInstance().getString(TableColumnsEnum.SHIPPING_COMPANY_COLUMN.getLabelKey()),
            GuiLabels.getInstance().getString(TableColumnsEnum.STATUS_COLUMN.getLabelKey()) };

    /**
     * Nombre de colonnes du tableau Nombre de colonnes
     */
    public int getColumnCount() {
        // Header labels are looked up once, when the class loads, in TableColumnsEnum index order.
        // A label change made afterwards does not reach the headers.
        return COLUMN_NAMES.length;
    }

    /**
     * Retourne le nombre appareils affiches Nombre de valeurs a afficher
     */
    public int getRowCount() {
        return fleet.size();
    }

    /**
     * La valeur pour une cellule donnee du @see JTable param rowIndex indice de la ligne param columnIndex indice de la colonne
     * valeur de la cellule situee a la ligne rowIndex et a la colonne columnIndex
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // With no appliances the row count is zero, so the table asks for no cells; null is
        // returned if it asks anyway.
        if (!fleet.isEmpty()) {

            if (columnIndex == TableColumnsEnum.SITE_COLUMN.getIndex()) {
                // Site shows the ship name first, then the common name. When both are null or
                // empty the cell is an empty string, not the no-data label.
                String shipName = fleet.get(rowIndex).getShipName();
                String commonName = fleet.get(rowIndex).getCommonName();

                if (shipName != null && shipName.length() > 0) {
                    return shipName;
                }

                if (commonName != null && commonName.length() > 0) {
                    return commonName;
                }
                return "";
            } else if (columnIndex == TableColumnsEnum.HARDWARE_ID_COLUMN.getIndex()) {
                String hardwareId = fleet.get(rowIndex).getHardwareId();
                if (hardwareId != null && !hardwareId.isEmpty()) {
                    return hardwareId;
                } else {
                    return labelHelper.getRemoteListNoData();
                }
            } else if (columnIndex == TableColumnsEnum.TYPE_COLUMN.getIndex()) {
                return fleet.get(rowIndex).getClientType();
            } else if (columnIndex == TableColumnsEnum.SERVICE_PROVIDER_COLUMN.getIndex()) {
                String serviceProvider = fleet.get(rowIndex).getServiceProvider();
                if (serviceProvider != null && !serviceProvider.isEmpty()) {
                    return serviceProvider;
                } else {
                    return labelHelper.getRemoteListNoData();
                }
            } else if (columnIndex == TableColumnsEnum.SHIPPING_COMPANY_COLUMN.getIndex()) {
                String shippingCompany = fleet.get(rowIndex).getShippingCompany();
                if (shippingCompany != null && !shippingCompany.isEmpty()) {
                    return shippingCompany;
                } else {
                    return labelHelper.getRemoteListNoData();
                }

            } else if (columnIndex == TableColumnsEnum.STATUS_COLUMN.getIndex()) {
                // The connection status must not be null, since it is turned into a string before
                // the lookup. Without a matching label, the raw status is shown.
                String statusLabel=labelHelper.getApplianceStatusLabel(fleet.get(rowIndex).getConnectionStatus().toString());
                if (statusLabel!=null) {
                    return statusLabel;
                } else {
                    return fleet.get(rowIndex).getConnectionStatus();
                }
            }

            // Any column index outside TableColumnsEnum gives an empty cell.
            return "";
        } else {
            return null;
        }
    }

    /**
     * @param selectedIndex
     *            l'index de l'appareil sur lequel on a clique.
     * @return l'appareil de la flotte.
     */
    public ApplianceDto getApplianceInfo(int selectedIndex) {
        // The index is a model index; a row picked in the sorted view must be converted first.
        return fleet.get(selectedIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getColumnName(int columnIndex) {
        return COLUMN_NAMES[columnIndex];
    }

    /**
     * @param appliance
     *            l'appareil dont on veut connaitre l'index.
     * @return l'index de l'appareil passe en parametre dans le model.
     */
    public int getApplianceIndexIntoModel(ApplianceDto appliance) {
        int idx = -1;

        for (ApplianceDto currentAppliance : fleet) {
            if (currentAppliance.equals(appliance)) {
                // indexOf returns the first element equal to the argument, so with duplicates the
                // first match's index is returned. The result is -1 when the appliance is absent.
                idx = fleet.indexOf(currentAppliance);
            }
        }

        return idx;
    }

    /**
     * Va rafraichir la liste des appareil de la flotte du model
     * 
     * @param newFleet
     *            la nouvelle liste des appareils.
     */
    public void refreshFleet(List<ApplianceDto> newFleet) {

        // The list instance is kept and only its content is replaced; a null newFleet makes addAll
        // throw.
        if (!fleet.isEmpty()) {
            fleet.clear();

        }
        fleet.addAll(newFleet);
        // A full data change makes the sorter re-sort and re-filter every row.
        fireTableDataChanged();
    }

}
