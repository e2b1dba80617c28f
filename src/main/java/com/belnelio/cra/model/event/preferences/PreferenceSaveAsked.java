/*
 * Event whose only content is its source, used to ask preference listeners to save preferences.
 */
package com.belnelio.cra.model.event.preferences;

import java.util.EventObject;

public class PreferenceSaveAsked extends EventObject {

  private static final long serialVersionUID = -6133050058764933929L;

  public PreferenceSaveAsked(Object source) {
    super(source);
  }
}
