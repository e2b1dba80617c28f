/*
 * Fills a command text field from a file chooser: each action opens the chooser, and on approval
 * the field's current text and the chosen file's absolute path go to
 * ApplicationPreferences.replaceApplicationPath, whose result replaces the field text.
 */
package com.belnelio.cra.view.panel.content.preferences;

import com.belnelio.cra.tools.preferences.application.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class ApplicationListener implements ActionListener 
{
	private JFileChooser fileChooser; 
	
	private JTextField jTextCommand; 
	
	public ApplicationListener(JFileChooser fileChooser, JTextField jTextCommand) {
		super();
		this.fileChooser = fileChooser;
		this.jTextCommand = jTextCommand;
	}

	public void actionPerformed(ActionEvent e)
	{
		// With a null parent the dialog belongs to no window; a cancel or error return leaves the
		// command text unchanged.
		int returnVal = fileChooser.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{
			File file = fileChooser.getSelectedFile();
			jTextCommand.setText(ApplicationPreferences.getInstance().replaceApplicationPath(jTextCommand.getText(),file.getAbsolutePath()));
		}
	}
}
