package com.belnelio.cra.model.domain;

import java.util.List;

/**
 * A group of appliances in the fleet tree: a service provider or a shipping company, with its
 * child groups.
 */
public class GroupOwner {

	/**
	 * Level of a group in the fleet tree.
	 */
	public enum Levels {
		/** Service provider */
		SP,
		/** Shipping company */
		SC
	}

	private String name;

	private Levels level;

	/** Child groups; null for a leaf. */
	private List<GroupOwner> childs;

	/** Text shown in the tree in place of the name, when set. */
	private String displayed;

	public String getName() {
		return name;
	}

	public Levels getLevel() {
		return level;
	}

	public List<GroupOwner> getChilds() {
		return childs;
	}

	public void setDisplayed(String displayed) {
		this.displayed = displayed;
	}

	/**
	 * The tree shows this text for the node carrying this group.
	 */
	@Override
	public String toString() {
		return displayed != null ? displayed : name;
	}

}
