package com.belnelio.cra.view.panel.content.fleet;

/**
 * Défini les colonnes du tableau de la flotte.
 */
public enum TableColumnsEnum {

    /** Site */
    SITE_COLUMN(0, "REMOTE_LIST_COL1"),

    /** Identifiant materiel */
    HARDWARE_ID_COLUMN(1, "REMOTE_LIST_COL2"),

    /** Type de client */
    TYPE_COLUMN(2, "REMOTE_LIST_COL3"),

    /** Fournisseur de service */
    SERVICE_PROVIDER_COLUMN(3, "REMOTE_LIST_COL4"),

    /** Compagnie maritime */
    SHIPPING_COMPANY_COLUMN(4, "REMOTE_LIST_COL5"),

    /** Status */
    STATUS_COLUMN(5, "REMOTE_LIST_COL6");

    /**
     * Index de la colonne dans le tableau
     */
    private int index;

    /**
     * Clé de libéllé
     */
    private String labelKey;

    /**
     * Constructeur privé
     * 
     * @param index
     *            Index de la colonne dans le tableau
     * @param labelKey
     *            Clé de libéllé
     */

    TableColumnsEnum(int index, String labelKey) {
        // The index is the model column index used by FleetTableModel, the sort keys and the
        // column model. It must match the position of this column's label in the table's header
        // array.
        this.index = index;
        this.labelKey = labelKey;
    }

    /**
     * @return Index de la colonne dans le tableau
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return Clé de libéllé de la colonne
     */
    public String getLabelKey() {
        // The key is resolved through GuiLabels to give the column header text.
        return labelKey;
    }

}
