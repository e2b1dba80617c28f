package com.belnelio.cra.tools.preferences.view;

/**
 * Object representation of the view preference file
 *
 */
public class ViewPreferencesDesc {

	/** Screen resolution */
	private ScreenResolution screenResolution;

	/** Show all checkbox */
	private boolean showAll;

	/** Site column */
	private boolean siteColumnDisplay;
	/** Hardware id column */
	private boolean hwdIdColumnDisplay;
	/** Type column */
	private boolean typeColumnDisplay;
	/** Service provider column */
	private boolean serviceProviderColumnDisplay;
	/** Shipping company column */
	private boolean shipingCompanyColumnDisplay;
	/** Status column */
	private boolean statusColumnDisplay;

	/** Network panel */
	private boolean networkPanelDisplay;
	/** Device status panel */
	private boolean deviceStatusPanelDisplay;
	/** network client panel */
	private boolean networkClientPanelDisplay;
	/** Online user panel */
	private boolean onlineUsersPanelDisplay;
	/** Active channels panel */
	private boolean activeChannelsPanelDisplay;

	/**
	 * Screen resolution getter
	 *
	 * @return the screenResolution
	 */
	public ScreenResolution getScreenResolution() {
		// Null until set. A fresh instance also has every flag false, unlike the
		// ViewPreferenceKeysEnum defaults where several entries are "true", so callers must set
		// every field explicitly.
		return screenResolution;
	}

	/**
	 * Screen resolution setter
	 *
	 * @param screenResolution the screenResolution to set
	 */
	public void setScreenResolution(ScreenResolution screenResolution) {
		this.screenResolution = screenResolution;
	}

	/**
	 * Show site getter
	 *
	 * @return the siteColumnDisplay
	 */
	public boolean isSiteColumnDisplay() {
		// Each column and panel flag is a plain value with no link to ViewPreferences. Changing it
		// here neither updates nor saves the preference file.
		return siteColumnDisplay;
	}

	/**
	 * Show site setter
	 *
	 * @param siteColumnDisplay the siteColumnDisplay to set
	 */
	public void setSiteColumnDisplay(boolean siteColumnDisplay) {
		this.siteColumnDisplay = siteColumnDisplay;
	}

	/**
	 * Show hardware id getter
	 *
	 * @return the hwdIdColumnDisplay
	 */
	public boolean isHwdIdColumnDisplay() {
		return hwdIdColumnDisplay;
	}

	/**
	 * Show hardware id setter
	 *
	 * @param hwdIdColumnDisplay the hwdIdColumnDisplay to set
	 */
	public void setHwdIdColumnDisplay(boolean hwdIdColumnDisplay) {
		this.hwdIdColumnDisplay = hwdIdColumnDisplay;
	}

	/**
	 * Show type column getter
	 *
	 * @return the typeColumnDisplay
	 */
	public boolean isTypeColumnDisplay() {
		return typeColumnDisplay;
	}

	/**
	 * Show type column setter
	 *
	 * @param typeColumnDisplay the typeColumnDisplay to set
	 */
	public void setTypeColumnDisplay(boolean typeColumnDisplay) {
		this.typeColumnDisplay = typeColumnDisplay;
	}

	/**
	 * Show service provider getter
	 *
	 * @return the serviceProviderColumnDisplay
	 */
	public boolean isServiceProviderColumnDisplay() {
		return serviceProviderColumnDisplay;
	}

	/**
	 * Show service provider setter
	 *
	 * @param serviceProviderColumnDisplay the serviceProviderColumnDisplay to set
	 */
	public void setServiceProviderColumnDisplay(boolean serviceProviderColumnDisplay) {
		this.serviceProviderColumnDisplay = serviceProviderColumnDisplay;
	}

	/**
	 * Show shipping company getter
	 *
	 * @return the shipingCompanyColumnDisplay
	 */
	public boolean isShipingCompanyColumnDisplay() {
		return shipingCompanyColumnDisplay;
	}

	/**
	 * Show shipping company setter
	 *
	 * @param shipingCompanyColumnDisplay the shipingCompanyColumnDisplay to set
	 */
	public void setShipingCompanyColumnDisplay(boolean shipingCompanyColumnDisplay) {
		this.shipingCompanyColumnDisplay = shipingCompanyColumnDisplay;
	}

	/**
	 * Show status column getter
	 *
	 * @return the statusColumnDisplay
	 */
	public boolean isStatusColumnDisplay() {
		return statusColumnDisplay;
	}

	/**
	 * Show status column setter
	 *
	 * @param statusColumnDisplay the statusColumnDisplay to set
	 */
	public void setStatusColumnDisplay(boolean statusColumnDisplay) {
		this.statusColumnDisplay = statusColumnDisplay;
	}

	/**
	 * Show all column getter
	 *
	 * @return the showAll
	 */
	public boolean isShowAll() {
		// showAll is held beside the column flags but is not one of the FLEET_TABLE_COLUMN keys;
		// it corresponds to SHOW_ALL_KEY.
		return showAll;
	}

	/**
	 * Show all setter
	 *
	 * @param showAll the showAll to set
	 */
	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	/**
	 * Network panel display getter
	 *
	 * @return the networkPanelDisplay
	 */
	public boolean isNetworkPanelDisplay() {
		// The five panel flags line up one-to-one with the REMOTE_NETWORK_PANEL keys in
		// ViewPreferenceKeysEnum.
		return networkPanelDisplay;
	}

	/**
	 * Network panel display setter
	 *
	 * @param networkPanelDisplay the networkPanelDisplay to set
	 */
	public void setNetworkPanelDisplay(boolean networkPanelDisplay) {
		this.networkPanelDisplay = networkPanelDisplay;
	}

	/**
	 * Device status panel display getter
	 *
	 * @return the deviceStatusPanelDisplay
	 */
	public boolean isDeviceStatusPanelDisplay() {
		return deviceStatusPanelDisplay;
	}

	/**
	 * Device status panel display setter
	 *
	 * @param deviceStatusPanelDisplay the deviceStatusPanelDisplay to set
	 */
	public void setDeviceStatusPanelDisplay(boolean deviceStatusPanelDisplay) {
		this.deviceStatusPanelDisplay = deviceStatusPanelDisplay;
	}

	/**
	 * Network client panel display getter
	 *
	 * @return the networkClientPanelDisplay
	 */
	public boolean isNetworkClientPanelDisplay() {
		return networkClientPanelDisplay;
	}

	/**
	 * Network client panel display setter
	 *
	 * @param networkClientPanelDisplay the networkClientPanelDisplay to set
	 */
	public void setNetworkClientPanelDisplay(boolean networkClientPanelDisplay) {
		this.networkClientPanelDisplay = networkClientPanelDisplay;
	}

	/**
	 * Online user panel display getter
	 *
	 * @return the onlineUsersPanelDisplay
	 */
	public boolean isOnlineUsersPanelDisplay() {
		return onlineUsersPanelDisplay;
	}

	/**
	 * Online user panel setter
	 *
	 * @param onlineUsersPanelDisplay the onlineUsersPanelDisplay to set
	 */
	public void setOnlineUsersPanelDisplay(boolean onlineUsersPanelDisplay) {
		this.onlineUsersPanelDisplay = onlineUsersPanelDisplay;
	}

	/**
	 * Active channel panel display getter
	 *
	 * @return the activeChannelsPanelDisplay
	 */
	public boolean isActiveChannelsPanelDisplay() {
		return activeChannelsPanelDisplay;
	}

	/**
	 * Active channel panel setter
	 *
	 * @param activeChannelsPanelDisplay the activeChannelsPanelDisplay to set
	 */
	public void setActiveChannelsPanelDisplay(boolean activeChannelsPanelDisplay) {
		this.activeChannelsPanelDisplay = activeChannelsPanelDisplay;
	}

}
