package com.belnelio.cra.view.panel.content.preferences;

import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.preferences.application.ApplicationCommandDesc;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeysEnum;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Preference tab panel specific to applications.
 */
public class ApplicationPanel extends PreferencesTabPanel implements
		PreferenceListener {

	/** generated serial ID */
	private static final long serialVersionUID = -287753517564474835L;

	/** GUI label */
	private GuiLabels guiLabels;

	/** File chooser to select the application on the drive */
	private JFileChooser fileChooser;

	/** Remote status - default application name */
	private JTextField remoteStatusNameDefault;
	/** Remote status - application 1 name */
	private JTextField remoteStatusNameApp1;
	/** Remote status - application 2 name */
	private JTextField remoteStatusNameApp2;
	/** Remote status - application 3 name */
	private JTextField remoteStatusNameApp3;
	/** Remote status - application 4 name */
	private JTextField remoteStatusNameApp4;
	/** Remote status - default application command */
	private JTextField remoteStatusCmdDefault;
	/** Remote status - Application 1 command */
	private JTextField remoteStatusCmdApp1;
	/** Remote status - Application 2 command */
	private JTextField remoteStatusCmdApp2;
	/** Remote status - Application 3 command */
	private JTextField remoteStatusCmdApp3;
	/** Remote status - Application 4 command */
	private JTextField remoteStatusCmdApp4;

	/** Remote networks - default application name */
	private JTextField remoteNetworkNameDefault;
	/** Remote networks - Application 1 name */
	private JTextField remoteNetworkNameApp1;
	/** Remote networks - Application 2 name */
	private JTextField remoteNetworkNameApp2;
	/** Remote networks - Application 3 name */
	private JTextField remoteNetworkNameApp3;
	/** Remote networks - Application 4 name */
	private JTextField remoteNetworkNameApp4;
	/** Remote networks - default application command */
	private JTextField remoteNetworkCmdDefault;
	/** Remote networks - Application 1 command */
	private JTextField remoteNetworkCmdApp1;
	/** Remote networks - Application 2 command */
	private JTextField remoteNetworkCmdApp2;
	/** Remote networks - Application 3 command */
	private JTextField remoteNetworkCmdApp3;
	/** Remote networks - Application 4 command */
	private JTextField remoteNetworkCmdApp4;

	/** Top level controller */
	private PreferencesController preferencesController;

	/**
	 * Constructor
	 * 
	 * @param preferencesController
	 *            the top level preferences controller
	 */
	public ApplicationPanel(PreferencesController preferencesController) {
		guiLabels = GuiLabels.getInstance();

		this.preferencesController = preferencesController;
		// The panel title comes from the label bundle under PREF_APPLI_TITLE.
		this.setBorder(createMainBorder(guiLabels.getString("PREF_APPLI_TITLE")));
		// One chooser instance is shared by every browse button in both sub panels.
		fileChooser = new JFileChooser();

		// Both sub panels must be built before initFromPreferences and addListeners, because those
		// dereference every text field these builders create.
		buildRemoteStatusApplicationsPanel();
		buildRemoteNetworkApplicationsPanel();
		// Fields are filled before the document listeners are attached. setText on a JTextField
		// fires remove and insert events, so filling them afterwards would mark the preferences as
		// changed as soon as the panel opens.
		initFromPreferences();
		addListeners();
	}

	/**
	 * Build the remote status commands sub panel
	 */
	private void buildRemoteStatusApplicationsPanel() {
		// Build the panel and the sub panel title
		JPanel panel = buildSubPanel(guiLabels
				.getString("PREF_APPLI_SECTION1_TITLE"));

		// Build input for the default application
		remoteStatusNameDefault = new JTextField();
		// The name and command fields must be created before buildApplicationInput, which sizes
		// them and adds them to the panel.
		remoteStatusCmdDefault = new JTextField();
		// The grid columns are 0 for the label, 1 for the name, 2 for the command and 3 for the
		// browse button. The y argument is the row. Only the first row receives the top inset.
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_DEFAULT"),
				remoteStatusNameDefault, remoteStatusCmdDefault, 0,
				TAB_SUBPANEL_INSET_TOP, 0);

		// Build input for application 1
		remoteStatusNameApp1 = new JTextField();
		remoteStatusCmdApp1 = new JTextField();
		// Rows 1 to 3 use zero top and bottom insets, so the rows sit directly against each other.
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_1"),
				remoteStatusNameApp1, remoteStatusCmdApp1, 1, 0, 0);

		// Build input for application 2
		remoteStatusNameApp2 = new JTextField();
		remoteStatusCmdApp2 = new JTextField();
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_2"),
				remoteStatusNameApp2, remoteStatusCmdApp2, 2, 0, 0);

		// Build input for application 3
		remoteStatusNameApp3 = new JTextField();
		remoteStatusCmdApp3 = new JTextField();
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_3"),
				remoteStatusNameApp3, remoteStatusCmdApp3, 3, 0, 0);

		// Build input for application 4
		remoteStatusNameApp4 = new JTextField();
		remoteStatusCmdApp4 = new JTextField();
		// Only the last row receives the bottom inset, so the sub panel has padding above and
		// below its block of rows rather than between them.
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_4"),
				remoteStatusNameApp4, remoteStatusCmdApp4, 4, 0,
				TAB_SUBPANEL_INSET_BOTTOM);

		// Add the panel
		addSubPanel(panel, 0);

	}

	/**
	 * Build the network applications sub panel
	 */
	private void buildRemoteNetworkApplicationsPanel() {
		// Build the panel and the sub panel title
		JPanel panel = buildSubPanel(guiLabels
				.getString("PREF_APPLI_SECTION2_TITLE"));

		// Build input for the default application
		remoteNetworkNameDefault = new JTextField();
		remoteNetworkCmdDefault = new JTextField();
		// The network sub panel uses the same row and inset layout as the status sub panel.
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_DEFAULT"),
				remoteNetworkNameDefault, remoteNetworkCmdDefault, 0,
				TAB_SUBPANEL_INSET_TOP, 0);

		// Build input for application 1
		remoteNetworkNameApp1 = new JTextField();
		remoteNetworkCmdApp1 = new JTextField();
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_1"),
				remoteNetworkNameApp1, remoteNetworkCmdApp1, 1, 0, 0);

		// Build input for application 2
		remoteNetworkNameApp2 = new JTextField();
		remoteNetworkCmdApp2 = new JTextField();
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_2"),
				remoteNetworkNameApp2, remoteNetworkCmdApp2, 2, 0, 0);

		// Build input for application 3
		remoteNetworkNameApp3 = new JTextField();
		remoteNetworkCmdApp3 = new JTextField();
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_3"),
				remoteNetworkNameApp3, remoteNetworkCmdApp3, 3, 0, 0);

		// Build input for application 4
		remoteNetworkNameApp4 = new JTextField();
		remoteNetworkCmdApp4 = new JTextField();
		buildApplicationInput(panel,
				guiLabels.getString("PREF_APPLI_LABEL_4"),
				remoteNetworkNameApp4, remoteNetworkCmdApp4, 4, 0,
				TAB_SUBPANEL_INSET_BOTTOM);

		// Add the panel
		addSubPanel(panel, 1);

	}

	/**
	 * Build an application input interface
	 * 
	 * @param panel
	 *            the panel in which this interface has to be drawn
	 * @param label
	 *            label of the application row
	 * @param jTextNameApplication
	 *            the text field for the application name
	 * @param jTextCommand
	 *            the text field for the command
	 * @param y
	 *            the application y position
	 * @param insetsTop
	 *            the top inset
	 * @param insetsBot
	 *            the bottom inset
	 */
	private void buildApplicationInput(final JPanel panel, final String label,
			final JTextField jTextNameApplication, final JTextField jTextCommand, final int y,
			final int insetsTop, final int insetsBot) {

		// Build the JLabel
		JLabel jlabel = new JLabel(label);

		// Create the constraints
		GridBagConstraints constraints = new GridBagConstraints();

		// Set the anchor
		constraints.anchor = GridBagConstraints.WEST;

		// Set the fill to none
		constraints.fill = GridBagConstraints.NONE;

		// Set the insets
		constraints.insets = new Insets(insetsTop, TAB_SUBPANEL_INSET_LEFT, insetsBot, 0);

		// Set the weight x
		constraints.weightx = 0.0;

		// Set the gridx
		constraints.gridx = 0;
		
		// Set the gridy
		constraints.gridy = y;

		// Add things to the panel
		panel.add(jlabel, constraints);

		// Insert the text field for the name
		jTextNameApplication.setMinimumSize(new Dimension(175, Styles
				.getInstance().getHeight(AvailableStyle.LABEL_COMMAND)));
		// The name field uses the same width for minimum and preferred size. GridBagLayout falls
		// back to minimum sizes when space is short, so this keeps the field from collapsing.
		jTextNameApplication.setPreferredSize(new Dimension(175, Styles
				.getInstance().getHeight(AvailableStyle.LABEL_COMMAND)));

		// Create the constraints
		constraints = new GridBagConstraints();

		// Set the anchor
		constraints.anchor = GridBagConstraints.WEST;

		// Set the fill to none
		constraints.fill = GridBagConstraints.NONE;

		// Set the insets
		constraints.insets = new Insets(insetsTop, 3, insetsBot, 3);

		// Set the weight x
		constraints.weightx = 0.0;

		// Set the gridx
		constraints.gridx = 1;
		
		// Set the gridy
		constraints.gridy = y;

		// Add things to the panel
		panel.add(jTextNameApplication, constraints);

		// Insert the text field for the command
		jTextCommand.setMinimumSize(new Dimension(300, Styles.getInstance()
				.getHeight(AvailableStyle.LABEL_COMMAND)));
		// The width range for the command field is 300 to 400.
		jTextCommand.setMaximumSize(new Dimension(400, Styles.getInstance()
				.getHeight(AvailableStyle.LABEL_COMMAND)));
		// All three fields take their height from the LABEL_COMMAND style, so the name and command
		// fields in a row line up.
		jTextCommand.setPreferredSize(new Dimension(300, Styles.getInstance()
				.getHeight(AvailableStyle.LABEL_COMMAND)));
		// The style is applied only to the command field, not to the name field.
		Styles.getInstance().applyStyle(jTextCommand,
				AvailableStyle.LABEL_COMMAND);

		// Create the constraints
		constraints = new GridBagConstraints();

		// Set the anchor
		constraints.anchor = GridBagConstraints.WEST;

		// Set the fill to horizontal
		constraints.fill = GridBagConstraints.HORIZONTAL;

		// Set the insets
		constraints.insets = new Insets(insetsTop, 3, insetsBot, 3);

		// Set the weight x
		constraints.weightx = 0.25;

		// Set the gridx
		constraints.gridx = 2;
		
		// Set the gridy
		constraints.gridy = y;

		// Add things to the panel
		panel.add(jTextCommand, constraints);

		// Build the button browse
		JButton jbutton = new JButton(guiLabels.getString("PREF_APPLI_BUTTON_BROWSE"));
		// Each button writes back into its own command field, but all ten buttons share the single
		// chooser created in the constructor.
		jbutton.addActionListener(new ApplicationListener(fileChooser, jTextCommand));
		// The button has a fixed preferred size of 130 by 23, independent of the text style
		// height.
		jbutton.setPreferredSize(new Dimension(130, 23));

		// Create the constraints
		constraints = new GridBagConstraints();

		// Set the anchor
		constraints.anchor = GridBagConstraints.WEST;

		// Set the fill to none
		constraints.fill = GridBagConstraints.NONE;

		// Set the insets
		constraints.insets = new Insets(insetsTop, 3, insetsBot, TAB_SUBPANEL_INSET_RIGHT);

		// Set the weight x
		constraints.weightx = 0.5;

		// Set the gridx
		constraints.gridx = 3;
		
		// Set the gridy
		constraints.gridy = y;

		// Add things to the panel
		panel.add(jbutton, constraints);
	}

	/**
	 * Initialize text from the preferences
	 * 
	 * @param appKey
	 *            the key of the application to process
	 * @param textName
	 *            the text field name
	 * @param textCmd
	 *            the text field command
	 */
	private void initCommandFields(ApplicationPreferenceKeysEnum appKey,
			JTextField textName, JTextField textCmd) {
		// The returned description is dereferenced directly. A null result would throw
		// NullPointerException here.
		ApplicationCommandDesc cmdDesc = preferencesController
				.getApplicationCommandDesc(appKey);

		// Fill the name and command fields
		textName.setText(cmdDesc.getAppName());
		textCmd.setText(cmdDesc.getCommand());
	}

	/**
	 * Init from preferences
	 */
	public void initFromPreferences() {

		/** First block: remote status applications */
		// Initialize default application fields from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_DETAILS_DEFAULT,
				remoteStatusNameDefault, remoteStatusCmdDefault);

		// Initialize application 1 fields from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_1,
				remoteStatusNameApp1, remoteStatusCmdApp1);

		// Initialize application 2 from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_2,
				remoteStatusNameApp2, remoteStatusCmdApp2);

		// Initialize application 3 from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_3,
				remoteStatusNameApp3, remoteStatusCmdApp3);
		
		// Initialize application 4 from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_4,
				remoteStatusNameApp4, remoteStatusCmdApp4);

		/** Block 2: network applications */
		// Initialize default application fields from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_DEFAULT,
				remoteNetworkNameDefault, remoteNetworkCmdDefault);

		// Initialize application 1 fields from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_1,
				remoteNetworkNameApp1, remoteNetworkCmdApp1);

		// Initialize application 2 from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_2,
				remoteNetworkNameApp2, remoteNetworkCmdApp2);

		// Initialize application 3 from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_3,
				remoteNetworkNameApp3, remoteNetworkCmdApp3);
		
		// Initialize application 4 from the preferences
		initCommandFields(ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_4,
				remoteNetworkNameApp4, remoteNetworkCmdApp4);

	}

	/**
	 * Add document listeners
	 */
	public void addListeners() {

		// Add a document listener on the field to catch applications config updates
		DocumentListener catchPreferencesUpdated = new DocumentListener() {
			// One listener instance is shared by all twenty documents. It cannot tell which field
			// changed, and it only ever sets the flag to true.
			public void removeUpdate(DocumentEvent e) {
				preferencesController.setPreferenceChanged(true);
			}

			public void insertUpdate(DocumentEvent e) {
				preferencesController.setPreferenceChanged(true);
			}

			public void changedUpdate(DocumentEvent e) {
				preferencesController.setPreferenceChanged(true);
			}
		};

		// Name fields are registered here and command fields below. A row added to the panel needs
		// both of its fields registered, or edits to it go unnoticed.
		remoteStatusNameDefault.getDocument().addDocumentListener( catchPreferencesUpdated);
		remoteStatusNameApp1.getDocument().addDocumentListener( catchPreferencesUpdated );
		remoteStatusNameApp2.getDocument().addDocumentListener( catchPreferencesUpdated);
		remoteStatusNameApp3.getDocument().addDocumentListener( catchPreferencesUpdated);
		remoteStatusNameApp4.getDocument().addDocumentListener( catchPreferencesUpdated);
		remoteNetworkNameDefault.getDocument().addDocumentListener( catchPreferencesUpdated);
		remoteNetworkNameApp1.getDocument().addDocumentListener( catchPreferencesUpdated);
		remoteNetworkNameApp2.getDocument().addDocumentListener( catchPreferencesUpdated);
		remoteNetworkNameApp3.getDocument().addDocumentListener( catchPreferencesUpdated);
		remoteNetworkNameApp4.getDocument().addDocumentListener( catchPreferencesUpdated);

		remoteStatusCmdDefault.getDocument().addDocumentListener( catchPreferencesUpdated );
		remoteStatusCmdApp1.getDocument().addDocumentListener( catchPreferencesUpdated );
		remoteStatusCmdApp2.getDocument().addDocumentListener( catchPreferencesUpdated );
		remoteStatusCmdApp3.getDocument().addDocumentListener( catchPreferencesUpdated );
		remoteStatusCmdApp4.getDocument().addDocumentListener( catchPreferencesUpdated );
		remoteNetworkCmdDefault.getDocument().addDocumentListener(catchPreferencesUpdated );
		remoteNetworkCmdApp1.getDocument().addDocumentListener( catchPreferencesUpdated );
		remoteNetworkCmdApp2.getDocument().addDocumentListener(catchPreferencesUpdated );
		remoteNetworkCmdApp3.getDocument().addDocumentListener( catchPreferencesUpdated );
		remoteNetworkCmdApp4.getDocument().addDocumentListener( catchPreferencesUpdated );
		
	}
	
	/**
	 * Create a command description from the GUI
	 * @param textName the text field containing the name
	 * @param textCmd the text field containing the command
	 * @return the command description
	 */
	private ApplicationCommandDesc createCommandDesc (JTextField textName, JTextField textCmd) {
		ApplicationCommandDesc cmdDesc = new ApplicationCommandDesc();
		// Surrounding whitespace is dropped before storing, so a field holding only spaces is
		// stored as an empty string.
		cmdDesc.setAppName(textName.getText().trim());
		cmdDesc.setCommand(textCmd.getText().trim());
		return cmdDesc;
	}

	/**
	 * @return the user defined application information 
	 */
	public Map<ApplicationPreferenceKeysEnum, ApplicationCommandDesc> getApplicationDesc() {

		// A new map is built on every call with exactly ten entries, one per row, keyed by enum
		// constant. HashMap gives no iteration order.
		Map<ApplicationPreferenceKeysEnum, ApplicationCommandDesc> ret = new HashMap<ApplicationPreferenceKeysEnum, ApplicationCommandDesc>();
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_DETAILS_DEFAULT,
				createCommandDesc(remoteStatusNameDefault, remoteStatusCmdDefault) );
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_1,
				createCommandDesc(remoteStatusNameApp1, remoteStatusCmdApp1));
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_2,
				createCommandDesc(remoteStatusNameApp2, remoteStatusCmdApp2));
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_3,
				createCommandDesc(remoteStatusNameApp3, remoteStatusCmdApp3));
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_DETAILS_TOOL_4,
				createCommandDesc(remoteStatusNameApp4, remoteStatusCmdApp4));
		
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_NEIGHBOR_DEFAULT,
				createCommandDesc(remoteNetworkNameDefault, remoteNetworkCmdDefault));
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_1,
				createCommandDesc(remoteNetworkNameApp1, remoteNetworkCmdApp1));
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_2,
				createCommandDesc(remoteNetworkNameApp2, remoteNetworkCmdApp2));
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_3,
				createCommandDesc(remoteNetworkNameApp3, remoteNetworkCmdApp3));
		ret.put( 
				ApplicationPreferenceKeysEnum.APP_NEIGHBOR_TOOL_4,
				createCommandDesc(remoteNetworkNameApp4, remoteNetworkCmdApp4));
		
		return ret;
	}

	/**
	 * This method validate the applications preferences if:
	 * 		- The application name is not empty if the command is not empty
	 * 		- The command is not empty if the application name is not empty
	 * @param jTextName name of the application
	 * @param jTextCmd the command of the application
	 * @return true if the validation successes
	 */
	private boolean validateApplicationConfig( JTextField jTextName, JTextField jTextCmd ) {
		
		// This starts false and becomes true only when both fields are empty or both are filled.
		boolean ret = false;
		
		// Parse the text field
		String name = jTextName.getText().trim();		
		// Trimming matches createCommandDesc, so a value that validates here is the same value
		// that gets stored.
		String cmd = jTextCmd.getText().trim();
		
		// Both should be empty or both should be filled
		if( ( name.isEmpty() && cmd.isEmpty() ) || 
				( !name.isEmpty() && !cmd.isEmpty() ) ) {
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Validate the preferences filled in the application panel
	 * 
	 * @return true if they are valid
	 */
	public boolean checkApplicationValidity() {
		
		// This starts true so each && below keeps the running result. The chain short-circuits, so
		// checking stops at the first invalid row and the remaining rows are not examined.
		boolean ret = true;
		
		// Check each input
		ret = ret && validateApplicationConfig(remoteStatusNameDefault, remoteStatusCmdDefault);
		ret = ret && validateApplicationConfig(remoteStatusNameApp1, remoteStatusCmdApp1);
		ret = ret && validateApplicationConfig(remoteStatusNameApp2, remoteStatusCmdApp2);
		ret = ret && validateApplicationConfig(remoteStatusNameApp3, remoteStatusCmdApp3);
		ret = ret && validateApplicationConfig(remoteStatusNameApp4, remoteStatusCmdApp4);
		ret = ret && validateApplicationConfig(remoteNetworkNameDefault, remoteNetworkCmdDefault);
		ret = ret && validateApplicationConfig(remoteNetworkNameApp1, remoteNetworkCmdApp1);
		ret = ret && validateApplicationConfig(remoteNetworkNameApp2, remoteNetworkCmdApp2);
		ret = ret && validateApplicationConfig(remoteNetworkNameApp3, remoteNetworkCmdApp3);
		ret = ret && validateApplicationConfig(remoteNetworkNameApp4, remoteNetworkCmdApp4);
		
		return ret;
	}

	@Override
	public void preferenceChange(EventObject event, PreferenceModel.PreferenceModelEventsEnum eventType) {
		// Only reset and changed events reload the fields. Other event types leave the panel
		// untouched.
		if (eventType == PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_RESET ||
				eventType == PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_CHANGED) {
			// Any text typed but not yet saved is overwritten with the values now held by the
			// controller. Because the listeners are already attached, the refill also sets the
			// changed flag on the controller.
			initFromPreferences();
		}
	}
}
