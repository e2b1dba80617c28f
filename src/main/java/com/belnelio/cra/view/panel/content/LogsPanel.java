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
 * Logs panel (the one displayed when user selects Extended log view)
 * 
 */
public class LogsPanel extends JPanel implements GuiStateListener {
	/** serial id */
	private static final long serialVersionUID = 1L;
	
	/** path of log file */
	private static final String LOG_FILE_PATH = URA.BASE_APP_FOLDER+"/logs/ura-client.log";
	
	/** internal logger */
	private static final Logger LOGGER = LoggerFactory.getLogger(LogsPanel.class);
	
	/** text area that will contain logs */
	private JTextArea textArea;
	
	/**
	 * Constructor.
	 */
	public LogsPanel() {
		// The layout must be set before buildPanel adds the scroll pane, so the text area fills
		// the whole panel.
		super();
		this.setLayout(new BorderLayout());
		buildPanel();
	}

	/**
	 * This method read the log file and returns the String
	 * @return the text representing the log's content
	 */
	private String displayLogs(){
		// The whole file is read again on each call, so the view shows the log as it is when the
		// LOGS state is entered.
		FileReader fR = null;
		BufferedReader bufReader = null;
		
		Exception e = null;
		String errorCode = null;
		
		StringBuilder sb = new StringBuilder();
		String line = null;
		String result = null;
		try {
			LOGGER.info("Open log: "+LOG_FILE_PATH);
			fR = new FileReader(LOG_FILE_PATH);
			bufReader = new BufferedReader(fR);
			
			while((line = bufReader.readLine()) != null){
				sb.append(line+"\n");
			}
			result = sb.toString();
			// The text area is updated only after a full read; on failure it keeps its previous
			// content and null is returned.
			textArea.setText(result);
			
		} catch (FileNotFoundException fnf) {
			e = fnf;
			errorCode = "C009M0000";
		} catch (IOException ioe){
			e = ioe;
			errorCode = "C009M0000";
		} finally {
			// Closing the BufferedReader also closes the wrapped FileReader.
			try {
				if(bufReader != null){
					bufReader.close();
				}
			} catch (IOException ie){
				//nothing to do here
			}
			// Both failure kinds report the same code, after the reader is closed.
			if(errorCode != null){
				XmlLogParser.logMessage(errorCode,LOGGER);
			}
			if(e != null){
				XmlLogParser.logException(e,LOGGER);
			}
		}
		return result;
	}
	
	/**
	 * Build the panel.
	 * Adds a scrollable text area that will contains logs when log view is desired
	 */
	private void buildPanel(){
		textArea = new JTextArea();
		textArea.setText("");
		textArea.setEditable(false);
		this.add(new JScrollPane(textArea));
	}

	@Override
	public void guiStateChanged(GuiStateModelChangedEvent e) {
		
		// Only the LOGS state reloads the file; other states leave the text as it is.
		switch (e.getGuiState()) {
		case LOGS :
			displayLogs();
			break;
		default :
			break;
		}
	}

	
	

}
