/*
 * Shows the client's log file in a read-only, scrollable text area. The constructor builds only an
 * empty area. The file is read when guiStateChanged receives the LOGS state, and each such event
 * rereads the whole file and replaces the text. If the file cannot be opened or read, the failure
 * is logged through XmlLogParser and the previous text stays in place.
 */
package com.belnelio.cra.view.panel.content;

import com.belnelio.cra.URA;
import com.belnelio.cra.model.event.GuiStateModelChangedEvent;
import com.belnelio.cra.model.listener.GuiStateListener;
import com.belnelio.cra.tools.logger.XmlLogParser;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel display logs of the applications.
 *
 */
public class LogsPanel extends JPanel implements GuiStateListener {

  /** The serial version UID. */
  private static final long serialVersionUID = 1L;

  /** The path of the log file. */
  private static final String LOG_FILE_PATH =
      URA.BASE_APP_FOLDER + "/logs/cra-client.log";

  /** The logger. */
  private static final Logger LOGGER = LoggerFactory.getLogger(LogsPanel.class);

  /** The text area containing all logs. */
  private JTextArea textArea;

  /**
   * Instantiates a new logs panel.
   */
  public LogsPanel() {
    super();
    this.setLayout(new BorderLayout());
    this.buildPanel();
  }

  /**
   * Display the logs in the text area.
   * 
   * @return the string
   */
  private String displayLogs() {
    BufferedReader reader = null;
    StringBuilder logs = new StringBuilder();
    String result = null;
    String errorCode = null;
    Exception e = null;

    try {
      LOGGER.info("Open log: " + LOG_FILE_PATH);
      reader = new BufferedReader(new FileReader(LOG_FILE_PATH));
      String textLine;

      // readLine strips each line terminator, so every line is rejoined with a single "\n"
      // whatever ending the file used.
      while ((textLine = reader.readLine()) != null) {
        logs.append(textLine + "\n");
      }

      result = logs.toString();
      // The text is set only after the whole file has been read, so a read failure part way
      // through leaves the previous text unchanged.
      textArea.setText(result);

    } catch (FileNotFoundException e1) {
      errorCode = "C009M0000";
      e = e1;
    } catch (IOException e1) {
      errorCode = "C009M0000";
      e = e1;
    } finally {
      // The reader is closed before anything is logged, so the file handle is released on every
      // path; a failure to close is ignored.
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException e1) {
        // Cannot repair.
      }
      // Both failure paths share one message code, and the exception details are logged after the
      // message.
      if (errorCode != null) {
        XmlLogParser.logMessage(errorCode, LOGGER);
      }
      if (e != null) {
        XmlLogParser.logException(e, LOGGER);
      }
    }
    // This is null when the file could not be opened or read; the only caller ignores it.
    return result;
  }

  /**
   * Builds the panel.
   */
  private void buildPanel() {
    // No word wrap.
    textArea = new JTextArea();
    textArea.setText("");
    textArea.setEditable(false);
    // With no constraint given, BorderLayout puts the scroll pane in the center, so it fills the
    // panel.
    add(new JScrollPane(textArea));
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.belnelio.cra.model.listener.GuiStateListener#guiStateChanged(com.
   * belnelio.cra.model.event.GuiStateModelChangedEvent)
   */
  @Override
  public void guiStateChanged(GuiStateModelChangedEvent event) {
    // Every other state is ignored, so the file is reread only when the logs view is selected.
    switch (event.getGuiState()) {
      case LOGS:
        this.displayLogs();
        break;
      default:
        break;
    }
  }
}
