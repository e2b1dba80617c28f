package com.belnelio.cra.service;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.tools.logger.XmlLogParser;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.belnelio.cra.model.GeneralEventModel;
import com.belnelio.cra.model.listener.GeneralEventListener;

/**
 * Service d'authentification.
 */
public class AuthenticationService {
    private static final Logger LOGGER = LoggerFactory.getLogger(AuthenticationService.class);

    protected GeneralEventModel generalEventModel;

    protected ICommandManager commandManager;

    protected StatusService statusService;

    /**
     * Set by notifyAbortion(), possibly from another thread while login() is blocked. Only the
     * failure path of login() reads and clears it; a successful login() clears it.
     */
    private final AtomicBoolean abortionNotified = new AtomicBoolean(false);


    /**
     * @param commandManager le gestionnaire de commandes
     * @param statusService Service de gestion des connexions
     */
    public AuthenticationService(final ICommandManager commandManager, final StatusService statusService) {
        this.commandManager = commandManager;
        this.generalEventModel = new GeneralEventModel();
        this.statusService = statusService;
    }

    /**
     * Ajout d'un AuthenticationListener.
     * @param listener un AuthenticationListener
     */
    public void addListener(final AuthenticationListener listener) {
        commandManager.getAuthenticationModel().addListener(listener);
    }

    /**
     * Ajout d'un GeneralEventListener.
     * @param listener un GeneralEventListener
     */
    public void addGeneralEventListener(final GeneralEventListener listener) {
        generalEventModel.addListener(listener);
    }

    /**
     * Recuperation de l'etat de l'authentification.
     * 
     * @return l'etat de l'authentification
     */
    public AuthenticationModel.State getAuthentication() {
        return commandManager.getAuthenticationModel().getAuthentication();
    }

    /**
     * Login de l'utilisateur.
     * 
     * @param applianceName le nom de l'appliance au quel va essayer de se connecter l'utilisateur (optionel)
     */
    public void login(final String... applianceName) {
        XmlLogParser.logMessage("C005M0002", LOGGER);
        try {
            commandManager.login(applianceName);
            abortionNotified.set(false);
            // Si on ne leve pas d'exception => authentification reussit
            XmlLogParser.logMessage("C005M0000", LOGGER);
        } catch (UraCommandException | CancellationException e) {
            // A cancel that interrupts the thread before a portal request makes the HTTP client
            // throw an unchecked CancellationException instead of an I/O error.
            // An atomic test-and-clear, so one abort request is reported only once and the flag is
            // back to false for the next attempt.
            if (abortionNotified.compareAndSet(true, false)) {
                XmlLogParser.logMessage("C005M0015", LOGGER);
                commandManager.getAuthenticationModel().setAborted();
            } else {
                // Sinon => authentification en erreur
                XmlLogParser.logMessage("C005M0001", LOGGER);
                commandManager.getAuthenticationModel().setError(e);
            }
        }
    }

    /**
     * Logout de l'utilisateur.
     */
    public void logout() {
        XmlLogParser.logMessage("C005M0005", LOGGER);
        try {
            commandManager.logout();
            // Apres le logout, on force la deconnexion VPN
            statusService.disconnect(true);
            XmlLogParser.logMessage("C005M0003", LOGGER);
        } catch (UraCommandException e) {
            XmlLogParser.logMessage("C005M0004", LOGGER);
            generalEventModel.setError(e);
        }
    }

    /**
     * Notifie l'abandon de l'authentification en cours.
     */
    public void notifyAbortion() {
        abortionNotified.set(true);
    }

}
