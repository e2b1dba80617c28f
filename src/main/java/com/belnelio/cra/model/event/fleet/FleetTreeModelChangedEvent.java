/*
 * Carries a rebuilt fleet tree to listeners: the group owners the tree was built from and the root
 * node of the new Swing tree. Both references are stored as given, so listeners can attach the
 * root directly to a tree view.
 */
package com.belnelio.cra.model.event.fleet;

import com.belnelio.cra.model.domain.GroupOwner;

import java.util.Collection;
import java.util.EventObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Fleet tree model changed event
 */
public class FleetTreeModelChangedEvent extends EventObject {

    private static final long serialVersionUID = 2787087175245424565L;

    private Collection<GroupOwner> newOwners;
    /**
     * Root of the newly built tree; listeners read it through getRoot rather than rebuilding the
     * tree from the owners.
     */
    private DefaultMutableTreeNode root;

    public FleetTreeModelChangedEvent(Object source, Collection<GroupOwner> newOwners, DefaultMutableTreeNode root) {
        super(source);
        this.newOwners = newOwners;
        this.root = root;
    }

    public Collection<GroupOwner> getNewOwners() {
        return newOwners;
    }

    public DefaultMutableTreeNode getRoot() {
        return root;
    }

}
