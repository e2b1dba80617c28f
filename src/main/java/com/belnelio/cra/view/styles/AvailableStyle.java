/*
 * Keys naming each visual role a component can take; Styles maps them to fonts, colours, sizes and
 * borders, and gives unlisted roles its defaults.
 */
package com.belnelio.cra.view.styles;

public enum AvailableStyle {
    DEFAULT,
    TITLE_TABLE,
    TITLE_1,
    TITLE_2,
    TITLE_2_b,
    TITLE_3,
    LABEL_2,
    LABEL_3,
    LABEL_COMMAND,
    LINK_2,
    LINK_3,
    NOTE_1,
    BUTTON_APPLICATION,
    CONNECTIVITY_PANEL,
    MENU_PANEL,
    TOOLTIP,
    GLASS_PANEL,
    FLAT_DIALOG,
    AUTH_DEVICE_CODE,
    AUTH_DEVICE_CODE_TEXT,
    AUTH_DEFAULT_TEXT,
    AUTH_EXPIRE,
    AUTH_HINTS,
    AUTH_TITLE;
}
