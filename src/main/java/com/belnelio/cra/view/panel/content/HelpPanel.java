package com.belnelio.cra.view.panel.content;

import com.belnelio.cra.tools.logger.XmlLogParser;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel display the help file of the application.
 *
 */
public class HelpPanel extends JPanel {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  
  private static final String HELP_FILE_PATH = "/files/Quick user guide URA.htm";
  
  /** The logger. */
  private static final Logger LOGGER =
      LoggerFactory.getLogger(HelpPanel.class);
  
  /** Editor pane which contents text to display. */
  private JEditorPane helpEditorPane;

  /**
   * Instantiates a new help panel.
   */
  public HelpPanel() {
    super();
    this.setLayout(new BorderLayout());
    // readHelpFile must run first, because buildPanel wraps helpEditorPane and calls setEditable
    // on it.
    this.readHelpFile();
    this.buildPanel();
  }
  
  /**
   * Reads a help file.
   */
  private void readHelpFile() {
    this.helpEditorPane = new JEditorPane("text/html", "");
    try {
      // The leading slash resolves the path from the classpath root. If loading throws
      // IOException, the pane keeps its empty HTML text, the failure is logged and the panel is
      // still built.
      this.helpEditorPane.setPage(getClass().getResource(HELP_FILE_PATH));
    } catch (IOException e) {
      XmlLogParser.logMessage(
          "C009M0000", LOGGER);
      XmlLogParser.logException(e, LOGGER);
    }
  }

  /**
   * Builds the panel.
   */
  private void buildPanel() {
    add(new JScrollPane(helpEditorPane));
    this.helpEditorPane.setEditable(false);
  }
}
