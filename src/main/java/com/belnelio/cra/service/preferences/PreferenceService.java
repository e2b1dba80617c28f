/*
 * Wraps one PreferenceModel with a view part (resolution, show-all, dark mode, column and panel
 * visibility) and an application part (launcher commands per key), reads values from it and writes
 * them back to their files. Readers call the getters, which go straight to the model. Writers call
 * save with a view description and a map of application commands, which updates and stores the
 * view part first and the application part second. Listeners added with addListener learn the
 * result of each save through one model event, either a change or an error.
 */
package com.belnelio.cra.service.preferences;

import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.tools.preferences.application.ApplicationCommandDesc;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKey;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys;
import com.belnelio.cra.tools.preferences.view.InvalidColumnKeyException;
import com.belnelio.cra.tools.preferences.view.InvalidPropertyPanelKeyException;
import com.belnelio.cra.tools.preferences.view.ScreenResolution;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.tools.preferences.view.ViewPreferencesDesc;
import com.belnelio.cra.view.common.GuiLabels;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreferenceService {

	private static final Logger LOGGER = LoggerFactory.getLogger(PreferenceService.class);

	/**
	 * Preferences model 
	 */
	private PreferenceModel preferenceModel = new PreferenceModel();

	/**
	 * Adds a listener to the preferences model
	 * @param listener
	 */
	public void addListener(PreferenceListener listener) {
		// The model holds the listeners, and they receive the PREFERENCE_CHANGED or
		// UPDATE_PREFERENCE_ERROR event fired at the end of each save.
		preferenceModel.addListener(listener);
	}

	/**
	 * Saving preferences
	 * @param filteringDesc - filtering preferences description
	 * @param applicationDescMap - applications preferences description
	 */
	public void save(ViewPreferencesDesc filteringDesc, Map<ApplicationPreferenceKey, ApplicationCommandDesc> applicationDescMap) {
		XmlLogParser.logMessage("C021M0002", LOGGER); //$NON-NLS-1$

		// The view part is saved before the application part, so a failure there throws before the
		// application model is touched by this call.
		try {
			// Saving filtering preferences
			saveFilteringPreferences(filteringDesc);

			// Saving applications
			saveApplicationPreferences(applicationDescMap);

			// Reached only when both parts were written, so listeners hear of a change only after
			// both saves completed.
			preferenceModel.fireModelChanged(PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_CHANGED);

			XmlLogParser.logMessage("C021M0000", LOGGER); //$NON-NLS-1$
		} catch (UraCommandException e) {
			XmlLogParser.logMessage("C021M0001", LOGGER); //$NON-NLS-1$
			// The error is set on the model before the event is fired, so it is already there when
			// listeners are called.
			preferenceModel.setError(e);
			preferenceModel.fireModelChanged(PreferenceModel.PreferenceModelEventsEnum.UPDATE_PREFERENCE_ERROR);
		}
	}

	/**
	 * Get current screen resolution
	 */
	public ScreenResolution getResolution() {
		return preferenceModel.getViewModel().getResolution();
	}

	/**
	 * Get showAll flag
	 */
	public boolean getShowAll() {
		return preferenceModel.getViewModel().showAll();
	}

	/**
	 * Get darkMode flag
	 */
	public boolean getDarkMode() {
		return preferenceModel.getViewModel().darkMode();
	}

	/**
	 * Test if columnKey is displayed
	 * @param columnKey
	 */
	public boolean isColumnDisplayed(ViewPreferenceKeysEnum columnKey) {
		boolean ret;
		// Only the four optional fleet columns are read from the stored flags. Site and status
		// always report true whatever is stored, and any other key throws
		// InvalidColumnKeyException. For example, FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY returns the
		// stored flag, while FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY returns true.
		switch (columnKey) {
		case FLEET_TABLE_COLUMN_HWD_ID_DISPLAY_KEY:
		case FLEET_TABLE_COLUMN_SERVICE_PROVIDER_DISPLAY_KEY:
		case FLEET_TABLE_COLUMN_SHIPPING_COMPANY_DISPLAY_KEY:
		case FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY:
			ret = preferenceModel.getViewModel().getBooleanProperty(columnKey);
			break;

		case FLEET_TABLE_COLUMN_SITE_DISPLAY_KEY:
		case FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY:
			ret = true;
			break;
		default:
			throw new InvalidColumnKeyException(columnKey);
		}
		return ret;
	}

	/**
	 * Test if panelKey is displayed
	 * @param panelKey
	 */
	public boolean isNetworkPanelDisplayed(ViewPreferenceKeysEnum panelKey) {

		// Only the five listed remote network panel keys are answered from the stored flags. Any
		// other key throws InvalidPropertyPanelKeyException rather than returning false.
		switch (panelKey) {
		case REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY:
		case REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY:
		case REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY:
		case REMOTE_NETWORK_PANEL_NETWORK_KEY:
		case REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY: {
			return preferenceModel.getViewModel().getBooleanProperty(panelKey);
		}

		default:
			throw new InvalidPropertyPanelKeyException(panelKey);

		}
	}

	/**
	 * Get application command desciption by application key
	 * @param appKey
	 */
	public ApplicationCommandDesc getApplicationCommandDesc(ApplicationPreferenceKey appKey) {
		ApplicationCommandDesc ret = new ApplicationCommandDesc();
		// The stored value holds the application name and the command in one string. The
		// application model splits it, giving the name to setAppName and the rest to setCommand.
		String fullCmd = preferenceModel.getApplicationModel().getProperty(appKey);
		ret.setAppName(preferenceModel.getApplicationModel().getAppName(fullCmd));
		ret.setCommand(preferenceModel.getApplicationModel().removeName(fullCmd));

		return ret;
	}

	/**
	 * Get all applications command description of the given type
	 * @param appType
	 */
	public List<ApplicationCommandDesc> getApplicationsCommandsDesc(ApplicationPreferenceKeys.Type appType) {
		// Builds one description per stored command in the given group, split the same way as in
		// getApplicationCommandDesc. The list follows the iteration order of the map the model
		// returns, and it is empty when the group has no entries.
		return preferenceModel.getApplicationModel().getPropertiesByGroup(appType).values().stream().map(app -> {
			ApplicationCommandDesc ret = new ApplicationCommandDesc();
			ret.setAppName(preferenceModel.getApplicationModel().getAppName(app));
			ret.setCommand(preferenceModel.getApplicationModel().removeName(app));
			return ret;
		}).collect(Collectors.toList());
	}

	/**
	 * Saving application preferences
	 * @param applicationDescMap
	 * @throws UraCommandException 
	 */
	private void saveApplicationPreferences(Map<ApplicationPreferenceKey, ApplicationCommandDesc> applicationDescMap)
			throws UraCommandException {
		try {
			// Clearing the properties
			preferenceModel.getApplicationModel().clearProperties();

			// Updating the properties
			for (ApplicationPreferenceKey currentKey : applicationDescMap.keySet()) {
				// The name and the command of each entry are passed to the model separately.
				preferenceModel.getApplicationModel().updateProperties(currentKey,
						applicationDescMap.get(currentKey).getAppName(), applicationDescMap.get(currentKey).getCommand());
			}

			// Saving the properties
			preferenceModel.getApplicationModel().saveFile();
		} catch (IOException e) {
			// The stack trace goes only to the debug log and the short message goes to the XML
			// log. The exception is then rethrown with a localized label, so save can report it
			// through the model.
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("[saveApplicationPreferences] Exception occurred", e); //$NON-NLS-1$
			}
			XmlLogParser.logMessage("C021M0004", LOGGER, e.getMessage()); //$NON-NLS-1$
			throw new UraCommandException(GuiLabels.getInstance().getString("ERROR_PREFERENCES_SAVING_LAUNCHERS"), e); //$NON-NLS-1$
		}
	}

	/**
	 * Saving preferences in the preferences file
	 * @param desc
	 * @throws UraCommandException
	 */
	private void saveFilteringPreferences(ViewPreferencesDesc desc) throws UraCommandException {
		try {
			// A null resolution leaves the stored resolution as it was. Every boolean flag below
			// is always overwritten, stored as the text true or false.
			if (desc.getScreenResolution() != null) {
				preferenceModel.getViewModel().updateProperties(ViewPreferenceKeysEnum.RESOLUTION_KEY,
						desc.getScreenResolution().getValue());
			}

			preferenceModel.getViewModel().updateProperties(ViewPreferenceKeysEnum.SHOW_ALL_KEY,
					String.valueOf(desc.isShowAll()));

			preferenceModel.getViewModel().updateProperties(ViewPreferenceKeysEnum.DARK_MODE_KEY,
					String.valueOf(desc.isDarkMode()));

			preferenceModel.getViewModel().updateProperties(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SITE_DISPLAY_KEY,
					String.valueOf(desc.isSiteColumnDisplay()));

			// Store option
			preferenceModel.getViewModel().updateProperties(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_HWD_ID_DISPLAY_KEY,
					String.valueOf(desc.isHwdIdColumnDisplay()));
			preferenceModel.getViewModel().updateProperties(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY,
					String.valueOf(desc.isTypeColumnDisplay()));
			preferenceModel.getViewModel().updateProperties(
					ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SERVICE_PROVIDER_DISPLAY_KEY,
					String.valueOf(desc.isServiceProviderColumnDisplay()));
			preferenceModel.getViewModel().updateProperties(
					ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SHIPPING_COMPANY_DISPLAY_KEY,
					String.valueOf(desc.isShipingCompanyColumnDisplay()));

			// Store the status
			preferenceModel.getViewModel().updateProperties(ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY,
					String.valueOf(desc.isSiteColumnDisplay()));

			// Store the devices status selector
			preferenceModel.getViewModel().updateProperties(
					ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY,
					String.valueOf(desc.isDeviceStatusPanelDisplay()));

			// Store the network panel selector
			preferenceModel.getViewModel().updateProperties(ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_KEY,
					String.valueOf(desc.isNetworkPanelDisplay()));

			// Store the network clients panel selector
			preferenceModel.getViewModel().updateProperties(
					ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY,
					String.valueOf(desc.isNetworkClientPanelDisplay()));

			// Store the online users panel selector
			preferenceModel.getViewModel().updateProperties(
					ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY,
					String.valueOf(desc.isOnlineUsersPanelDisplay()));

			// Store the system users panel selector
			preferenceModel.getViewModel().updateProperties(
					ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_SYSTEM_USERS_KEY,
					String.valueOf(desc.isOnlineSystemUsersPanelDisplay()));

			// Store the active channels panel selector
			preferenceModel.getViewModel().updateProperties(
					ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY,
					String.valueOf(desc.isActiveChannelsPanelDisplay()));

			// Writes the updated view values to the file once, after all flags are set.
			preferenceModel.getViewModel().saveFile();
		} catch (IOException e) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("[saveFilteringPreferences] Exception occurred", e); //$NON-NLS-1$
			}
			XmlLogParser.logMessage("C021M0003", LOGGER, e.getMessage()); //$NON-NLS-1$
			throw new UraCommandException(GuiLabels.getInstance().getString("ERROR_PREFERENCES_SAVING_FILTERING"), e); //$NON-NLS-1$
		}
	}

	/**
	 * @param key
	 * @return the value is {@link Boolean#TRUE}
	 */
	public boolean is(ViewPreferenceKeysEnum key) {
		// Reads any view key as a boolean, without the key checks done by isColumnDisplayed and
		// isNetworkPanelDisplayed.
		return preferenceModel.getViewModel().getBooleanProperty(key);
	}
}
