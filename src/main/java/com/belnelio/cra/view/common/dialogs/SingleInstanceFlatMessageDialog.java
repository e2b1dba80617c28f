package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.clients.WrongProcessNameException;
import com.belnelio.cra.model.enums.PlatformType;
import com.belnelio.cra.tools.CommonCmdLineParser;
import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.config.keys.IntegerConfigurationKey;
import com.belnelio.cra.tools.config.keys.StringConfigurationKey;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A flat dialog offering to kill the processes holding the single instance
 * port
 * 
 * 
 */
public class SingleInstanceFlatMessageDialog extends AbstractFlatMessageDialog {

	/**
	 * Port of the server
	 */
	private static final int SINGLE_INSTANCE_PORT = Configuration
			.getInstance().getIntegerPropertie(
					IntegerConfigurationKey.SINGLE_INSTANCE_PORT);

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The logger
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(SingleInstanceFlatMessageDialog.class);

	/**
	 * Windows commands
	 */
	private static final Map<String, String> WINDOWS_CMD;

	/**
	 * Linux commands
	 */
	private static final Map<String, String> LINUX_CMD;

	/**
	 * Mac OS commands
	 */
	private static final Map<String, String> MAC_CMD;

	/**
	 * Commands per operating system
	 */
	private static final Map<String, Map<String, String>> osCommands;

	/**
	 * Static block for WINDOWS_CMD, LINUX_CMD, MAC_CMD and osCommands
	 */
	static {

		// Commands are format strings. %d takes the port and %s a PID string. The OS configuration
		// value must equal a PlatformType name registered in osCommands.
		WINDOWS_CMD = new HashMap<String, String>();
		// The pipe needs cmd /C, because Runtime.exec(String) splits on whitespace and starts no
		// shell. netstat -ano prints the PID as the last column, which getPidList takes.
		WINDOWS_CMD.put("pidCommand", "cmd /C netstat -ano | findstr /R \":%d\\>.*:0\\>\"");
		WINDOWS_CMD.put("infoCommand", "tasklist /NH /FI \"PID eq %s\"");
		WINDOWS_CMD.put("killCommand", "taskkill /F /pid %s");

		LINUX_CMD = new HashMap<String, String>();
		// -t prints bare PIDs, one per line, so the last space-separated field is the whole line.
		LINUX_CMD.put("pidCommand", "lsof -t -s TCP:LISTEN -i :%d");
		LINUX_CMD.put("infoCommand", "ps -o pid=,command= -p %s");
		LINUX_CMD.put("killCommand", "kill -9 %s");

		MAC_CMD = new HashMap<String, String>();
		MAC_CMD.put("pidCommand", "lsof -t -i :%d");
		MAC_CMD.put("infoCommand", "ps -o pid=,command= -p %s");
		MAC_CMD.put("killCommand", "kill -9 %s");

		osCommands = new HashMap<String, Map<String, String>>();
		osCommands.put(PlatformType.WIN.toString(), WINDOWS_CMD);
		osCommands.put(PlatformType.DEBIAN.toString(), LINUX_CMD);
		// Both Linux platform types share one command table.
		osCommands.put(PlatformType.REDHAT.toString(), LINUX_CMD);
		osCommands.put(PlatformType.MAC.toString(), MAC_CMD);
	}

	/**
	 * Regex for checking ura
	 */
	private static final Pattern URA_PATTERN = Pattern.compile(
			"((.*URA.*)|^(\\s+|\n|\r|\r\n|\u0085|\u2028|\u2029|\0|)$)",
			Pattern.CASE_INSENSITIVE);

	/**
	 * The close button
	 */
	private JButton close;

	/**
	 * The kill button
	 */
	private JButton kill;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent frame
	 * @param error
	 *            The dialog message
	 */
	public SingleInstanceFlatMessageDialog(Frame parent, String error) {
		super(parent, URAIcon.HELP, error);

		close = new JButton(guiLabels.getString("DIALOG_BUTTON_NO"));
		kill = new JButton(guiLabels.getString("DIALOG_BUTTON_YES"));

		addButtonToPanel(kill);
		addButtonToPanel(close);

		addButtonsActionListeners();
		display();
	}

	/**
	 * Closes the reader and the streams of the given process, then destroys it
	 * 
	 * @param process
	 *            The process
	 * @param reader
	 *            The reader of the process output
	 * @throws IOException
	 *             I/O exception
	 */
	private static void closeProcess(Process process, BufferedReader reader)
			throws IOException {
		try {
			reader.close();
			process.getOutputStream().close();
			process.getErrorStream().close();
		} finally {
			process.destroy();
		}
	}

	@Override
	protected void addButtonsActionListeners() {
		close.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		kill.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The port is read once, when the class loads, so later configuration changes do
				// not apply.
				int port = SINGLE_INSTANCE_PORT;
				XmlLogParser.logMessage("C031M0000", LOGGER,
						new Object[] { port });
				try {

					LinkedHashSet<String> pidList = getPidList(port);

					// Every PID is checked before any is killed, so one foreign process stops all
					// the kills.
					checkProcesses(pidList);

					killProcesses(pidList);

				} catch (WrongProcessNameException wrongException) {

					// This dialog is disposed before the modal error dialog opens, so it does not
					// stay on screen behind it.
					dispose();

					XmlLogParser.logMessage("C031M0002", LOGGER, new Object[] {
							wrongException.getPid(), port });

					// A null parent centres the error dialog on the screen. The constructor blocks
					// until OK is pressed.
					new ErrorFlatMessageDialog(null, XmlLogParser.getLogMessage(
							"C031M0002", new Object[] {
									wrongException.getPid(), port }));

					return;

				} catch (IOException | InterruptedException e1) {

					dispose();
					XmlLogParser.logMessage("C031M0001", LOGGER, new Object[] {});
					new ErrorFlatMessageDialog(null, XmlLogParser.getLogMessage(
							"C031M0001", new Object[] {}));
					return;
				}

				// After the kills, the application is started again by parsing a "-gui" command
				// line.
				SingleInstanceFlatMessageDialog.this.dispose();
				String[] args = new String[] { "-gui" };
				CommonCmdLineParser cmdLineManager = new CommonCmdLineParser(
						args);
				cmdLineManager.parseCommandLine();
			}

			/**
			 * Method for getting all the PIDs of the processes listening on the
			 * given port
			 * 
			 * @param port
			 *            The port
			 * @return The list of PIDs
			 * @throws IOException
			 *             I/O exception
			 * @throws InterruptedException
			 *             Process interrupted
			 */
			private LinkedHashSet<String> getPidList(int port)
					throws IOException, InterruptedException {

				// A PID listed on several lines, such as IPv4 and IPv6 sockets, is kept once, in
				// first-seen order.
				LinkedHashSet<String> pidList = new LinkedHashSet<String>();

				String os = Configuration.getInstance().getStringPropertie(
						StringConfigurationKey.OS);
				String[] split;
				String getPidCommand = String.format(osCommands.get(os).get(
						"pidCommand"), port);

				// Output is read until end of stream, and the exit status is not checked. If
				// nothing is listening, the set is empty and no process is checked or killed.
				Process runGetPidCommand = Runtime.getRuntime().exec(
						getPidCommand);

				BufferedReader lineReader = new BufferedReader(
						new InputStreamReader(
								runGetPidCommand.getInputStream()));
				String line;

				try {
					while ((line = lineReader.readLine()) != null) {
						split = line.split(" ");
						pidList.add(split[split.length - 1]);
					}
				} finally {
					closeProcess(runGetPidCommand, lineReader);
				}

				return pidList;
			}

			/**
			 * Method for checking that every process listening on the given
			 * port is an URA process
			 * 
			 * @param pidList
			 *            The list of PIDs
			 * @throws IOException
			 *             I/O exception
			 * @throws InterruptedException
			 *             Process interrupted
			 * @throws WrongProcessNameException
			 *             Check exception
			 */
			private void checkProcesses(LinkedHashSet<String> pidList)
					throws IOException, InterruptedException,
					WrongProcessNameException {

				String os = Configuration.getInstance().getStringPropertie(
						StringConfigurationKey.OS);

				String commandProgramInfo;
				Process runProgramInfo;
				BufferedReader programInfo;
				Matcher matcher;
				String line;

				for (String pid : pidList) {
					commandProgramInfo = String.format(osCommands.get(os).get(
							"infoCommand"), pid);

					runProgramInfo = Runtime.getRuntime().exec(
							commandProgramInfo);
					programInfo = new BufferedReader(new InputStreamReader(
							runProgramInfo.getInputStream()));

					try {
						while ((line = programInfo.readLine()) != null) {
							matcher = URA_PATTERN.matcher(line);
							// Every output line of every PID must match, including header or blank
							// lines.
							if (!matcher.matches()) {
								throw new WrongProcessNameException(pid);
							}
						}
					} finally {
						closeProcess(runProgramInfo, programInfo);
					}
				}
			}

			/**
			 * Method for killing all the specified processes
			 * 
			 * @param pidList
			 *            The list of PIDs
			 * @throws IOException
			 *             I/O exception
			 * @throws InterruptedException
			 *             Process interrupted
			 */
			private void killProcesses(LinkedHashSet<String> pidList)
					throws IOException, InterruptedException {

				String os = Configuration.getInstance().getStringPropertie(
						StringConfigurationKey.OS);
				String commandKill;
				Process runKillCommand;

				for (String pid : pidList) {

					commandKill = String.format(osCommands.get(os).get(
							"killCommand"), pid);

					runKillCommand = Runtime.getRuntime().exec(commandKill);
					// Waiting lets each kill finish before the next one and before the relaunch
					// below.
					runKillCommand.waitFor();
				}
			}

		});

	}

}
