package com.belnelio.cra.view.theme;

/**
 * The enum URAIcon lists all the icons which has to be mapped in {@link Theme#applyScheme(ColorScheme, java.awt.Component)}.
 */
public enum URAIcon {
    /**
     * A <code>ADD</code> icon
     */
    ADD,
    /**
     * A <code>CONNECT</code> icon
     */
    CONNECT,
    /**
     * A <code>ERROR</code> icon
     */
    ERROR,
    /**
     * A <code>HELP</code> icon
     */
    HELP,
    /**
     * A <code>INFO</code> icon
     */
    INFO,
    /**
     * A <code>REFRESH</code> icon
     */
    REFRESH,
    /**
     * A <code>REMOVE</code> icon
     */
    REMOVE,
    /**
     * A <code>SAVE</code> icon
     */
    SAVE,
    /**
     * A <code>SEARCH</code> icon
     */
    SEARCH,
    /**
     * A <code>SETTINGS</code> icon
     */
    SETTINGS,
    /**
     * A <code>UPDATE</code> icon
     */
    UPDATE,
    /**
     * A <code>LOGO</code> icon
     */
    LOGO,
    /**
     * A <code>WARNING</code> icon
     */
    WARNING
}
