package com.belnelio.cra.view.panel.content.fleet;

import com.belnelio.cra.view.common.GuiLabels;

/**
 * Gestion des libelles Mapping entre l'affichage des libellés et les valeurs reçues
 */
public class FleetTableLabelHelper {


    /**
     * Selecteur Guilabel
     */
    private GuiLabels guiLabels = GuiLabels.getInstance();
    
    /**
     * Préfixe des label de status de boitier
     */
    private static final String APPLIANCE_STATUS_PREFIX = "APPLIANCE_STATUS_";
    
    /**
     * Préfixe des label de client 
     */
    private static final String CLIENT_TYPE_PREFIX = "CLIENT_TYPE_";
    
    /**
     * Valeur affichée si aucune donnée n'est disponnible
     */
    private static final String REMOTE_LIST_NO_DATA = "REMOTE_LIST_NO_DATA";
    
    

    /**
     * Donne le libellé un status de boitier
     * 
     * @param connectionStatus
     *            : le status tel que reçu
     * @return la valeur à afficher
     */
    public String getApplianceStatusLabel(String connectionStatus) {
        // The key is the prefix plus the raw status, for example APPLIANCE_STATUS_CONNECTED for
        // CONNECTED. The table model shows the raw status when this returns null.
        return guiLabels.getStringIfExists(APPLIANCE_STATUS_PREFIX+connectionStatus);
    }

    
    /**
     * Donne la valeur à afficher si aucune donnée n'est disponnible
     * @return le libellé à afficher
     */
    public Object getRemoteListNoData() {
        // Used for hardware id, service provider and shipping company cells that are null or
        // empty.
        return guiLabels.getString(REMOTE_LIST_NO_DATA);
    }
}
