/*
 * Holds a snapshot of view settings (screen resolution, show-all, dark mode, the visibility of
 * fleet table columns and of several panels) as plain mutable fields with getters and setters.
 * Nothing here reads or writes the preferences file; values exist only through the setters, so one
 * caller fills the object and another reads it. No validation or rule between fields is kept: any
 * combination of flags and any resolution, null included, is accepted.
 */
package com.belnelio.cra.tools.preferences.view;

public class ViewPreferencesDesc {

    /**
     * May be null, both on a fresh object and after setScreenResolution(null), so readers must
     * check it before using its width or height.
     */
    private ScreenResolution screenResolution;

    /**
     * Show-all flag; false until set.
     */
    private boolean showAll;
    
    /**
     * Dark-mode flag; false until set.
     */
    private boolean darkMode;

    /**
     * Column visibility flags for the fleet table, from here through statusColumnDisplay; each is
     * false on a new object.
     */
    private boolean siteColumnDisplay;

    private boolean hwdIdColumnDisplay;

    private boolean typeColumnDisplay;

    private boolean serviceProviderColumnDisplay;

    private boolean shipingCompanyColumnDisplay;

    private boolean statusColumnDisplay;

    /**
     * Panel visibility flags; each is independent, e.g. turning off networkPanelDisplay leaves
     * networkClientPanelDisplay unchanged.
     */
    private boolean networkPanelDisplay;

    private boolean deviceStatusPanelDisplay;

    private boolean networkClientPanelDisplay;

    private boolean onlineUsersPanelDisplay;

    private boolean onlineSystemUsersPanelDisplay;

    private boolean activeChannelsPanelDisplay;

    /**
     * Constructor
     */
    public ViewPreferencesDesc() {
        // Runs only Object's constructor, so until the setters run screenResolution is null and
        // every boolean is false; no default is taken from any preference.
        super();
    }

    /**
     * Getter on screenResolution
     * 
     * @return screenResolution (ScreenResolution)
     */
    public ScreenResolution getScreenResolution() {
        return screenResolution;
    }

    /**
     * Setter on screenResolution
     * 
     * @param screenResolution
     *            the screenResolution to set
     */
    public void setScreenResolution(final ScreenResolution screenResolution) {
        // Stores the given constant as is, with no null check and no fallback to a default
        // resolution.
        this.screenResolution = screenResolution;
    }

    /**
     * Getter on siteColumnDisplay
     * 
     * @return siteColumnDisplay (boolean)
     */
    public boolean isSiteColumnDisplay() {
        return siteColumnDisplay;
    }

    /**
     * Setter on siteColumnDisplay
     * 
     * @param siteColumnDisplay
     *            the siteColumnDisplay to set
     */
    public void setSiteColumnDisplay(final boolean siteColumnDisplay) {
        this.siteColumnDisplay = siteColumnDisplay;
    }

    /**
     * Getter on hwdIdColumnDisplay
     * 
     * @return hwdIdColumnDisplay (boolean)
     */
    public boolean isHwdIdColumnDisplay() {
        return hwdIdColumnDisplay;
    }

    /**
     * Setter on hwdIdColumnDisplay
     * 
     * @param hwdIdColumnDisplay
     *            the hwdIdColumnDisplay to set
     */
    public void setHwdIdColumnDisplay(final boolean hwdIdColumnDisplay) {
        this.hwdIdColumnDisplay = hwdIdColumnDisplay;
    }

    /**
     * Getter on typeColumnDisplay
     * 
     * @return typeColumnDisplay (boolean)
     */
    public boolean isTypeColumnDisplay() {
        return typeColumnDisplay;
    }

    /**
     * Setter on typeColumnDisplay
     * 
     * @param typeColumnDisplay
     *            the typeColumnDisplay to set
     */
    public void setTypeColumnDisplay(final boolean typeColumnDisplay) {
        this.typeColumnDisplay = typeColumnDisplay;
    }

    /**
     * Getter on serviceProviderColumnDisplay
     * 
     * @return serviceProviderColumnDisplay (boolean)
     */
    public boolean isServiceProviderColumnDisplay() {
        return serviceProviderColumnDisplay;
    }

    /**
     * Setter on serviceProviderColumnDisplay
     * 
     * @param serviceProviderColumnDisplay
     *            the serviceProviderColumnDisplay to set
     */
    public void setServiceProviderColumnDisplay(final boolean serviceProviderColumnDisplay) {
        this.serviceProviderColumnDisplay = serviceProviderColumnDisplay;
    }

    /**
     * Getter on shipingCompanyColumnDisplay
     * 
     * @return shipingCompanyColumnDisplay (boolean)
     */
    public boolean isShipingCompanyColumnDisplay() {
        return shipingCompanyColumnDisplay;
    }

    /**
     * Setter on shipingCompanyColumnDisplay
     * 
     * @param shipingCompanyColumnDisplay
     *            the shipingCompanyColumnDisplay to set
     */
    public void setShipingCompanyColumnDisplay(final boolean shipingCompanyColumnDisplay) {
        this.shipingCompanyColumnDisplay = shipingCompanyColumnDisplay;
    }

    /**
     * Returns the stored flag only, like every getter here; nothing is looked up on read.
     */
    public boolean isStatusColumnDisplay() {
        return statusColumnDisplay;
    }

    public void setStatusColumnDisplay(final boolean statusColumnDisplay) {
        this.statusColumnDisplay = statusColumnDisplay;
    }

    /**
     * Reads this object's field, not ViewPreferences.showAll(), so the two can differ until a
     * caller copies one into the other.
     */
    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(final boolean showAll) {
        this.showAll = showAll;
    }
    
    /**
     * Same as isShowAll: returns the stored field and does not consult ViewPreferences.darkMode().
     */
    public boolean isDarkMode() {
        return darkMode;
    }

    public void setDarkMode(final boolean darkMode) {
        this.darkMode = darkMode;
    }

    public boolean isNetworkPanelDisplay() {
        return networkPanelDisplay;
    }

    public void setNetworkPanelDisplay(final boolean networkPanelDisplay) {
        this.networkPanelDisplay = networkPanelDisplay;
    }

    public boolean isDeviceStatusPanelDisplay() {
        return deviceStatusPanelDisplay;
    }

    public void setDeviceStatusPanelDisplay(final boolean deviceStatusPanelDisplay) {
        this.deviceStatusPanelDisplay = deviceStatusPanelDisplay;
    }

    public boolean isNetworkClientPanelDisplay() {
        return networkClientPanelDisplay;
    }

    public void setNetworkClientPanelDisplay(final boolean networkClientPanelDisplay) {
        this.networkClientPanelDisplay = networkClientPanelDisplay;
    }

    public boolean isOnlineUsersPanelDisplay() {
        return onlineUsersPanelDisplay;
    }

    public void setOnlineUsersPanelDisplay(final boolean onlineUsersPanelDisplay) {
        this.onlineUsersPanelDisplay = onlineUsersPanelDisplay;
    }

    public boolean isActiveChannelsPanelDisplay() {
        return activeChannelsPanelDisplay;
    }

    public void setActiveChannelsPanelDisplay(final boolean activeChannelsPanelDisplay) {
        this.activeChannelsPanelDisplay = activeChannelsPanelDisplay;
    }

    public boolean isOnlineSystemUsersPanelDisplay() {
        return onlineSystemUsersPanelDisplay;
    }

    /**
     * Like the other setters, it only overwrites the field and notifies no one, so code that read
     * the earlier value does not see the change.
     */
    public void setOnlineSystemUsersPanelDisplay(final boolean onlineSystemUsersPanelDisplay) {
        this.onlineSystemUsersPanelDisplay = onlineSystemUsersPanelDisplay;
    }
}
