/*
 * Turns appliance status values and the empty-list message key into localized text through the
 * GuiLabels singleton. Status text is looked up under "APPLIANCE_STATUS_" plus the given status
 * and may be absent, while the empty-list text uses the plain lookup.
 */
package com.belnelio.cra.view.panel.content.fleet;

import com.belnelio.cra.view.common.GuiLabels;

public class FleetTableLabelHelper {

	// //////////////////////////////////////////////////////////////////////////////////////
	// CONSTANTS
	// //////////////////////////////////////////////////////////////////////////////////////
	private GuiLabels guiLabels = GuiLabels.getInstance();

	/**
	 * For example, status "CONNECTED" is looked up under "APPLIANCE_STATUS_CONNECTED".
	 */
	private static final String APPLIANCE_STATUS_PREFIX = "APPLIANCE_STATUS_";

	private static final String CLIENT_TYPE_PREFIX = "CLIENT_TYPE_";

	private static final String REMOTE_LIST_NO_DATA = "REMOTE_LIST_NO_DATA";

	// //////////////////////////////////////////////////////////////////////////////////////
	// SPECIFIC METHODS
	// //////////////////////////////////////////////////////////////////////////////////////

	public String getApplianceStatusLabel(final String connectionStatus) {
		// Uses getStringIfExists, so an unknown status does not go through the plain lookup; a
		// null status is concatenated as "APPLIANCE_STATUS_null".
		return guiLabels.getStringIfExists(APPLIANCE_STATUS_PREFIX + connectionStatus);
	}

	public String getRemoteListNoData() {
		return guiLabels.getString(REMOTE_LIST_NO_DATA);
	}

}
