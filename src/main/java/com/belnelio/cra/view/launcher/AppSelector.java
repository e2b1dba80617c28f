/*
 * Opens a small frame that lists the launcher's external applications in a one-column, read-only
 * table and runs the chosen one against the given IP address. Each row shows a name pulled out of
 * the stored command string, and the selected row index points back into the same command list
 * when launching. An empty list switches the frame to a "no apps" message with an OK button that
 * only closes it. Every exit path disposes the frame, and closing it from the title bar or with no
 * row selected also shows an error dialog.
 */
package com.belnelio.cra.view.launcher;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.view.common.AbstractMainFrame;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

public class AppSelector extends AbstractMainFrame
{   
    private static final long serialVersionUID = 1L;

    /**
     * Marker that a command string can carry to name itself; see getAppName.
     */
    private static final String PATTERN_FOR_APP_NAME_START = "[%APP_NAME";
    
    private static final String PATTERN_FOR_APP_NAME_END = "%]";
    
    private static final String PATTERN_FOR_SPLIT = "::";
    
	private AppLauncher launcher;
	
	private List<String> applications;
	
	private String ipAddress;
	
	private MyTableModel appTable;
	
	private JLabel message;
	
	private JButton button;
	
	private GuiLabels guilabels;
	
	/**
	 * The order matters: initComponents sizes the table to the command list before
	 * createSelectorList fills it, and pack must run before centering so the final size is known.
	 */
	public AppSelector(AppLauncher pLauncher, String pIpAddress)
	{
		launcher = pLauncher;
		applications = pLauncher.getApps();
		ipAddress = pIpAddress;
		guilabels = GuiLabels.getInstance();
		
		initComponents();
		createSelectorList();
		addComponents();
		addListeners();
		
		pack();
		centerElements();
		
		setClosingAction();
	}
	
	private void initComponents()
	{
		setLayout(new GridBagLayout());
		setTitle(guilabels.getString("EXT_APP_LAUNCHER"));
		
		// One row per command and a single column, so row i always matches applications.get(i).
		appTable = new MyTableModel(applications.size(),1);
		appTable.setRowHeight(25);
		
		// Text of both the message and the button depends on whether any command exists; the
		// listener later tests for the "OK" text to detect this empty case.
		if (applications.isEmpty())
		{
		    message = new JLabel(guilabels.getString("NO_APPS"));
	        button = new JButton("OK");
		}
		else
		{
    		message = new JLabel(guilabels.getString("PLEASE_SELECT"));
    		button = new JButton(guilabels.getString("LAUNCH"));
		}
	}
	
	private void createSelectorList()
	{		
		Iterator<String> iter = applications.iterator();
		
		int lPos = 0 ; 
		
		// Writes each extracted name into the row at the same index as its command.
		while (iter.hasNext())
		{
			String lCommand = iter.next();
			String lName =  getAppName(lCommand);
			appTable.setValueAt(lName, lPos, 0);
			lPos++;
		}
	}
	
	private void addComponents()
	{
		// The constraints object is reused; each add copies its current values, so later changes
		// leave components already added untouched.
		GridBagConstraints lGbc = new GridBagConstraints();
		
		lGbc.gridx = 0;
		lGbc.gridy = 0;
		lGbc.anchor = GridBagConstraints.LINE_START;
		// The large right inset widens the first column, which also sets the table's width.
		lGbc.insets = new Insets(10,10,10,150);
		
		add(message, lGbc);
		
		lGbc.gridy = 2;
		lGbc.insets = new Insets(0,10,10,10);
		
		add(button, lGbc);
		
		// The table is added last but placed at row 1, between the message and the button; the
		// horizontal fill applies only to it.
		lGbc.gridy = 1;
		lGbc.fill = GridBagConstraints.HORIZONTAL;
		
		add(appTable, lGbc);
	}
	
	private void addListeners()
	{
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
			    // getSelectedRow returns -1 when no row is chosen.
			    int lSelected = appTable.getSelectedRow();
			    
				if (lSelected != -1)
				{	
				    // The frame is closed before the command runs, so it is gone whether or not
				    // the launch succeeds.
				    dispose();

					try
					{
						launcher.executeCommand(ipAddress, applications.get(lSelected));
					}
					catch (IOException e1)
					{
					    // When running the stored command fails, the launcher is asked to search
					    // for the application's path by row index instead.
					    launcher.searchForApplicationPath(lSelected,ipAddress);
					}
				}
				// no apps found
				else if ( "OK".equals(button.getText()) )
				{
				    dispose();
				}
				// no selection made
				else
				{
				    new ErrorFlatMessageDialog(MainApp.getMainFrame(), guilabels.getString("ERROR_LAUNCH_APPLI")); 
				    dispose();
				}
			}
		});
	}
	
    private void setClosingAction()
    {
        // Closing is handled by the window listener, which treats it as a failed launch and
        // disposes itself.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                new ErrorFlatMessageDialog(MainApp.getMainFrame(), guilabels.getString("ERROR_LAUNCH_APPLI")); 
                dispose();
            }
        });
        
    }
    
    /**
     * Turns a command string into a display name. Marker form: "run.exe [%APP_NAME::Viewer%]" is
     * cut from the marker start up to "%]" as "[%APP_NAME::Viewer", split on "::", and gives
     * "Viewer"; with no "::" the result is an empty string.
     */
    private String getAppName(String pCmd)
    {
        String lRet = "";
        
        String lPath = "";
        
        if (pCmd.contains(PATTERN_FOR_APP_NAME_START))
        {
            String lName = null;
            
            String[] lArray = null;
            
            int lPos1 = 0;
            int lPos2 = 0;
            
            // Locate the application name marker
            lPos1 = pCmd.indexOf(PATTERN_FOR_APP_NAME_START);
            lPos2 = pCmd.indexOf(PATTERN_FOR_APP_NAME_END, lPos1);
                        
            // Retrieve the application name
            lName = pCmd.substring(lPos1, lPos2);
                
            lArray = lName.split(PATTERN_FOR_SPLIT);
            if (lArray.length > 1)
            {
                lRet = lArray[1];
            }
            
        }
        else        
        {
            // A quoted executable may contain spaces, so the split is on a quote followed by a
            // space: "\"C:\\Program Files\\app.exe\" -x" gives C:\Program Files\app.exe once the
            // quotes are stripped.
            if (pCmd.startsWith("\""))
            {
                String[] lArgs = pCmd.split("\" ");
                lPath = lArgs[0];
                lPath = lPath.replaceAll("\"","");
            }
            else
            {
                // Unquoted path: the executable ends at the first space
                String[] lArgs = pCmd.split(" ");
                lPath = lArgs[0];
            }
        
        
            // First lets try separators with unix directory style
            int lNamePos = lPath.lastIndexOf("/");
            // A backslash is searched only when the path has no forward slash at all.
            if (lNamePos == -1)
            {
                lNamePos = lPath.lastIndexOf("\\");
            }
            
            if (lNamePos == -1)
            {
                // With no separator the whole path is the name; otherwise "C:\Program
                // Files\app.exe" gives "app.exe".
                lRet = lPath;
            }
            else
            {
                lRet = lPath.substring(lNamePos + 1);
            }
        
        }
        return lRet;
    } 
    
	/**
	 * A JTable with a fixed row and column count whose cells can never be edited, so clicks only
	 * select rows.
	 */
	public class MyTableModel extends JTable
	{
        private static final long serialVersionUID = 3421051381197520407L;

        public MyTableModel(int nbRows, int nbCols)
        {
		    super(nbRows,nbCols);
        }   
        
	    @Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
	        return false;
	    }
	}

}
