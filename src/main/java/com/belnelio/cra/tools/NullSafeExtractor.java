/*
 * Static helpers that give a possibly null enum's name, or fall back to a default for a null or
 * empty string.
 */
package com.belnelio.cra.tools;

public class NullSafeExtractor {

  private NullSafeExtractor(){
  }

  public static String extractName(Enum<?> value) {
    return value != null ? value.name() : null;
  }

  public static String extractNotEmptyOrDefault(String value, String defaultValue) {
    return (value != null && !value.isEmpty()) ? value : defaultValue;
  }
}
