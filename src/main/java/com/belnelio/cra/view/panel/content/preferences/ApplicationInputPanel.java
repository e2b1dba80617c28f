package com.belnelio.cra.view.panel.content.preferences;

import com.belnelio.cra.tools.preferences.application.ApplicationCommandDesc;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.buttons.URAIconButton;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;
import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Panel used to display application's command preferences
 */
public class ApplicationInputPanel extends JPanel {
	/** The application type of the panel */
	private final ApplicationPreferenceKeys.Type applicationType;
	/** The position of the application which determine id of this panel */
	private int position;
	/** The label that indicate the position of this panel */
	private final JLabel applicationLabel;
	/** The name of the application */
	private final JTextField applicationName;
	/** The command of the application */
	private final JTextField command;
	/** The button to delete the application if user want to */
	private final JButton deleteButton;
	/** Can this panel be removed? */
	private boolean isRemovable = true;

	/**
	 * The gui labels object
	 */
	private final transient GuiLabels guiLabels = GuiLabels.getInstance();

	/**
	 * Constructor
	 *
	 * @param applicationType
	 *            the application type
	 * @param fileChooser
	 *            the file chooser
	 * @param pos
	 *            the position
	 * @param top
	 *            the top border
	 * @param left
	 *            the left border
	 * @param right
	 *            the right border
	 * @param bottom
	 *            the bottom border
	 */
	public ApplicationInputPanel(final ApplicationPreferenceKeys.Type applicationType, final JFileChooser fileChooser, final int pos,
			final int top, final int left, final int right, final int bottom) {
		// Five components sit on a single GridBag row, columns 0 to 4: label, name, command,
		// browse, remove.
		super();
		setLayout(new GridBagLayout());

		this.applicationType = applicationType;

		// Position label
		applicationLabel = new JLabel();
		// Fixed width keeps the label column aligned across stacked panels whatever the label
		// text.
		applicationLabel.setMinimumSize(new Dimension(105, Styles.getInstance().getHeight(AvailableStyle.LABEL_COMMAND)));
		applicationLabel.setPreferredSize(new Dimension(105, Styles.getInstance().getHeight(AvailableStyle.LABEL_COMMAND)));
		// Must run after applicationLabel is created. guiLabels is already set here because field
		// initializers run before the constructor body.
		updatePosition(pos);
		final GridBagConstraints constraintsLabel = new GridBagConstraints();
		constraintsLabel.anchor = GridBagConstraints.WEST;
		constraintsLabel.fill = GridBagConstraints.NONE;
		// The caller's left border goes only on the first column and the right border only on the
		// last. Inner gaps are 3 pixels.
		constraintsLabel.insets = new Insets(top, left, bottom, 0);
		constraintsLabel.weightx = 0f;
		constraintsLabel.gridx = 0;
		constraintsLabel.gridy = 0;
		add(applicationLabel, constraintsLabel);

		// App Name
		applicationName = new JTextField();
		applicationName.setMinimumSize(new Dimension(175, Styles.getInstance().getHeight(AvailableStyle.LABEL_COMMAND)));
		applicationName.setPreferredSize(new Dimension(175, Styles.getInstance().getHeight(AvailableStyle.LABEL_COMMAND)));
		final GridBagConstraints constraintsAppName = new GridBagConstraints();
		constraintsAppName.anchor = GridBagConstraints.WEST;
		constraintsAppName.fill = GridBagConstraints.NONE;
		constraintsAppName.insets = new Insets(top, 3, bottom, 3);
		constraintsAppName.weightx = 0;
		constraintsAppName.gridx = 1;
		constraintsAppName.gridy = 0;
		add(applicationName, constraintsAppName);

		// Command
		command = new JTextField();
		command.setMinimumSize(new Dimension(300, Styles.getInstance().getHeight(AvailableStyle.LABEL_COMMAND)));
		command.setMaximumSize(new Dimension(400, Styles.getInstance().getHeight(AvailableStyle.LABEL_COMMAND)));
		command.setPreferredSize(new Dimension(300, Styles.getInstance().getHeight(AvailableStyle.LABEL_COMMAND)));
		Styles.getInstance().applyStyle(command, AvailableStyle.LABEL_COMMAND);
		final GridBagConstraints constraintsCommand = new GridBagConstraints();
		constraintsCommand.anchor = GridBagConstraints.WEST;
		// Command is the only stretching field. It shares extra width equally with the remove
		// column (0.5 each), and the remove button takes its share as empty space because it does
		// not fill.
		constraintsCommand.fill = GridBagConstraints.HORIZONTAL;
		constraintsCommand.insets = new Insets(top, 3, bottom, 3);
		constraintsCommand.weightx = 0.5f;
		constraintsCommand.gridx = 2;
		constraintsCommand.gridy = 0;
		add(command, constraintsCommand);

		// Browse button
		final JButton jbutton = new JButton(guiLabels.getString("PREF_APPLI_BUTTON_BROWSE"));
		// The browse button is bound to the command field, not the name field.
		jbutton.addActionListener(new ApplicationListener(fileChooser, command));
		jbutton.setPreferredSize(new Dimension(Styles.getInstance().getWidth(AvailableStyle.BUTTON_APPLICATION),
				Styles.getInstance().getHeight(AvailableStyle.BUTTON_APPLICATION)));
		final GridBagConstraints constraintsBrowseBtn = new GridBagConstraints();
		constraintsBrowseBtn.anchor = GridBagConstraints.WEST;
		constraintsBrowseBtn.fill = GridBagConstraints.NONE;
		constraintsBrowseBtn.insets = new Insets(top, 3, bottom, 3);
		constraintsBrowseBtn.weightx = 0;
		constraintsBrowseBtn.gridx = 3;
		constraintsBrowseBtn.gridy = 0;
		add(jbutton, constraintsBrowseBtn);

		// Remove button
		deleteButton = new URAIconButton(URAIcon.REMOVE);
		deleteButton.setText(guiLabels.getString("PREF_APPLI_BUTTON_REMOVE"));
		deleteButton.setPreferredSize(new Dimension(Styles.getInstance().getWidth(AvailableStyle.BUTTON_APPLICATION), Styles
				.getInstance().getHeight(AvailableStyle.BUTTON_APPLICATION)));
		// Panels start removable; setRemovable(false) later disables the button.
		deleteButton.setEnabled(isRemovable);
		final GridBagConstraints constraintsRemoveBtn = new GridBagConstraints();
		constraintsRemoveBtn.anchor = GridBagConstraints.WEST;
		constraintsRemoveBtn.fill = GridBagConstraints.NONE;
		constraintsRemoveBtn.insets = new Insets(top, 3, bottom, right);
		constraintsRemoveBtn.weightx = 0.5f;
		constraintsRemoveBtn.gridx = 4;
		constraintsRemoveBtn.gridy = 0;
		add(deleteButton, constraintsRemoveBtn);
	}

	/**
	 * Add listeners to follow changes made on fields
	 *
	 * @param catchPreferencesUpdated
	 *            the listener that will be associated
	 */
	public void addEntriesListeners(final DocumentListener catchPreferencesUpdated) {
		// One listener watches both fields. Calling this twice registers it twice.
		applicationName.getDocument().addDocumentListener(catchPreferencesUpdated);
		command.getDocument().addDocumentListener(catchPreferencesUpdated);
	}

	/**
	 * Add the listener for action remove
	 *
	 * @param removeAction
	 *            the remove action listener
	 */
	public void addRemoveListener(final ActionListener removeAction) {
		deleteButton.addActionListener(removeAction);
	}

	/**
	 * Initialize this object with a command desc
	 *
	 * @param desc
	 *            the command desc
	 */
	public void initFromCommandDesc(final ApplicationCommandDesc desc) {
		// Values are shown untrimmed; createCommandDesc trims them on the way back out.
		applicationName.setText(desc.getAppName());
		command.setText(desc.getCommand());
	}

	/**
	 * Create a command desc from this panel
	 *
	 * @return the command desc
	 */
	public ApplicationCommandDesc createCommandDesc() {
		final ApplicationCommandDesc desc = new ApplicationCommandDesc();
		desc.setAppName(applicationName.getText().trim());
		desc.setCommand(command.getText().trim());
		return desc;
	}

	/**
	 * Update the position of the panel
	 *
	 * @param pos
	 *            the new position
	 */
	public void updatePosition(final int pos) {
		position = pos;
		// Update label and identifier
		final String label = pos == 0 ? guiLabels.getString("PREF_APPLI_LABEL_DEFAULT") : guiLabels
				.getString("PREF_APPLI_LABEL_X");
		// Position 0 uses the default label. Other positions fill {0} with pos, e.g. pos 3 gives
		// the X label with 3. MessageFormat groups large numbers, so 1000 becomes "1,000" in the
		// default locale.
		applicationLabel.setText(MessageFormat.format(label, pos));
	}

	/**
	 * Validate the application configuration
	 *
	 * @return true if the configuration is valid
	 */
	public boolean validateApplicationConfig() {
		final String name = applicationName.getText().trim();
		final String cmd = command.getText().trim();
		// Valid when both fields are blank (an unused row) or both are filled. A name without a
		// command, or the reverse, is rejected.
		return name.isEmpty() && cmd.isEmpty() || !name.isEmpty() && !cmd.isEmpty();
	}

	/**
	 * Get the identifier of the panel
	 *
	 * @return the identifier
	 */
	public String getIdentifier() {
		// Position 0 maps to the type's default key. Other positions fill {0} of the tool key
		// pattern, e.g. position 2 replaces {0} with "2". Identifiers change when updatePosition
		// renumbers the panel.
		return position == 0 ? applicationType.getDefault().getKey() : MessageFormat.format(
				applicationType.getToolKey(), position);
	}

	/**
	 * Update the removable status of this panel
	 *
	 * @param isRemovable
	 *            the new removable status
	 */
	public void setRemovable(final boolean isRemovable) {
		this.isRemovable = isRemovable;
		deleteButton.setEnabled(isRemovable);
	}
}
