package com.belnelio.cra.view.panel.content.launcher;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.tools.AppLauncher.DetailsAppLauncher;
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
import javax.swing.WindowConstants;

/**
 * Class to define an application selector frame (allows to select and launch
 * client applications)
 */
public class AppSelector extends AbstractMainFrame {

	/**
	 * serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String to match application name grammar (prepended)
	 */
	private static final String PATTERN_FOR_APP_NAME_START = "[%APP_NAME";

	/**
	 * String to match application name grammar (appended)
	 */
	private static final String PATTERN_FOR_APP_NAME_END = "%]";

	/**
	 * String to match application name grammar (separator)
	 */
	private static final String PATTERN_FOR_SPLIT = "::";

	/**
	 * Launcher for the selected application
	 */
	private DetailsAppLauncher launcher;

	/**
	 * List of application commands
	 */
	private List<String> applications;

	/**
	 * IP Address to connect
	 */
	private String ipAddress;

	/**
	 * App list
	 */
	private MyTableModel appTable;

	/**
	 * Message on the top of the frame
	 */
	private JLabel message;

	/**
	 * Launch button
	 */
	private JButton button;

	/**
	 * GUI labels access
	 */
	private GuiLabels guiLabels;

	/**
	 * Constructor
	 * 
	 * @param pLauncher   launcher for application
	 * @param pIpAddress IP of the host to open connection with
	 */
	public AppSelector(DetailsAppLauncher pLauncher, String pIpAddress) {
		// Call order matters: the table is sized from applications before it is filled, all
		// components must exist before they are laid out, and pack() sizes the frame before it is
		// centered.
		launcher = pLauncher;
		applications = pLauncher.getApps();
		ipAddress = pIpAddress;
		guiLabels = GuiLabels.getInstance();
		initComponents();
		createSelectorList();
		addComponents();
		addListeners();
		pack();
		// Set the frame center on the screen
		centerElements();
		setClosingAction();
	}

	/**
	 * Init components
	 */
	private void initComponents() {
		// Add layout to the frame
		setLayout(new GridBagLayout());
		// Set frame title
		setTitle(guiLabels.getString("EXT_APP_LAUNCHER"));
		// One row per command, in list order, so a selected row index is also the index into
		// applications.
		appTable = new MyTableModel(applications.size(), 1);
		appTable.setRowHeight(25);
		if (applications.isEmpty()) {
			message = new JLabel(guiLabels.getString("NO_APPS"));
			// The listener reads the "OK" text as the sign that no application was listed.
			button = new JButton("OK");
		} else {
			message = new JLabel(guiLabels.getString("PLEASE_SELECT"));
			button = new JButton(guiLabels.getString("LAUNCH"));
		}
	}

	/**
	 * Create the list of applications for the table
	 */
	private void createSelectorList() {
		int lPos;
		Iterator<String> iter = applications.iterator();

		lPos = 0;
		while (iter.hasNext()) {

			String lCommand = iter.next();
			String lName = getAppName(lCommand);
			// Row lPos shows the name for applications.get(lPos); the launch handler depends on
			// this order.
			appTable.setValueAt(lName, lPos, 0);

			// Move to next row
			lPos++;
		}
	}

	/**
	 * Add components to the frame
	 */
	private void addComponents() {
		GridBagConstraints lGbc = new GridBagConstraints();
		lGbc.gridx = 0;
		lGbc.gridy = 0;
		lGbc.anchor = GridBagConstraints.LINE_START;
		// The wide right inset sets a minimum frame width.
		lGbc.insets = new java.awt.Insets(10, 10, 10, 150);
		add(message, lGbc);
		lGbc.gridy = 2;
		lGbc.insets = new java.awt.Insets(0, 10, 10, 10);
		add(button, lGbc);

		lGbc.gridy = 1;
		// The fill is set after the button is added, so only the table stretches horizontally.
		lGbc.fill = GridBagConstraints.HORIZONTAL;
		add(appTable, lGbc);
	}

	/**
	 * Add listeners
	 */
	private void addListeners() {
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int lSelected = appTable.getSelectedRow();
				if (lSelected != -1) {
					// The frame is closed before launching, and a failed launch is reported
					// with an error dialog.
					dispose();
					try {
						launcher.executeCommand(ipAddress,
								applications.get(lSelected));
					} catch (IOException e1) {
						// Report the launch failure to the user
						new ErrorFlatMessageDialog(MainApp.getMainFrame(),
								guiLabels.getString("ERROR_LAUNCH_APPLI"));
					}
				} else if (!"OK".equals(button.getText())) {
					new ErrorFlatMessageDialog(MainApp.getMainFrame(),
							guiLabels.getString("ERROR_LAUNCH_APPLI"));
					dispose();
				} else {
					// Close the frame if nothing is selected and no application
					// are present
					dispose();
				}
			}
		});
	}

	/**
	 * Sets the action to perform while the frame is closing
	 */
	private void setClosingAction() {
		// The frame never closes on its own; closing it always shows the launch error dialog, then
		// disposes.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				new ErrorFlatMessageDialog(MainApp.getMainFrame(),
						guiLabels.getString("ERROR_LAUNCH_APPLI"));
				dispose();
			}
		});
	}

	/**
	 * Table class to store the information about the application (not editable)
	 * 
	 */
	public class MyTableModel extends JTable {

		/**
		 * Serialization
		 */
		private static final long serialVersionUID = 3421051381197520407L;

		/**
		 * Constructor
		 * 
		 * @param nbRows     Number of rows
		 * @param nbCols Number of columns
		 */
		public MyTableModel(int nbRows, int nbCols) {
			super(nbRows, nbCols);
		}

		/**
		 * Cells should not be editable
		 * 
		 * @param rowIndex    Row position
		 * @param columnIndex Column position
		 * @return <i>Boolean</i> always <code>false</code> (not editable)
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

	}

	/**
	 * Get main application name from the 'run' command
	 * 
	 * @param pCmd The command provided
	 * @return String The name of the application (simple)
	 */
	private String getAppName(String pCmd) {
		String lRet = "";
		String lPath = "";

		// "x [%APP_NAME::Viewer%] y" gives the substring "[%APP_NAME::Viewer", which splits to
		// "Viewer". Without "::" the result is "". The end marker must follow the start marker, or
		// lPos2 is -1 and substring throws.
		if (pCmd.contains(PATTERN_FOR_APP_NAME_START)) {
			// Dedicated pattern found in the string
			String lName = null;
			String[] lArray = null;
			int lPos1 = 0;
			int lPos2 = 0;

			lPos1 = pCmd.indexOf(PATTERN_FOR_APP_NAME_START);
			lPos2 = pCmd.indexOf(PATTERN_FOR_APP_NAME_END, lPos1);
			lName = pCmd.substring(lPos1, lPos2);

			lArray = lName.split(PATTERN_FOR_SPLIT);
			if (lArray.length > 1) {
				lRet = lArray[1];
			}
		} else {
			if (pCmd.startsWith("\"")) {
				// If the whole path is inside quotes (likely to have spaces in
				// it)
				String[] lArgs = pCmd.split("\" ");
				lPath = lArgs[0];
				lPath=lPath.replaceAll("\"", "");
			} else {
				String[] lArgs = pCmd.split(" ");
				lPath = lArgs[0];
			}

			// Remove the path
			int lNamePos = lPath.lastIndexOf("/");
			if (lNamePos == -1) {
				// Not a Unix file ? So looks for Windows path
				lNamePos = lPath.lastIndexOf("\\");
			}

			if (lNamePos == -1) {
				lRet = lPath;
			} else {
				lRet = lPath.substring(lNamePos + 1);
			}
		}
		return lRet;
	}

}
