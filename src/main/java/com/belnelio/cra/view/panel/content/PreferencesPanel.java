/*
 * Lays out the preferences screen as a single-column grid. The information, filtering and
 * application sub panels take rows 0, 1 and 2, and a save button sits in row 3. A save can start
 * from the button or from a SAVE_PREFERENCE model event. Either way it first asks the application
 * sub panel to validate its fields. If they pass, the filtering and application descriptions go to
 * the controller; otherwise an error dialog is shown. Upgrade events are forwarded unchanged to
 * the information sub panel, and every preference event re-validates the layout.
 */
package com.belnelio.cra.view.panel.content;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.enums.UpgradeEvents;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.model.listener.preferences.UpgradeListener;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.buttons.URAIconButton;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;
import com.belnelio.cra.view.panel.content.preferences.ApplicationPanel;
import com.belnelio.cra.view.panel.content.preferences.FilteringPanel;
import com.belnelio.cra.view.panel.content.preferences.InformationPanel;
import com.belnelio.cra.view.theme.URAIcon;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel used to set preferences by the user.
 * 
 */
public class PreferencesPanel extends JPanel implements PreferenceListener, UpgradeListener {
        /** logger **/
        private static final Logger LOGGER = LoggerFactory.getLogger(PreferencesPanel.class);

        private static final long serialVersionUID = 7992574150538954498L;
        
        /**
         * Receives the filtering and application descriptions only when a save passes the
         * application validity check.
         */
        private PreferencesController preferencesController;
        
        /**
         * Placed inside panelButton, a plain JPanel, rather than added to the grid directly.
         */
        private JButton saveButton;
        private JPanel panelButton;

        /** Filtering panel :  sub panel */
        private FilteringPanel filteringPanel;
        /** Application panel :  sub panel */
        private ApplicationPanel applicationPanel;
        /** Information panel : sub panel */
        private InformationPanel informationPanel;
        
        /** Buttons labels **/
        private GuiLabels guiLabels;

        /**
         * Constructor
         *
         * @param preferencesController,  controller used to listen/handle user actions and update the model.
         * @param informationPanelSub informationPanel, sub panel
         * @param filteringPanelSub filteringPanel, sub panel
         * @param applicationPanelSub applicationPanel, sub panel
         */
        public PreferencesPanel(final PreferencesController preferencesController,
                        final InformationPanel informationPanelSub,final FilteringPanel filteringPanelSub,final ApplicationPanel applicationPanelSub) {
                super();
                this.preferencesController = preferencesController;
                this.informationPanel = informationPanelSub;
                this.filteringPanel = filteringPanelSub;
                this.applicationPanel = applicationPanelSub;
                this.guiLabels = GuiLabels.getInstance();
                
                // The three build methods pick their rows through gridy, so their call order does
                // not change placement; initButtons must run before addListeners, which
                // dereferences saveButton.
                this.setLayout(new GridBagLayout());
                buildInformationPanel();
                buildFilteringPanel();
                buildApplicationPanel();
                initButtons();
                addListeners();
        }

        /**
         * Builds the application panel.
         * This panel is used to set options about external application launcher
         */
        private void buildApplicationPanel() {
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.fill = GridBagConstraints.BOTH;
                // Both weights are 1, so this row shares extra vertical space equally with the
                // information and filtering rows. The button row never sets weighty, so it keeps
                // the default of 0 and gets none.
                constraints.weighty = 1;
                constraints.weightx = 1;
                constraints.gridx = 0;
                constraints.gridy = 2;
                constraints.insets = new Insets(5, 5, 5, 5);

                add(applicationPanel, constraints);
        }

        /**
         * Builds the information panel.
         * This panel displays information about upgrade
         */
        private void buildInformationPanel() {
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.fill = GridBagConstraints.BOTH;
                // weightx is assigned again below, so the value that applies is 1, the same as the
                // other sub panel rows.
                constraints.weightx = 0.5;
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.weighty = 1;
                constraints.weightx = 1;

                constraints.insets = new Insets(5, 5, 5, 5);

                this.add(informationPanel, constraints);
        }

        /**
         * Builds the filtering panel.
         * This panel allows the user to set filters related preferences
         */
        private void buildFilteringPanel() {
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.fill = GridBagConstraints.BOTH;
                constraints.weightx = 0.5;
                constraints.gridx = 0;
                // Row 1, between the information panel in row 0 and the application panel in row
                // 2.
                constraints.gridy = 1;
                constraints.weighty = 1;
                constraints.weightx = 1;

                constraints.insets = new Insets(5, 5, 5, 5);

                this.add(filteringPanel, constraints);
        }

        
        /**
         * Init save button.
         */
        private void initButtons() {
                // Buttons.
                GridBagConstraints constraints = new GridBagConstraints();

                // With fill NONE and a FIRST_LINE_START anchor, the button panel keeps its
                // preferred size at the top-left of its cell instead of stretching.
                constraints.anchor = GridBagConstraints.FIRST_LINE_START;
                constraints.fill = GridBagConstraints.NONE;
                constraints.weightx = 0.5;
                constraints.gridy = 3;
                constraints.insets = new Insets(5, 5, 5, 5);

                this.saveButton = new URAIconButton(URAIcon.SAVE);
                this.saveButton.setText(guiLabels.getString("PREF_BUTTON_SAVE"));
                this.panelButton = new JPanel();
                this.panelButton.add(this.saveButton);
                this.add(panelButton, constraints);

        }

        /**
         * Add listeners to the buttons.
         */
        public void addListeners() {

                // Delegates to savePreferences, the same path a SAVE_PREFERENCE model event takes.
                this.saveButton.addActionListener(new ActionListener() {
                        public void actionPerformed(final ActionEvent e) {
                                savePreferences();
                        }
                });

        }

		private void savePreferences() {
			// Logged before validation, so the message appears even when the save is rejected.
			XmlLogParser.logMessage("C006M0114",LOGGER);
			
			// check application validity
			boolean applicationConfigurationValid = applicationPanel.checkApplicationValidity();
			// save only if the application panel's fields are valid, otherwise show an error
			if(applicationConfigurationValid){
			    // The descriptions are read from the sub panels at this moment, so the controller
			    // receives whatever the fields hold when the save starts.
			    preferencesController.buttonSavePressed(filteringPanel.getFilteringDesc(),
			                    applicationPanel.getApplicationDesc());
			} else {
				// The dialog is parented to the main frame; no descriptions reach the controller
				// on this path.
				new ErrorFlatMessageDialog(MainApp.getMainFrame(), guiLabels.getString("ERROR_PREF_SAVE_INVALID_APP_CONFIG"));
			}
		}
        
        /**
         * Listener of application preferences.
         * This method will be called when any preference event occurs on the preference model.
         */
        @Override
        public void preferenceChange(final EventObject source, final PreferenceModel.PreferenceModelEventsEnum eventType) {
                // Runs for every preference event before its type is checked; only
                // PREFERENCE_RESET and SAVE_PREFERENCE get any further handling.
                this.validate();
                if (PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_RESET.equals(eventType)) {
                        XmlLogParser.logMessage("C021M0006", LOGGER);
                }
                
                if (PreferenceModel.PreferenceModelEventsEnum.SAVE_PREFERENCE.equals(eventType)) {                                        
                		// Uses the same validated save as the button, so an invalid application
                		// configuration still produces the error dialog.
                		savePreferences();
                }
        }

        /**
         * Listener of upgrade events.
         * Apply them on informationPanel.
         */
        @Override
        public void upgradeEventOccured(final EventObject source, final UpgradeEvents eventType) {
                // Passes source and type through unchanged; this panel keeps no upgrade state of
                // its own.
                this.informationPanel.upgradeEventOccured(source, eventType);
        }
}
