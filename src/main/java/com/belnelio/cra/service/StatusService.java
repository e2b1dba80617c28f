package com.belnelio.cra.service;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.StatusModel;
import com.belnelio.cra.model.listener.StatusListener;
import com.belnelio.cra.openvpn.ConnectionStatusException;
import com.belnelio.cra.openvpn.OpenVpnState;
import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.config.keys.IntegerConfigurationKey;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service de connexion / deconnexion.
 */
public class StatusService {
    private static final Logger LOGGER = LoggerFactory.getLogger(StatusService.class);

    private StatusModel statusModel = new StatusModel();

    /**
     * At most one monitoring timer at a time, because restartMonitoring() cancels the previous one
     * first. MonitorVpnTask runs on the timer's own thread.
     */
    private Timer monitorVpn;

    /**
     * The task scheduled by the last call to restartMonitoring().
     */
    private MonitorVpnTask monitorTask;

    private ICommandManager commandManager;

    private Configuration config;

    /**
     * Constructeur.
     * 
     * @param commandManager le gestionnaire de commandes
     */
    public StatusService(final ICommandManager commandManager) {
        this.commandManager = commandManager;
        this.config = Configuration.getInstance();
    }

    /**
     * Ajout d'un StatusListener.
     * @param listener : un URAListener
     */
    public void addListener(final StatusListener listener) {
        statusModel.addListener(listener);
    }

    /**
     * Lance la connexion d'un utilisateur au concentrateur.
     * @param applianceCommonName le nom canonique
     * @param isBox indique si l'appliance à réserver est une box
     */
    public void connect(final String applianceCommonName, final boolean isBox) {
        XmlLogParser.logMessage("C008M0015", LOGGER, applianceCommonName, (isBox)?"is box":"is not box");
        String concentratorName = null;
        try {
            concentratorName = commandManager.connectVpn(applianceCommonName, isBox).getConcentratorName();

            XmlLogParser.logMessage("C008M0001", LOGGER);

            // positionne le model sur réservé et notifie les listeners
            statusModel.setReserved(concentratorName);
            statusModel.fireModelChanged(StatusModel.UserConnectionStatus.RESERVED);

            restartMonitoring(applianceCommonName);
        } catch (UraCommandException e) {
            XmlLogParser.logMessage("C008M0002", LOGGER);

            statusModel.setError(e);
            statusModel.fireModelChanged(StatusModel.UserConnectionStatus.VPN_ERROR);
        }
    }

    /**
     * Deconnecte l'utilisateur du VPN.
     * 
     * @param force vaut true si on doit forcer la déconnexion
     */
    public void disconnect(final boolean force) {
        XmlLogParser.logMessage("C008M0016", LOGGER, force);
        try {
            // positionne le model en déconnecting sauf si c'est une déco forcée avant de changer pour l'état disconnected
            if(force) {
                disconnectVPN(force);

                statusModel.setDisconnected();
                XmlLogParser.logMessage("C008M0004", LOGGER);
                statusModel.fireModelChanged(StatusModel.UserConnectionStatus.DISCONNECTED);
            } else {
                statusModel.setDisconnecting();
                statusModel.fireModelChanged(StatusModel.UserConnectionStatus.DISCONNECTING);

                disconnectVPN(force);

                statusModel.setDisconnected();
                XmlLogParser.logMessage("C008M0004", LOGGER);
                statusModel.fireModelChanged(StatusModel.UserConnectionStatus.DISCONNECTED);

            }
        } catch (UraCommandException e) {
            XmlLogParser.logMessage("C008M0005", LOGGER);
            statusModel.setError(e);
            statusModel.fireModelChanged(StatusModel.UserConnectionStatus.VPN_ERROR);
        } finally {
            stopMonitoring();
        }
    }

    private void disconnectVPN(final Boolean force) throws UraCommandException {
        // déconnecte l'utilisateur de OpenVPN
        commandManager.disconnectVpn(force);
    }

    /**
     * Retourne l'etat de la publication sur le concentrateur National.
     * 
     * @return l'etat de la publication sur le concentrateur National
     */
    public OpenVpnState statusVpn() {
        XmlLogParser.logMessage("C008M0017", LOGGER);
        try {
            final OpenVpnState vpnStatus = commandManager.statusVpn();
            XmlLogParser.logMessage("C008M0011", LOGGER);
            return vpnStatus;
        } catch (UraCommandException e) {
            XmlLogParser.logMessage("C008M0012", LOGGER);
            XmlLogParser.logMessage(e.getMessage(), LOGGER);
            return null;
        }
    }

    /**
     * Connect mobile user.
     * 
     * @param token the token
     */
    public void connectMobile(final String token) {
        XmlLogParser.logMessage("C008M0018", LOGGER);
        try {
            commandManager.connectMobile(token);
            XmlLogParser.logMessage("C008M0013", LOGGER);

            // on redémarre le monitoring même pour l'utilisateur mobile
            statusModel.fireModelChanged(StatusModel.UserConnectionStatus.RESERVED);
            // The target name is only used in the monitoring log message.
            restartMonitoring("CONCENTRATOR");
        } catch (UraCommandException e) {
            XmlLogParser.logMessage("C008M0014", LOGGER);
            statusModel.setError(e);
            statusModel.fireModelChanged(StatusModel.UserConnectionStatus.VPN_ERROR);
        }
    }

    /**
     * Redemarre la surveillance de l'etat de la publication.
     *
     * @param connectTo le nom de l'appliance cible de la connexion
     */
    public synchronized void restartMonitoring(final String connectTo) {
        // si un job surveille déjà la connexion, alors on l'arrête
        stopMonitoring();

        // puis on relance
        monitorVpn = new Timer();
        monitorTask = new MonitorVpnTask(connectTo);
        monitorVpn.scheduleAtFixedRate(monitorTask,
                                        config.getIntegerPropertie(IntegerConfigurationKey.MONITORING_DELAY),
                                        config.getIntegerPropertie(IntegerConfigurationKey.MONITORING_PERIOD));
    }

    /**
     * Arrete la surveillance de l'etat de la publication.
     */
    public synchronized void stopMonitoring() {
        // Cancelling lets a run already in progress finish. This method is also reached from
        // inside MonitorVpnTask itself.
        if (monitorVpn != null) {
            monitorVpn.cancel();
            monitorVpn = null;
        }
    }

    /**
     * Polls the VPN state on each tick. It aborts the connection once too many polls pass without
     * a connected state, or too many errors occur.
     */
    private class MonitorVpnTask extends TimerTask {

        private int countLoops;

        private int countError;

        private int nbLoopsMax;

        private int nbErrorMax;

        private String targetName;

        /**
         * Constructor.
         *
         * @param targetName le nom de la cible de la connexion
         */
        public MonitorVpnTask(final String targetName) {
            this.targetName = targetName;
            // For example, with a window of 10 and a period of 2000 ms, ten polls without a
            // connected state, about 20 s, end the connection.
            this.nbLoopsMax = config.getIntegerPropertie(IntegerConfigurationKey.CONNECTION_WINDOW);
            this.nbErrorMax = config.getIntegerPropertie(IntegerConfigurationKey.ERROR_WINDOW);
            countError = 0;
            countLoops = 0;
        }

        @Override
        public void run() {
            // Stays null when statusVpn() throws, which selects the fallback log code below.
            OpenVpnState vpnState = null;
            String errorLabel = "ERROR_CONNECT_MONITOR";
            try {
                // recuperation de l'etat de connection au concentrateur
                vpnState = commandManager.statusVpn();
                XmlLogParser.logMessage("C008M0006", LOGGER);

                switch (vpnState) {
                case CONNECTED:
                case ASSIGNIP:
                case ADD_ROUTES:
                    // Both counters count only since the last connected poll.
                    countError = 0;
                    countLoops = 0;
                    // CONNECTED is notified only on the transition, not on every poll.
                    if (!statusModel.isConnected()) {
                        // notifie sur l'état de connexion publiée
                        XmlLogParser.logMessage("C008M0010", LOGGER, targetName);
                        statusModel.setConnected();
                        statusModel.fireModelChanged(StatusModel.UserConnectionStatus.CONNECTED);
                    }
                    break;
                case CONNECTED_ERROR:
                    countError += 1;
                    XmlLogParser.logMessage(OpenVpnState.CONNECTED_ERROR.getLogCode(), LOGGER, countError);
                    // Only this state changes the label. Parse errors and polls without a state
                    // keep ERROR_CONNECT_MONITOR.
                    errorLabel = "ERROR_VPN_CONNECTION";
                    break;
                case PARSE_TELNET_PRINT_ERROR:
                    countError += 1;
                    XmlLogParser.logMessage("C008M0019", LOGGER, countError);
                    break;
                default:
                    countLoops += 1;
                    XmlLogParser.logMessage("C008M0020", LOGGER, countLoops);
                    break;
                }
            } catch (UraCommandException e) {
                // état indisponible : on incrémente le compteur de tentatives
                countLoops += 1;
                XmlLogParser.logMessage("C008M0020", LOGGER, countLoops);
            } finally {
                // nombre de tentatives à avoir un état de la publication atteinte
                //  ou la publication est en erreur
                //  => on interrompt la connexion et on positionne la sonde en erreur
                synchronized (StatusService.this) {
                    if (monitorTask == this && !(countLoops < nbLoopsMax && countError < nbErrorMax)) {
                        String errorCode;
                        if (vpnState != null) {
                            errorCode = vpnState.getLogCode();
                        } else {
                            errorCode = "C001M0008";
                        }
                        XmlLogParser.logMessage(errorCode, LOGGER);

                        // coupure automatique de la connexion
                        disconnect(true);

                        // notifie de l'erreur
                        statusModel.setError(new ConnectionStatusException(
                                GuiLabels.getInstance().getString(errorLabel)));
                        statusModel.fireModelChanged(StatusModel.UserConnectionStatus.VPN_ERROR);
                        // arret de la surveillance de la connexion
                        stopMonitoring();
                    }
                }
            }
        }
    }

    /**
     * @param statusModel le modèle de l'état de connexion
     */
    public void setStatusModel(final StatusModel statusModel) {
        this.statusModel = statusModel;
    }
}
