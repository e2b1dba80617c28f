package com.belnelio.cra.view.panel.content.fleet;

import javax.swing.JComboBox;

/**
 * Combo box listing the nodes of the group tree.
 *
 * @param <E> the type of the items
 */
public class TreeComboBox<E> extends JComboBox<E> {

	private static final long serialVersionUID = 1L;
}
