/*
 * Builds an OpenVPN command line from a VpnConfigDesc and configuration properties, and hands it
 * to VpnProcessLauncher, which starts the process and returns without waiting. Before that it
 * decodes the certificate, and writes it and any password into fixed-name files under one working
 * path. connect deletes these files if building or starting fails, and handleConnectionStatus
 * deletes them after that. getState and disconnect send commands through TelnetTools.
 * getOpenVpnVersion runs a configured command through the RuntimeExecutor and returns its trimmed
 * output.
 */
package com.belnelio.cra.vpn.stub;

import com.belnelio.cra.vpn.config.VpnConfiguration;
import com.belnelio.cra.vpn.config.keys.IntegerVpnConfigurationKey;
import com.belnelio.cra.vpn.config.keys.StringVpnConfigurationKey;
import com.belnelio.cra.vpn.exception.CreateCertificateException;
import com.belnelio.cra.vpn.exception.ExecuteCommandException;
import com.belnelio.cra.vpn.exception.TelnetException;
import com.belnelio.cra.vpn.logger.VpnXmlLogParser;
import com.belnelio.cra.vpn.process.VpnProcessLauncher;
import com.belnelio.cra.vpn.telnet.TelnetTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Optional;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.net.util.SubnetUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class implementing the UraVpnInterface.
 * 
 */
public class UraVpnImpl implements UraVpnInterface {
	
	/**
	 * Common logger.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(UraVpnImpl.class);

	/**
	 * Default path for saving persistence files.
	 */
    public static final String PERSISTENT_FOLDER = System.getProperty("ura.dir", 
                System.getProperty("user.dir"));	

    /**
	 * Name of the file containing the certificate to UP a VPN.
	 */
	private static final String OPEN_VPN_CERTIFICATE_NAME = "client_certificate.p12";

	/**
	 * Name of the file holding the password that OpenVPN reads via --askpass; it lives next to the
	 * certificate file in the working path.
	 */
	private static final String OPEN_VPN_CERTIFICATE_PASS = "client_certificate.p12.pass";
	
	/**
	 * Command to ask the VPN to close the connection.
	 */
	private static final String TELNET_SIGTERM_COMMAND = "signal SIGTERM";

	/**
	 * Command to ask the VPN state.
	 */
	private static final String TELNET_STATE_COMMAND = "state";

	/**
	 * Operating system on which the program is running.
	 */
	private static final String OS = System.getProperty("os.name").toLowerCase();

	/**
	 * Starts OpenVPN with background threads that wait for it and log it, so connect returns once
	 * the process has started, not when the tunnel is up.
	 */
	private VpnProcessLauncher proc;

	/**
	 * Vpn configuration properties.
	 */
	private VpnConfiguration config;

	/**
	 * Tool to use the telnet protocol.
	 */
	private TelnetTools telnetTools;

	/**
     * Tool to execute command.
     */
    private RuntimeExecutor runtimeExecutor;

    /**
	 * Constructor of the class.
	 */
	public UraVpnImpl() {
		// Production wiring: the configuration and telnet instances come from their getInstance
		// methods, and commands run through the JVM runtime.
		this(new VpnProcessLauncher(), VpnConfiguration.getInstance(), 
                TelnetTools.getInstance(), new RuntimeExecutorImpl());
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param proc
	 *            Process launching the command line.
	 * @param config
	 *            Vpn client configuration properties.
	 * @param telnetTools
	 *            Tool to use the telnet protocol
	 * @param runtimeExecutor
	 *            Tool to execute command
	 */
	protected UraVpnImpl(final VpnProcessLauncher proc, final VpnConfiguration config,
			final TelnetTools telnetTools, final RuntimeExecutor runtimeExecutor) {
		this.config = config;
		this.proc = proc;
		this.telnetTools = telnetTools;
		this.runtimeExecutor = runtimeExecutor;
	}

	/**
	 * Launch the VPN.
	 * 
	 * @param vpnConfig Configuration of the VPN connection
	 * @throws ExecuteCommandException executeCommandException
	 * @throws CreateCertificateException #
	 */
	@Override
	public void connect(final VpnConfigDesc vpnConfig) throws ExecuteCommandException, CreateCertificateException {

		VpnXmlLogParser.logMessage("C001M0003", LOG);
		vpnConfig.printDesc();

		// 1. Configures the command line for VPN
		final CommandLine command;
		// Only command building is inside the try: if writing the certificate or pass file,
		// decoding, or parsing a route fails, any files already written are deleted before the
		// exception propagates.
		try {
			command = createCommonConnectCommand(vpnConfig);
		
			// 2. Statics routes.
			final List<String> networkList = vpnConfig.getNetworkList();	
			if (networkList != null && !networkList.isEmpty()) {
				addOptionsToCommand(command, vpnConfig.getNetworkList());
			}
		} catch (CreateCertificateException | RuntimeException e) {
			cleanCertificateFiles();
			throw e;
		}
		
		// Execution sits outside the try because executeConnectCommand cleans the files itself
		// when starting the process fails.
		executeConnectCommand(command);
	}

	/**
	 * Create the common CommandLine
	 * @param vpnConfig Configuration of the VPN connection
	 * @return The OpenVPN command line
	 * @throws CreateCertificateException #
	 */
	private CommandLine createCommonConnectCommand(final VpnConfigDesc vpnConfig)
            throws CreateCertificateException {
		// Create the OpenVPN certificate
		File certificate = createOpenVPNCertificate(vpnConfig.getCertificate());

		// The configured command may already carry arguments; CommandLine.parse splits it into the
		// executable and those arguments before the options below are appended.
		final String openVPNCommand = 
		        config.getStringProperty(StringVpnConfigurationKey.OPENVPN_COMMAND);
		final CommandLine commandLine = CommandLine.parse(openVPNCommand);
		VpnXmlLogParser.logMessage("C001M0007", LOG, openVPNCommand);
		// Remote IP address or DNS name
		commandLine.addArgument("--remote").addArgument(vpnConfig.getRemoteIpAddress())
				.addArgument(String.valueOf(vpnConfig.getRemotePort()).replaceAll("[^0-9]", ""));

		// Protocol to use
		commandLine.addArgument("--proto").addArgument(vpnConfig.getProtocol());

		// Client certificate file
		commandLine.addArgument("--pkcs12").addArgument(certificate.getAbsolutePath());

		// Other options
		commandLine.addArguments("--tls-client --nobind --persist-key --persist-tun --verb 1 --mute 20 --client");

		// Management interface options
		commandLine.addArgument("--management")
				.addArgument(config.getStringProperty(StringVpnConfigurationKey.OPEN_VPN_MANAGEMENT_IP))
				.addArgument(Integer.toString(config
						.getIntegerPropertie(IntegerVpnConfigurationKey.OPEN_VPN_MANAGEMENT_PORT)));
		// --up-delay holds back opening the tun device until the connection is established, and
		// --remap-usr1 SIGTERM turns a SIGUSR1 restart into an exit, which VpnProcessWaiter then
		// logs.
		commandLine.addArguments("--up-delay --remap-usr1 SIGTERM");

		final String loggingIdentifier = 
		        config.getStringProperty(StringVpnConfigurationKey.OPENVPN_LOGGING_IDENTIFIER);
		final String loggingType = 
		        config.getStringProperty(StringVpnConfigurationKey.OPENVPN_LOGGING_TYPE);
        // Only the exact values syslog or file turn on logging; any other value, including null,
        // adds no logging option.
        if ("syslog".equals(loggingType)) {
            // With no identifier configured, the syslog tag falls back to ura_client_openvpn.
            commandLine.addArgument("--syslog").addArgument(
                    Optional.ofNullable(loggingIdentifier).orElse("ura_client_openvpn"));
        } else if ("file".equals(loggingType) && loggingIdentifier != null) {            
            // File logging needs an identifier, which is taken as a path and resolved against the
            // current directory; for example logs/vpn.log becomes <cwd>/logs/vpn.log.
            commandLine.addArgument("--log-append")
                    .addArgument(Paths.get(loggingIdentifier).toAbsolutePath().toString());
        }

		// pass files
		if (vpnConfig.getPass() != null && !vpnConfig.getPass().isEmpty()) {
			// A null or empty password writes no pass file and adds no --askpass.
			File openVPNPassFile = createOpenVPNPassFile(vpnConfig.getPass());
			commandLine.addArgument("--askpass").addArgument(openVPNPassFile.getAbsolutePath());
		}

		// disable periodic renegotiation
		commandLine.addArguments("--reneg-sec 0 --hand-window 300");

		// The match ignores case, so UDP and udp both get the exit notification.
		if ("udp".equalsIgnoreCase(vpnConfig.getProtocol())) {
			commandLine.addArguments("--explicit-exit-notify 2");
		}
		
		// A named interface is used as the device name with its type forced to tun; otherwise
		// OpenVPN picks a tun device itself.
		if(vpnConfig.getTunInterface() != null) {
		    commandLine.addArgument("--dev").addArgument(vpnConfig.getTunInterface())
                .addArguments("--dev-type tun");
		} else {
		    commandLine.addArguments("--dev tun");
		}
		
		// Script hooks are added only when the WAN interface name is non-empty, because that name
		// is exported to the scripts.
		if((vpnConfig.getBoxWanInterface() != null)
		        && (vpnConfig.getBoxWanInterface().length() > 0)) {
		    addScriptOptionToCommand(vpnConfig, commandLine);
		}
		
		if(vpnConfig.isCompressionEnabled()) {
		    commandLine.addArgument("--comp-lzo");
		}
		
		return commandLine;
	}

	/**
	 * Appends the up and route-up hooks from configuration, logging a message for each one that is
	 * missing, and passes the WAN interface name to the scripts.
	 */
	private void addScriptOptionToCommand(final VpnConfigDesc vpnConfig, final CommandLine command) {
	    // OpenVPN script Path
        final String scriptUp = 
                config.getStringProperty(StringVpnConfigurationKey.OPENVPN_SCRIPT_UP);
        final String scriptRouteUp =
                config.getStringProperty(StringVpnConfigurationKey.OPENVPN_SCRIPT_ROUTEUP);
        if(scriptUp == null || scriptUp.length() == 0) {
            VpnXmlLogParser.logMessage("C001M0000", LOG,  
                    StringVpnConfigurationKey.OPENVPN_SCRIPT_UP.getKey());
        } else {
            command.addArgument("--up").addArgument(scriptUp);
            
        }
        if(scriptRouteUp == null || scriptRouteUp.length() == 0) {
            VpnXmlLogParser.logMessage("C001M0000", LOG, 
                    StringVpnConfigurationKey.OPENVPN_SCRIPT_ROUTEUP.getKey());
        } else {
            command.addArgument("--route-up").addArgument(scriptRouteUp);
        }
        // Security level 2 lets OpenVPN run the external scripts, and --route-noexec stops OpenVPN
        // from adding routes itself, leaving that to the scripts.
        if((scriptRouteUp != null) || (scriptUp != null)) {
            command.addArguments("--script-security 2 --route-noexec");
        }
        // --setenv makes the WAN interface name visible to the scripts as the variable linkname.
        command.addArguments("--setenv linkname").addArgument(vpnConfig.getBoxWanInterface());
    }

    private void addOptionsToCommand(final CommandLine commonCommand, final List<String> networkList) {

		commonCommand.addArguments("--redirect-private --route-metric 1000");
		// OS holds the lowercased os.name, so any Windows name starts with win; there, routes are
		// added with the route command after a 2-second delay.
		if (OS != null && OS.startsWith("win")) {
			commonCommand.addArguments("--route-method exe --route-delay 2");
		}
		for (String network : networkList) {
			SubnetUtils subnet = new SubnetUtils(network);
			commonCommand.addArgument("--route").addArgument(subnet.getInfo().getNetworkAddress())
					.addArgument(subnet.getInfo().getNetmask())
					.addArgument("vpn_gateway");
		}
	}

	/**
	 * An IOException from starting the process deletes the certificate files and is rethrown
	 * wrapped in ExecuteCommandException.
	 */
	private void executeConnectCommand(final CommandLine command) throws ExecuteCommandException {
		try {
			proc.execute(command);
		} catch (IOException e) {
            cleanCertificateFiles();
		    throw new ExecuteCommandException(e);
		}
	}

	/**
	 * Call the telnet state to know the VPN state.
	 * 
	 * @throws TelnetException
	 *             #
	 * 
	 * @return A String representing the state of the VPN. "CONNECTED" for example
	 * @see UraVpnInterface#getState()
	 */
	@Override
	public String getState() throws TelnetException {

		VpnXmlLogParser.logMessage("C001M0005", LOG);
		// Returns the raw reply from the management connection unparsed, after logging it.
		String telnetConsole = telnetTools.sendCommand(TELNET_STATE_COMMAND);
		VpnXmlLogParser.logMessage("C001M0006", LOG, telnetConsole);

		return telnetConsole;
	}

	/**
	 * Disconnect the current VPN connection.
	 * 
	 * @throws TelnetException
	 *             #
	 * 
	 * @return An answer code from the server
	 * 
	 * @see UraVpnInterface#disconnect()
	 */
	@Override
	public String disconnect() throws TelnetException {
		VpnXmlLogParser.logMessage("C001M0004", LOG);

		// Asks OpenVPN to shut down through its management interface; the reply is returned
		// without being checked.
		return telnetTools.sendCommand(TELNET_SIGTERM_COMMAND);
	}

	/**
	 * Get the OpenVpn version.
	 * 
	 * @return Openvpn version
	 */
	@Override
	public String getOpenVpnVersion() {
		// Any IOException or runtime failure, including exec on a null or empty configured
		// command, makes this return null instead of throwing.
		try {
			String command = config.getStringProperty(StringVpnConfigurationKey.OPENVPN_VERSION_COMMAND);
			Process process = executeCommand(command);

			VpnXmlLogParser.logMessage("C001M0007", LOG, command);

			// The process is waited for first, so its standard output is read only after it has
			// exited.
			process.waitFor();

			// The error and output streams are listed as resources so that all three process
			// streams are closed when reading ends.
			try (InputStream errorStream = process.getErrorStream();
					OutputStream outputStream = process.getOutputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				StringBuilder output = new StringBuilder();

				String line;
				while (null != (line = reader.readLine())) {
					output.append(line).append("\n");
				}

				// Lines are joined with newlines and the result trimmed, so a one-line version
				// comes back with no trailing newline.
				return output.toString().trim();
			}

		} catch (IOException | RuntimeException e) {
            VpnXmlLogParser.logMessage("C001M0009", LOG, e.getMessage());
			return null;
		} catch (final InterruptedException e) {
			// The interrupt flag is set again before returning null, so callers can still see the
			// interruption.
			Thread.currentThread().interrupt();
	         VpnXmlLogParser.logMessage("C001M0009", LOG, e.getMessage());
			return null;
		}
	}

	@Override
	public void handleConnectionStatus(boolean connected) {
		// Deletes the certificate and pass files whatever the connected flag says.
		cleanCertificateFiles();
	}

	private Process executeCommand(String command) throws IOException {

        // Goes through the injected RuntimeExecutor, not the process launcher, so the caller gets
        // the Process back and can read its output.
        return runtimeExecutor.exec(command);
	}

	/**
	 * Create a temporary certificate file.
	 * 
     * @return A decoded certificate file
     * @throws CreateCertificateException #
	 */
	private File createOpenVPNCertificate(final String certificateContent) throws CreateCertificateException {
		// Both files resolve against the same working path, which is where cleanCertificateFiles
		// looks for them by name.
		Path certificatePath = getWorkingPath().resolve(OPEN_VPN_CERTIFICATE_NAME);
		File certif = certificatePath.toAbsolutePath().toFile();

		// A null certificate becomes an empty array, so an empty file is still written and its
		// path passed to --pkcs12.
		final byte[] certificateBytes = (certificateContent == null) ? new byte[0]
				: certificateContent.getBytes(StandardCharsets.UTF_8);
		// Input that is not Base64 throws IllegalArgumentException, which connect handles by
		// cleaning up and rethrowing.
		final byte[] decodedCertificate = Base64.getDecoder().decode(certificateBytes);

		// FileOutputStream truncates any existing file, so each connect replaces the previous
		// certificate.
		try (FileOutputStream fos = new FileOutputStream(certif)) {
			fos.write(decodedCertificate);
		} catch (IOException e) {
			throw new CreateCertificateException(e);
		}
		return certif;
	}

	/**
	 * Create a temporary pass file.
	 * 
     * @return A pass file
     * @throws CreateCertificateException #
	 */
	private File createOpenVPNPassFile(final String pass) throws CreateCertificateException {
		Path certificatePath = getWorkingPath().resolve(OPEN_VPN_CERTIFICATE_PASS);
		File passFile = certificatePath.toAbsolutePath().toFile();

		try (FileOutputStream fos = new FileOutputStream(passFile)) {
			// pass is not null here because the only caller checks for null and empty first.
			fos.write(pass.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new CreateCertificateException(e);
		}
		return passFile;
	}

	private Path getWorkingPath() {
		String pathProperty = config.getStringProperty(StringVpnConfigurationKey.P12_FILE_PATH);
		// P12_FILE_PATH overrides the folder; when it is null or empty the folder is
		// PERSISTENT_FOLDER, which is the ura.dir property or else user.dir.
		return (pathProperty == null || pathProperty.isEmpty()) ? Paths.get(PERSISTENT_FOLDER) : Paths.get(pathProperty);
	}
	
	private void cleanCertificateFiles() {
		// File.delete returns false rather than throwing when a file is absent, so cleanup also
		// works when only one file, or neither, has been written.
		getWorkingPath().resolve(OPEN_VPN_CERTIFICATE_PASS).toFile().delete();
		getWorkingPath().resolve(OPEN_VPN_CERTIFICATE_NAME).toFile().delete();
	}
	
}
