package com.belnelio.cra.view.panel.content.fleet;

import com.belnelio.cra.model.domain.GroupOwner;
import com.belnelio.cra.model.event.fleet.FleetTreeModelChangedEvent;
import com.belnelio.cra.model.event.fleet.FleetTreeModelUpdateFailedEvent;
import com.belnelio.cra.model.listener.fleet.FleetTreeModelListener;
import com.belnelio.cra.view.common.GuiLabels;

import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree of group owners shown under the given root. The root must be a DefaultMutableTreeNode,
 * because the model casts it when building.
 */
public class FleetTreeModel extends DefaultTreeModel {

    private static final long serialVersionUID = -7921425457341907246L;

    /** Eléments gérés par le modèle **/
    private final ArrayList<GroupOwner> owners = new ArrayList<GroupOwner>();

    private EventListenerList listeners = new EventListenerList();

    private Throwable error;

    /**
     * Enumeration contenant les differents type d'evenements.
     */
    public enum FleetTreeModelEventsEnum {

        /** Erreur sur l'obtention de la list des appareils à filtrer. */
        UPDATE_FLEET_TREE_ERROR,

        /** La liste des appareils à filtrer a changer. */
        FLEET_TREE_CHANGED,

        /**
         * L'utilisateur n'appartient à aucun groupe.
         */
        FLEET_TREE_NO_CHILD,

    }

    public FleetTreeModel(TreeNode root) {
        super(root);
        // The owner list is still empty here, so this only clears the root.
        buildTree();
    }

    /** Retourne les eléments gérés par le modèle */
    public ArrayList<GroupOwner> getOwners() {
        // Returns the live list: callers fill it, then fire FLEET_TREE_CHANGED to rebuild the tree
        // from it.
        return owners;
    }

    public void addListener(FleetTreeModelListener listener) {
        listeners.add(FleetTreeModelListener.class, listener);
    }

    public void removeListener(FleetTreeModelListener listener) {
        listeners.remove(FleetTreeModelListener.class, listener);
    }

    public void setError(Throwable e) {
        // Kept for the next UPDATE_FLEET_TREE_ERROR event; it is not cleared after use.
        this.error = e;
    }

    /** Construit l'arbre */
    private void buildTree() {
        // Réinitialise l'arbre
        ((DefaultMutableTreeNode) root).removeAllChildren();

        // Construit l'arbre
        for (GroupOwner gOwner : owners) {

            // Ajout des Racines
            DefaultMutableTreeNode node_owner = new DefaultMutableTreeNode(gOwner);
            ((DefaultMutableTreeNode) root).add(node_owner);
            // Each top-level owner is labelled with the text of the "all" entry.
            gOwner.setDisplayed(GuiLabels.getInstance().getString("COMBO_BOX_ALL"));

            addChilds(gOwner, node_owner);
        }
    }

    /** Ajout des Noeuds */
    private void addChilds(GroupOwner owner, DefaultMutableTreeNode parent) {
        // A null child list means a leaf. Children are added depth first, and each subtree is
        // complete before it is attached.
        if (owner.getChilds() != null)
            for (GroupOwner child : owner.getChilds()) {
                DefaultMutableTreeNode nodeChild = new DefaultMutableTreeNode(child);
                addChilds(child, nodeChild);
                parent.add(nodeChild);
            }
    }

    public void fireTreeModelChanged(FleetTreeModelEventsEnum eventType) {

        // Listeners are copied first, so adding or removing one during dispatch does not affect
        // this round.
        FleetTreeModelListener[] listenerList = listeners.getListeners(FleetTreeModelListener.class);
        EventObject fleetTreeEvent = null;

        switch (eventType) {
        case FLEET_TREE_CHANGED:
            // Re-construction de l'arbre
            buildTree();
            // The tree is rebuilt before the event is created and sent, so listeners see the new
            // structure.
            fleetTreeEvent = new FleetTreeModelChangedEvent(this, owners, (DefaultMutableTreeNode) root);
            break;
        case UPDATE_FLEET_TREE_ERROR:
            fleetTreeEvent = new FleetTreeModelUpdateFailedEvent(this, error);
            break;
        // FLEET_TREE_NO_CHILD creates no event, so listeners receive null for it and must accept
        // that.
        default:
            break;
        }

        for (FleetTreeModelListener listener : listenerList) {
            listener.fleetTreeModelEventOccured(fleetTreeEvent, eventType);
        }
    }

    /**
     * Va verifier si les propriétaires filtrables possèdent des sous propriétaires.
     * 
     * @return un booleen si les propriétaires filtrable possèdent des enfants.
     */

    public boolean hasChild() {
        // True only when every owner has at least one child; an empty owner list also gives true.
        for (GroupOwner owner : owners) {
            if (owner.getChilds() == null || owner.getChilds().isEmpty()) {
                return false;
            }
        }

        return true;
    }

}
