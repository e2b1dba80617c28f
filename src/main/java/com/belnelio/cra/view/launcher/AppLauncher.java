/*
 * Turns configured command templates into launched external processes for a given IP address. The
 * constructor loads five templates, a default and four tools, from the details or neighbor group
 * of a LauncherConfiguration, and getApps exposes the non-empty ones in order. executeCommand
 * drops the name marker, inserts the IP, prompts the user for each argument placeholder, then
 * splits the text into a path and arguments for ProcessLauncher. searchForApplicationPath lets the
 * user pick a new executable, writes the rebuilt command back to the same configuration key,
 * reloads the templates and reopens an AppSelector.
 */
package com.belnelio.cra.view.launcher;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.tools.ProcessLauncher;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLauncher {
  private static final Logger LOGGER = LoggerFactory.getLogger(AppLauncher.class);

    private static final String PATTERN_FOR_ARG_START = "[%ARG";
    /**
     * Escaped as a regex because it is only used with replaceAll; the other markers are matched
     * literally with contains and indexOf.
     */
    private static final String PATTERN_FOR_IP = "\\[%CONTEXT_IP%\\]";
    private static final String PATTERN_FOR_APP_NAME_START = "[%APP_NAME";
    private static final String PATTERN_FOR_END = "%]";
    private static final String PATTERN_FOR_SPLIT = "::";
    /**
     * Length of PATTERN_FOR_END, used to skip past the closing marker when cutting it out.
     */
    private static final int PATTERN_FOR_END_LENGTH = 2;

    /**
     * Caps the number of argument prompts per command; any placeholders beyond ten stay in the
     * command text unchanged.
     */
    private static final int MAX_ARGS = 10;

    private Boolean detailsPanel;
  private String appDefault;
  private String app1;
  private String app2;
  private String app3;
  private String app4;

  private LauncherConfiguration config = new LauncherConfiguration();

  private ProcessLauncher proc;

  public AppLauncher(Boolean pIsForDetailsPanel) {
    detailsPanel = pIsForDetailsPanel;
    initAppList();

    executionOutputStream = new ByteArrayOutputStream();
    executionErrorStream = new ByteArrayOutputStream();
  }

  private void initAppList() {
    // Selects which of the two key groups fills the five template fields; searchForApplicationPath
    // must pick keys from the same group.
    if (detailsPanel) {
      appDefault = config.getProperty("app.details.default");
      app1 = config.getProperty("app.details.tool_1");
      app2 = config.getProperty("app.details.tool_2");
      app3 = config.getProperty("app.details.tool_3");
      app4 = config.getProperty("app.details.tool_4");
    } else {
      appDefault = config.getProperty("app.neighbor.default");
      app1 = config.getProperty("app.neighbor.tool_1");
      app2 = config.getProperty("app.neighbor.tool_2");
      app3 = config.getProperty("app.neighbor.tool_3");
      app4 = config.getProperty("app.neighbor.tool_4");
    }
  }

  /**
   * Empty or missing templates are skipped, so a list index matches a slot only when every earlier
   * slot is filled.
   */
  public List<String> getApps() {
    List<String> lRet = new ArrayList<String>();
    if (appDefault != null && !appDefault.isEmpty()) {
      lRet.add(appDefault);
    }
    if (app1 != null && !app1.isEmpty()) {
      lRet.add(app1);
    }
    if (app2 != null && !app2.isEmpty()) {
      lRet.add(app2);
    }
    if (app3 != null && !app3.isEmpty()) {
      lRet.add(app3);
    }
    if (app4 != null && !app4.isEmpty()) {
      lRet.add(app4);
    }
    return lRet;
  }

  public void executeDefaultCommand(String pIpAddress) throws IOException {
    LOGGER.debug("Default command");
    executeCommand(pIpAddress, appDefault);
  }

  public void executeCommand(String pIpAddress, String pIncompleteCommand) throws IOException {
    String lCommand = prepareCommand(pIpAddress, pIncompleteCommand);
    if (lCommand == null) {
      return;
    }
    LOGGER.debug("Executing : " + lCommand);
    // A new launcher is made for each run, but every one receives the same two buffers created in
    // the constructor.
    proc = new ProcessLauncher(executionOutputStream, executionErrorStream);
    String lPath = getPath(lCommand);
    // Quotes are needed only to split the template; the path passed to the process carries none.
    lPath = lPath.replace("\"", "");
    String lArgs = getArgs(lCommand);
    String[] lCmdArray = getArrayofCommand(lPath, lArgs);
    proc.execDaemon(lCmdArray);
  }

  private String prepareCommand(String pIpAddress, String pIncompleteCommand) {
    String lCommand = pIncompleteCommand;
    lCommand = removeName(lCommand);
    lCommand = lCommand.replaceAll(PATTERN_FOR_IP, pIpAddress);
    int lNbArgs = 0;
    // Each pass replaces the first remaining placeholder, e.g. "[%ARG1::Port::22%]" is cut to
    // "[%ARG1::Port::22", split on "::" into label "Port" and default "22", and the whole
    // placeholder including "%]" is replaced with the user's answer.
    while (lCommand.contains(PATTERN_FOR_ARG_START) && lNbArgs < MAX_ARGS) {
      String lArg = null;
      String lLabel = "";
      String lDefault = "";
      String lUserValue = "";
      String[] lArray = null;
      int lPos1 = 0;
      int lPos2 = 0;
      lPos1 = lCommand.indexOf(PATTERN_FOR_ARG_START);
      lPos2 = lCommand.indexOf(PATTERN_FOR_END, lPos1);
      lArg = lCommand.substring(lPos1, lPos2);
      lArray = lArg.split(PATTERN_FOR_SPLIT);

      if (lArray.length > 1) {
        lLabel = lArray[1];
        if (lArray.length > 2) {
          lDefault = lArray[2];
        }
      }

      // If the user cancels, this returns null and the command is not launched.
      lUserValue = (String) JOptionPane.showInputDialog(null, lLabel, GuiLabels.getInstance()
          .getString("PLEASE_ENTER"), JOptionPane.QUESTION_MESSAGE, null, null,
          lDefault);
      if (lUserValue == null) {
        return null;
      }
      String lCommandStart = lCommand.substring(0, lPos1);
      String lCommandEnd = lCommand.substring(lPos2 + PATTERN_FOR_END_LENGTH);
      lCommand = lCommandStart + lUserValue + lCommandEnd;

      lNbArgs++;
    }
    // Trimmed so a leading space left by removing the name marker does not become part of the
    // path.
    return lCommand.trim();
  }

  public void searchForApplicationPath(int pSelectedApp, String pIpAddress) {
    String lOldCmd = getApps().get(pSelectedApp);
    LOGGER.debug("Updating path for " + lOldCmd);

    new ErrorFlatMessageDialog(MainApp.getMainFrame(), GuiLabels.getInstance().getString(
        "NOT_FOUND"));

    JFileChooser lChooser = new JFileChooser();
    int lRes = lChooser.showOpenDialog(null);
    if (lRes != JFileChooser.APPROVE_OPTION) {
      AppSelector lFrame = new AppSelector(this, pIpAddress);
      lFrame.setVisible(true);
      return;
    }
    File lFile = lChooser.getSelectedFile();
    String lNewPath = lFile.getAbsolutePath();
    // Quoted so that getPath and getArgs can still tell the path apart from its options.
    if (lNewPath.contains(" ")) {
      lNewPath = "\"" + lNewPath + "\"";
    }

    String lOptions = getArgs(lOldCmd);
    String lNewCmd = lNewPath + " " + lOptions;
    // Backslashes become forward slashes across the whole command, options included.
    lNewCmd = lNewCmd.replace("\\", "/");
    String lKey = "";
    int lSlot = 0;
    String[] lAll = {appDefault, app1, app2, app3, app4};
    // Maps the index in the filtered getApps list back to a slot: with app1 empty, index 1 counts
    // appDefault as 0 and app2 as 1, so the slot is 2.
    for (int i = 0, lSeen = -1; i < lAll.length; i++) {
      if (lAll[i] != null && !lAll[i].isEmpty() && ++lSeen == pSelectedApp) {
        lSlot = i;
        break;
      }
    }
    // Slot 0, the default, also covers the case where no slot matched.
    switch (lSlot) {
    case 1:
      if (detailsPanel) {
        lKey = "app.details.tool_1";
      } else {
        lKey = "app.neighbor.tool_1";
      }
      break;
    case 2:
      if (detailsPanel) {
        lKey = "app.details.tool_2";
      } else {
        lKey = "app.neighbor.tool_2";
      }
      break;
    case 3:
      if (detailsPanel) {
        lKey = "app.details.tool_3";
      } else {
        lKey = "app.neighbor.tool_3";
      }
      break;
    case 4:
      if (detailsPanel) {
        lKey = "app.details.tool_4";
      } else {
        lKey = "app.neighbor.tool_4";
      }
      break;
    default:
      if (detailsPanel) {
        lKey = "app.details.default";
      } else {
        lKey = "app.neighbor.default";
      }
    }
    // The new command is saved before initAppList reloads the fields, so the reopened selector
    // shows the updated entry.
    config.setProperty(lKey, lNewCmd);
    config.save();

    initAppList();
    AppSelector lFrame = new AppSelector(this, pIpAddress);
    lFrame.setVisible(true);
  }

  private String getPath(String pCmd) {
    String lRet = "";
    // If the path is containing spaces and is enclosed within ""
    if (pCmd.startsWith("\"")) {
      // A quoted path ends at the first quote followed by a space; the closing quote is added back
      // because split removes it, e.g. "\"C:/My Tools/x.exe\" -v" gives "\"C:/My Tools/x.exe\"".
      String[] lArgs = pCmd.split("\" ");
      lRet = lArgs[0] + "\"";
    } else {
      String[] lArgs = pCmd.split(" ");
      lRet = lArgs[0];
    }
    return lRet;
  }

  private String getArgs(String pCmd) {
    String lRet = "";
    // If the path is containing spaces and is enclosed within ""
    if (pCmd.startsWith("\"")) {
      // The limit of 2 keeps everything after the quoted path as a single argument string.
      String[] lArgs = pCmd.split("\" ", 2);
      if (lArgs.length > 1) {
        lRet = lArgs[1];
      }
    } else {
      // An unquoted path ends at the first space; the remaining tokens are joined again with
      // single spaces.
      String[] lArgs = pCmd.split(" ");
      if (lArgs.length > 1) {
        for (int i = 1; i < lArgs.length; i++) {
          lRet = lRet + " " + lArgs[i];
        }
      }
    }
    return lRet.trim();
  }

  private String[] getArrayofCommand(String pPath, String pArgs) {
    List<String> lList = new ArrayList<String>();
    String[] lArgs = pArgs.split(" ");
    int lNb = lArgs.length;
    Boolean lIncompleteArgument = false;

    // Merge the parts of an argument enclosed within "
    for (int i = 0; i < lNb; i++) {
      if (!lIncompleteArgument) {
        if (lArgs[i].startsWith("\"") && !(lArgs[i].length() > 1 && lArgs[i].endsWith("\""))) {
          lIncompleteArgument = true;
        }
      } else {
        if (lArgs[i].endsWith("\"")) {
          lIncompleteArgument = false;
        }
        lArgs[i] = lArgs[i - 1] + " " + lArgs[i];
        lArgs[i - 1] = "";
      }
    }

    // Blanked slots and empty tokens from an empty argument string are dropped, so no arguments
    // yields an array holding just the path.
    for (int i = 0; i < lNb; i++) {
      if (!lArgs[i].isEmpty()) {
        // Remove the useless "
        if (lArgs[i].startsWith("\"") && lArgs[i].endsWith("\"")) {
          lArgs[i] = lArgs[i].substring(1, lArgs[i].length() - 1);
        }
        lList.add(lArgs[i]);
      }
    }

    // The path always takes index 0, ahead of the arguments.
    String[] lRet = new String[lList.size() + 1];
    lRet[0] = pPath;
    for (int i = 0; i < lList.size(); i++) {
      lRet[i + 1] = lList.get(i);
    }
    return lRet;
  }

  private String removeName(String pCmd) {
    String lRet = "";
    // Only the first name marker is removed, together with its closing "%]", e.g.
    // "[%APP_NAME::SSH%]ssh host" becomes "ssh host".
    if (pCmd.contains(PATTERN_FOR_APP_NAME_START)) {
      int lPos1 = pCmd.indexOf(PATTERN_FOR_APP_NAME_START);
      int lPos2 = pCmd.indexOf(PATTERN_FOR_END, lPos1);
      String lCmdStart = pCmd.substring(0, lPos1);
      String lCmdEnd = pCmd.substring(lPos2 + PATTERN_FOR_END_LENGTH);
      lRet = lCmdStart + lCmdEnd;
    } else {
      lRet = pCmd;
    }
    return lRet;
  }

    /**
     * Created once in the constructor and handed to every ProcessLauncher this instance creates.
     */
    private ByteArrayOutputStream executionOutputStream;
    private ByteArrayOutputStream executionErrorStream;
}
