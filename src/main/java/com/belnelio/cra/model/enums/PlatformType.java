package com.belnelio.cra.model.enums;

/**
 * Enumeration contains different values of PlatFormType.
 */
public enum PlatformType {

	WIN("win"), DEBIAN("debian"), REDHAT("redhat"), MAC("mac");

	/**
	 * Text of PlatformType.
	 */
	private final String text;

	/**
	 * @param text of PlatformType.
	 */
	PlatformType(final String text) {
		this.text = text;
	}

	/**
	 * Prints the lowercase text rather than the constant name, so WIN prints as "win".
	 */
	@Override
	public String toString() {
		return text;
	}

}
