package com.belnelio.cra.service.preferences;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.UpgradeModel;
import com.belnelio.cra.model.domain.VersionInformation;
import com.belnelio.cra.model.enums.UpgradeEvents;
import com.belnelio.cra.model.listener.preferences.UpgradeListener;
import com.belnelio.cra.tools.logger.XmlLogParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service of upgrade
 */
public class UpgradeService
{
    /** Default LOGGER */
    private static final Logger LOGGER = LoggerFactory.getLogger(UpgradeService.class);

    /** Model of upgrade */
    private UpgradeModel upgradeModel;

    /** Command manager */
    private ICommandManager commandManager;

    /**
     * Constructor
     * 
     * @param commandManager
     *            the command manager to use
     */
    public UpgradeService(ICommandManager commandManager)
    {
        // Each service creates its own model, so listeners must be added through this instance to
        // receive upgrade events.
        this.upgradeModel = new UpgradeModel();

        this.commandManager = commandManager;
    }

    /**
     * Add listener to upgrade event
     * 
     * @param listener
     *            the listener to register
     */
    public void addListener(UpgradeListener listener)
    {
        this.upgradeModel.addListener(listener);
    }

    /**
     * Check the available version
     */
    public void checkAvailableVersion()
    {
        XmlLogParser.logMessage("C014M0002", LOGGER);

        VersionInformation infos;
        try
        {
            // The link is stored before the event is fired so listeners read the new URI. The
            // event type is the version state returned by the check.
            infos = this.commandManager.checkVersion();
            XmlLogParser.logMessage("C014M0000", LOGGER);

            // set link available version
            this.upgradeModel.setLinkAvailableVersion(infos.getUri());

            // send event
            this.upgradeModel.fireModelChanged(infos.getVersionState());
        }
        catch (UraCommandException e)
        {

            XmlLogParser.logMessage("C014M0001", LOGGER);

            // The error is stored before ERROR is fired so listeners can read it from the model.
            this.upgradeModel.setError(e);
            this.upgradeModel.fireModelChanged(UpgradeEvents.ERROR);
        }
    }

}
