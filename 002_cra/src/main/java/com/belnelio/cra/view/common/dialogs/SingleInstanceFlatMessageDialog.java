package com.belnelio.cra.view.common.dialogs;

import com.belnelio.cra.clients.WrongProcessNameException;
import com.belnelio.cra.model.enums.PlatformType;
import com.belnelio.cra.tools.CommonCmdLineParser;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.config.keys.IntegerConfigurationKey;
import com.belnelio.cra.tools.config.keys.StringConfigurationKey;
import com.belnelio.cra.tools.logger.XmlLogParser;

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
 * Offered when the single-instance port is already taken. YES finds the processes on that port,
 * checks that each looks like the tool, kills them all and relaunches the GUI. NO only closes the
 * dialog.
 */
public class SingleInstanceFlatMessageDialog extends AbstractFlatMessageDialog {

  /** Single Instance port. */
  private static final int SINGLE_INSTANCE_PORT = Configuration.getInstance()
      .getIntegerPropertie(IntegerConfigurationKey.SINGLE_INSTANCE_PORT);

  /** Unique ID. */
  private static final long serialVersionUID = 1L;

  /** Slf4J logger. */
  private static final Logger LOGGER = LoggerFactory.getLogger(
      SingleInstanceFlatMessageDialog.class);

  /** Windows OS command. */
  private static final Map<String, String> WINDOWS_CMD = new HashMap<>();

  /** Linux OS command. */
  private static final Map<String, String> LINUX_CMD = new HashMap<>();

  /** Mac OS command. */
  private static final Map<String, String> MAC_CMD = new HashMap<>();

  /** All OS command. */
  private static final Map<String, Map<String, String>> osCommands;

  /** {@link Pattern} to compile in order to find the CRA tool jar name. */
  private static final Pattern URA_PATTERN;

  /** The close button. */
  private JButton close;

  /** The kill button. */
  private JButton kill;

  /**
   * Closes the remaining streams of a command process and ends it.
   *
   * @param process
   *          the process to release.
   * @throws IOException
   *           if a stream cannot be closed.
   */
  private static void releaseProcess(Process process) throws IOException {
    try {
      process.getOutputStream().close();
      process.getErrorStream().close();
    } finally {
      process.destroy();
    }
  }

  static {
    // Windows OS command
    WINDOWS_CMD.put("pidCommand", "cmd /C netstat -ano | findstr %d");
    // Each map holds three formats: pidCommand takes the port (%d), while infoCommand and
    // killCommand take a PID (%s). Runtime.exec(String) splits on spaces without a shell, which is
    // why the Windows PID lookup goes through cmd /C to get the pipe to findstr.
    WINDOWS_CMD.put("infoCommand", "tasklist /NH /FI \"PID eq %s\"");
    WINDOWS_CMD.put("killCommand", "taskkill /F /pid %s");
    // Linux OS command
    LINUX_CMD.put("pidCommand", "lsof -t -s TCP:LISTEN -i :%d");
    // pid= and command= suppress the ps header, so every output line describes the process itself.
    LINUX_CMD.put("infoCommand", "ps -o pid=,command= -p %s");
    LINUX_CMD.put("killCommand", "kill -9 %s");
    // Mac OS command
    MAC_CMD.put("pidCommand", "lsof -t -i :%d");
    MAC_CMD.put("infoCommand", "ps -o pid=,command= -p %s");
    MAC_CMD.put("killCommand", "kill -9 %s");
    // All command
    osCommands = new HashMap<>();
    // Keys are PlatformType names. The OS configuration value must equal one of them, otherwise
    // osCommands.get(os) returns null and the lookups throw NullPointerException.
    osCommands.put(PlatformType.WIN.toString(), WINDOWS_CMD);
    osCommands.put(PlatformType.DEBIAN.toString(), LINUX_CMD);
    osCommands.put(PlatformType.REDHAT.toString(), LINUX_CMD);
    osCommands.put(PlatformType.MAC.toString(), MAC_CMD);
    // Regex for check if the list got an URA CRA tool jar name.
    URA_PATTERN = Pattern.compile(
        "((.*URA.*)|^(\\s+|\n|\r|\r\n|\u0085|\u2028|\u2029|\0|)$)",
        Pattern.CASE_INSENSITIVE);
  }

  /**
   * Instantiates a single instance flat error dialog.
   * 
   * @param parent
   *          the parent frame to which this modal dialog belongs to.
   * @param error
   *          the error message to display.
   */
  public SingleInstanceFlatMessageDialog(Frame parent, String error) {
    super(parent, IconManager.getInstance().getResizeImageIcon("error_dialog.png", 45), error);
    this.kill = new JButton(guiLabels.getString("DIALOG_BUTTON_YES"));
    this.close = new JButton(guiLabels.getString("DIALOG_BUTTON_NO"));
    addButtonToPanel(this.kill);
    addButtonToPanel(this.close);
    addButtonsActionListeners();
    display();
  }

  /**
   * Sets the action listeners for all buttons.
   */
  protected void addButtonsActionListeners() {
    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    kill.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Order matters here. Every PID is checked before any is killed, so one unrecognised
        // process aborts the action without killing anything.
        int port = SINGLE_INSTANCE_PORT;
        XmlLogParser.logMessage("C031M0000", LOGGER, port);
        try {
          LinkedHashSet<String> pidList = getPidList(port);
          checkProcesses(pidList);
          killProcesses(pidList);
        } catch (WrongProcessNameException wrongException) {
          // Dispose the current dialog.
          dispose();
          XmlLogParser.logMessage("C031M0002", LOGGER, wrongException.getPid(),
              port);
          // The error dialog is modal and blocks in its constructor, so this dialog is disposed
          // first.
          new ErrorFlatMessageDialog(null, XmlLogParser.getLogMessage("C031M0002",
              wrongException.getPid(), port));
          return;
        } catch (IOException | InterruptedException e1) {
          dispose();
          XmlLogParser.logMessage("C031M0001", LOGGER);
          new ErrorFlatMessageDialog(null, XmlLogParser.getLogMessage("C031M0001"));
          return;
        }
        // Dispose the current dialog.
        dispose();
        // Generate the arguments.
        String[] args = new String[]{"-gui"};
        // Create a cmd line manager.
        CommonCmdLineParser cmdLineManager = new CommonCmdLineParser(args);
        // Parse cmd line and take action.
        cmdLineManager.parseCommandLine();
      }

      /**
       * Return a list of PID from the port.
       * 
       * @param port
       *          the port to check.
       * @return the PID list.
       * @throws IOException
       *           if the command fail.
       * @throws InterruptedException
       *           if the command fail.
       */
      private LinkedHashSet<String> getPidList(int port)
          throws IOException, InterruptedException {
        // The set drops repeated PIDs, since one process may own several sockets on the port, and
        // it keeps the output order.
        LinkedHashSet<String> pidList = new LinkedHashSet<>();
        // Get the OS type.
        String os = Configuration.getInstance().getStringPropertie(StringConfigurationKey.OS);
        // Generate the command to execute to get PID.
        String getPidCommand = String.format(osCommands.get(os).get("pidCommand"), port);
        // Get all PID.
        Process runGetPidCommand = Runtime.getRuntime().exec(getPidCommand);
        // Get the process output.
        try (BufferedReader lineReader = new BufferedReader(new InputStreamReader(
            runGetPidCommand.getInputStream()))) {
          String line;
          while ((line = lineReader.readLine()) != null) {
            String[] split = line.trim().split("\\s+");
            // On Windows keep only netstat lines whose local address is on the port, owned by a
            // real process (not PID 0).
            if (PlatformType.WIN.toString().equals(os) && (split.length < 2
                || !split[1].endsWith(":" + port) || "0".equals(split[split.length - 1]))) {
              continue;
            }
            pidList.add(split[split.length - 1]);
          }
        } finally {
          releaseProcess(runGetPidCommand);
        }
        return pidList;
      }

      /**
       * Check if these id are URA CRA tool jar.
       * 
       * @param pidList
       *          The PID list to check.
       * @throws IOException
       *           if the command fail.
       * @throws InterruptedException
       *           if the command fail.
       * @throws WrongProcessNameException
       *           if a process is not the CRA tool.
       */
      private void checkProcesses(LinkedHashSet<String> pidList)
          throws IOException, InterruptedException, WrongProcessNameException {
        // Get the OS type.
        String os = Configuration.getInstance().getStringPropertie(StringConfigurationKey.OS);
        // A process passes only if every line of its info output matches the pattern. Empty output
        // passes.
        for (String pid : pidList) {
          // Check if the process corresponding to the pid have the jar name.
          // Generate the command to find the process info.
          String commandProgramInfo = String.format(osCommands.get(os).get("infoCommand"), pid);
          // Execute the command.
          Process runProgramInfo = Runtime.getRuntime().exec(commandProgramInfo);
          // Get the program information.
          try (BufferedReader programInfo = new BufferedReader(new InputStreamReader(
              runProgramInfo.getInputStream()))) {
          String line;
          // Check if the match is true for each line.
          while ((line = programInfo.readLine()) != null) {
            // matches() needs the whole line to contain "URA" in any case, or to be empty,
            // whitespace only, a single line separator or NUL. E.g. "4321 java -jar ura.jar"
            // passes, while "4321 java -jar other.jar" does not.
            Matcher matcher = URA_PATTERN.matcher(line);
            // if the Matcher is not found, throw exception.
            if (!matcher.matches()) {
              throw new WrongProcessNameException(pid);
            }
          }
          } finally {
            releaseProcess(runProgramInfo);
          }
        }
      }

      /**
       * Kill each PID.
       * 
       * @param pidList
       *          the PID list to kill.
       * @throws IOException
       *           if the command fail.
       * @throws InterruptedException
       *           if the command fail.
       */
      private void killProcesses(LinkedHashSet<String> pidList)
          throws IOException, InterruptedException {
        // Get the OS type.
        String os = Configuration.getInstance().getStringPropertie(StringConfigurationKey.OS);
        // Reached only after checkProcesses has accepted every PID.
        for (String pid : pidList) {
          // Generate the command to kill the process.
          String commandKill = String.format(osCommands.get(os).get("killCommand"), pid);
          // Execute the command.
          Process runKillCommand = Runtime.getRuntime().exec(commandKill);
          // Wait for command execution.
          runKillCommand.waitFor();
        }
      }
    });
  }
}
