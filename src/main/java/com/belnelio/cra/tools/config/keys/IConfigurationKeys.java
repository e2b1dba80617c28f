/*
 * Describes a typed configuration entry: property name, default value and mandatory flag.
 */
package com.belnelio.cra.tools.config.keys;

public interface IConfigurationKeys<T> {

	String getKey();

	T getDefaultValue();

	boolean isMandatory();
}
