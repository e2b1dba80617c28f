package com.belnelio.cra.vpn.config.keys;

/**
 * Interface for the properties
 *
 * @param <T> type of the property value
 */
public interface IVpnConfigurationKeys<T> {

	/**
	 * Get the key of the property
	 *
	 * @return the key in the configuration file
	 */
	public String getKey();

	/**
	 * Get the default value of the property
	 *
	 * @return null if no default value
	 */
	public T getDefaultValue();

	/**
	 * The property is mandatory
	 *
	 * @return true if it is mandatory (the configuration file must contain the
	 *         property)
	 */
	public boolean isMandatory();
}
