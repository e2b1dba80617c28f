/*
 * Saves, loads and reads the user's display and application-launcher preferences, all held in one
 * PreferenceModel that the service creates and owns. save() writes the view settings first and
 * then the application commands, each to its own file, and fires PREFERENCE_CHANGED on the model
 * only when both writes succeed. If either write fails, the service stores the error on the model
 * and fires UPDATE_PREFERENCE_ERROR instead, so listeners learn the outcome through events rather
 * than exceptions. The read methods query the same model, so they reflect what load() or the last
 * save put there.
 */
package com.belnelio.cra.service.preferences;

import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.tools.preferences.application.ApplicationCommandDesc;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeysEnum;
import com.belnelio.cra.tools.preferences.view.InvalidColumnKeyException;
import com.belnelio.cra.tools.preferences.view.InvalidPropertyPanelKeyException;
import com.belnelio.cra.tools.preferences.view.ScreenResolution;
import com.belnelio.cra.tools.preferences.view.ViewPreferenceKeysEnum;
import com.belnelio.cra.tools.preferences.view.ViewPreferencesDesc;
import com.belnelio.cra.view.common.GuiLabels;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service that provide the preferences manager<br>
 * 
 * Set and Save the properties preference linked to : <br>
 * - Filtering containers<br>
 * - Keyboard launchers <br>
 */
public class PreferenceService
{

    /** Default LOGGER */
    private static final Logger LOGGER = LoggerFactory.getLogger(PreferenceService.class);

    /** Preference Model */
    private PreferenceModel preferenceModel;

    /**
     * Constructor
     */
    public PreferenceService()
    {
        // Every public method goes through this single model, so listeners added here and values
        // read later share the state that load() and save() change.
        this.preferenceModel = new PreferenceModel();
    }

    /**
     * Add listener to the preference model
     * 
     * @param listener
     *            the listener to register
     */
    public void addListener( PreferenceListener listener )
    {
        // Listeners registered here are the only way callers learn whether save() succeeded,
        // because save() returns nothing and throws no checked exception.
        this.preferenceModel.addListener( listener );
    }

    /**
     * Save preferences
     * 
     * @param filteringDesc
     *            the filtering description
     * @param applicationDescMap
     *            map of the applications
     */
    public void save( ViewPreferencesDesc filteringDesc,
                      Map<ApplicationPreferenceKeysEnum, ApplicationCommandDesc> applicationDescMap )
    {
        XmlLogParser.logMessage( "C021M0002", LOGGER );

        // Filtering is written before applications; if it throws, the application map is not
        // written and PREFERENCE_CHANGED is not fired, so the view file may be saved while the
        // launcher file is left unchanged.
        try
        {
            // saves filtering properties
            this.saveFilteringPreferences( filteringDesc );

            // saves applications properties
            this.saveApplicationPreferences( applicationDescMap );

            // send preference changed event
            this.preferenceModel.fireModelChanged( PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_CHANGED );

            // The success code is logged only after listeners have been notified.
            XmlLogParser.logMessage( "C021M0000", LOGGER );
        }
        catch( UraCommandException e )
        {
            XmlLogParser.logMessage("C021M0001", LOGGER);

            // The exception is set on the model before the event fires, so it is already in place
            // when listeners handle UPDATE_PREFERENCE_ERROR.
            this.preferenceModel.setError( e );
            this.preferenceModel.fireModelChanged( PreferenceModel.PreferenceModelEventsEnum.UPDATE_PREFERENCE_ERROR );
        }
    }

    /**
     * Save filtering preferences
     * 
     * @param desc
     *            the filtering desc to save
     * @throws UraCommandException
     *             error during filtering saving
     */
    private void saveFilteringPreferences( ViewPreferencesDesc desc )
        throws UraCommandException
    {

        // Any IOException from a property update or from saveFile() ends the whole filtering save,
        // and the remaining keys are skipped.
        try
        {
            // update properties
        	if ( desc.getScreenResolution() != null )
			{
        		// A null resolution writes nothing for this key, so the previously stored
        		// resolution stays in place.
        		this.preferenceModel.getViewModel().updateProperties( ViewPreferenceKeysEnum.RESOLUTION_KEY,
						desc.getScreenResolution().getValue() );
        	}

            // Booleans are stored as text, so true is written as "true" and false as "false".
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.SHOW_ALL_KEY,
                                                                        String.valueOf( desc.isShowAll() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SITE_DISPLAY_KEY,
                                                                        String.valueOf( desc.isSiteColumnDisplay() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_HWD_ID_DISPLAY_KEY,
                                                                        String.valueOf( desc.isHwdIdColumnDisplay() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY,
                                                                        String.valueOf( desc.isTypeColumnDisplay() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SERVICE_PROVIDER_DISPLAY_KEY,
                                                                        String.valueOf( desc.isServiceProviderColumnDisplay() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_SHIPPING_COMPANY_DISPLAY_KEY,
                                                                        String.valueOf( desc.isShipingCompanyColumnDisplay() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY,
                                                                        String.valueOf( desc.isSiteColumnDisplay() ) );
            // see properties panels
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY,
                                                                        String.valueOf( desc.isDeviceStatusPanelDisplay() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_KEY,
                                                                        String.valueOf( desc.isNetworkPanelDisplay() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY,
                                                                        String.valueOf( desc.isNetworkClientPanelDisplay() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY,
                                                                        String.valueOf( desc.isOnlineUsersPanelDisplay() ) );
            this.preferenceModel.getViewModel().updateProperties(
                                                                        ViewPreferenceKeysEnum.REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY,
                                                                        String.valueOf( desc.isActiveChannelsPanelDisplay() ) );

            // save properties
            this.preferenceModel.getViewModel().saveFile();
        }
        // IOException
        catch( IOException e )
        {
            // The stack trace is logged only at debug level, while the coded message with the
            // exception text is logged every time.
            if( LOGGER.isDebugEnabled() )
            {
                LOGGER.debug( "[saveFilteringPreferences] Exception occurred", e );
            }

            XmlLogParser.logMessage("C021M0003", LOGGER, e.getMessage());         
            
            // The IOException is wrapped with a localized message and kept as the cause; save()
            // catches this type and turns it into the error event.
            throw new UraCommandException( GuiLabels.getInstance().getString( "ERROR_PREFERENCES_SAVING_FILTERING" ), e );
        }
    }

    /**
     * Save application preferences
     * 
     * @param applicationDescMap
     *            the applications map
     * @throws UraCommandException
     *             error during applications save
     */
    private void saveApplicationPreferences( Map<ApplicationPreferenceKeysEnum, ApplicationCommandDesc> applicationDescMap )
        throws UraCommandException
    {

        // Each entry in the map updates its own key, and keys missing from the map keep their
        // stored values; an empty map still rewrites the file. A null value in the map would throw
        // NullPointerException, which this method and save() do not catch.
        try
        {
            for( ApplicationPreferenceKeysEnum currentKey : applicationDescMap.keySet() )
            {
                // Name and command are passed separately, and the application model stores them
                // for one key; getApplicationCommandDesc later splits them apart again.
                this.preferenceModel.getApplicationModel().updateProperties(
                                                                            currentKey,
                                                                            applicationDescMap.get( currentKey ).getAppName(),
                                                                            applicationDescMap.get( currentKey ).getCommand() );
            }

            // applications save
            this.preferenceModel.getApplicationModel().saveFile();
        }
        // IOException
        catch( IOException e )
        {
            if( LOGGER.isDebugEnabled() )
            {
                LOGGER.debug( "[saveApplicationPreferences] Exception occurred", e );
            }

            XmlLogParser.logMessage("C021M0004", LOGGER, e.getMessage()); 
            
            // The failure gets its own localized message, so the user can tell a launcher save
            // failure from a filtering save failure.
            throw new UraCommandException( GuiLabels.getInstance().getString( "ERROR_PREFERENCES_SAVING_LAUNCHERS" ), e );
        }
    }

    /**
     * Load preferences
     */
    public void load()
    {
        // The getters below read the model's current values, so call this first if the stored
        // values are wanted.
        this.preferenceModel.loadPreferences();
    }

    /**
     * Get the screen resolution preference
     */
    public ScreenResolution getResolution()
    {
        // Delegates to the view model, which returns the stored resolution as a ScreenResolution.
        return this.preferenceModel.getViewModel().getResolution();
    }

    /**
     * Get the show all preference
     */
    public boolean getShowAll()
    {
        // Reads the same value that save() writes under SHOW_ALL_KEY.
        return this.preferenceModel.getViewModel().showAll();
    }

    /**
     * Only the fleet-table column keys are accepted. Type, service provider, shipping company and
     * hardware id return their stored flag, while site and status always return true, whatever was
     * saved for them. Any other key throws InvalidColumnKeyException; for example, passing
     * REMOTE_NETWORK_PANEL_NETWORK_KEY here throws.
     */
    public boolean isColumnDisplayed( final ViewPreferenceKeysEnum columnKey )
    {
        final boolean ret;

        // A null key makes the switch throw NullPointerException before any case is tried.
        switch( columnKey )
        {
            case FLEET_TABLE_COLUMN_TYPE_DISPLAY_KEY:
            case FLEET_TABLE_COLUMN_SERVICE_PROVIDER_DISPLAY_KEY:
            case FLEET_TABLE_COLUMN_SHIPPING_COMPANY_DISPLAY_KEY:
            case FLEET_TABLE_COLUMN_HWD_ID_DISPLAY_KEY:
                ret = this.preferenceModel.getViewModel().getBooleanProperty( columnKey );
                break;
            case FLEET_TABLE_COLUMN_SITE_DISPLAY_KEY:
            case FLEET_TABLE_COLUMN_STATUS_DISPLAY_KEY:
                ret = true;
                break;
            default:
                throw new InvalidColumnKeyException( columnKey );
        }

        return ret;
    }

    /**
     * Only the five remote-network panel keys are accepted, and each returns its stored flag. Any
     * other key, such as SHOW_ALL_KEY, throws InvalidPropertyPanelKeyException.
     */
    public boolean isNetworkPanelDisplayed( final ViewPreferenceKeysEnum panelKey )
    {
        switch( panelKey )
        {
            case REMOTE_NETWORK_PANEL_ACTIVE_CHANNELS_KEY:
            case REMOTE_NETWORK_PANEL_DEVICE_STATUS_KEY:
            case REMOTE_NETWORK_PANEL_NETWORK_CLIENTS_KEY:
            case REMOTE_NETWORK_PANEL_NETWORK_KEY:
            case REMOTE_NETWORK_PANEL_ONLINE_USERS_KEY:
                final boolean ret = this.preferenceModel.getViewModel().getBooleanProperty( panelKey );
                return ret;
            default:
                throw new InvalidPropertyPanelKeyException( panelKey );
        }
    }

    /**
     * Get an application command description from his key
     * 
     * @param appKey
     *            the application key
     * @return the application desc associate
     */
    public ApplicationCommandDesc getApplicationCommandDesc( ApplicationPreferenceKeysEnum appKey )
    {
        // A new object is built on each call from the one stored string: the application model
        // extracts the name from it, and removeName strips that name to leave the command.
        ApplicationCommandDesc ret = new ApplicationCommandDesc();

        // complete command retrieved from the preferences
        String fullCmd = this.preferenceModel.getApplicationModel().getProperty( appKey );

        ret.setAppName( this.preferenceModel.getApplicationModel().getAppName( fullCmd ) );
        ret.setCommand( this.preferenceModel.getApplicationModel().removeName( fullCmd ) );
        return ret;
    }
}
