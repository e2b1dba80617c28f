/*
 * Lists the style keys that Styles switches on to pick colours, fonts, borders and sizes; a lookup
 * that does not list a constant falls to its default branch.
 */
package com.belnelio.cra.view.styles;

/**
 * Styles available in the application.
 * 
 *
 */
public enum AvailableStyle {
  // COMMON
  DEFAULT,
  // PANELS
  TITLE_TABLE, TITLE_1, TITLE_2, TITLE_2_b, TITLE_3, LABEL_2, LABEL_3, LABEL_COMMAND,
  LINK_2, LINK_3, NOTE_1, 
  STATE_ENABLED, STATE_DISABLED, STATE_PRESSED, STATE_FOCUSED, STATE_OVERED, STATE_ALTERNATE, 
  CONNECTIVITY_PANEL, MENU_PANEL, TOOLTIP, GLASS_PANEL, FLAT_DIALOG,
  SPLITPANE_DIVIDER, SPLITPANE_CURSOR;
}
