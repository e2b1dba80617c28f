package com.belnelio.cra.model.domain;

import com.belnelio.cra.model.enums.UpgradeEvents;

/**
 * VersionInformation.
 *
 */
public class VersionInformation {
	/**
	 * versionState.
	 */
	private UpgradeEvents versionState;

	/**
	 * URI.
	 */
	private String uri;

	/**
	 * @return the versionState
	 */
	public UpgradeEvents getVersionState() {
		// Both fields start null and the setters accept null, so readers must handle a missing
		// state or URI.
		return versionState;
	}

	/**
	 * @param versionState the versionState to set
	 */
	public void setVersionState(UpgradeEvents versionState) {
		this.versionState = versionState;
	}

	/**
	 * @return the uri
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * @param uri the uri to set
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

	
}
