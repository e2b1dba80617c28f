package com.belnelio.cra.view.panel.content;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.enums.UpgradeEvents;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.model.listener.preferences.UpgradeListener;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;
import com.belnelio.cra.view.panel.content.preferences.ApplicationPanel;
import com.belnelio.cra.view.panel.content.preferences.FilteringPanel;
import com.belnelio.cra.view.panel.content.preferences.InformationPanel;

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
 * The panel that contains all panels needed to configure most the application
 * parameters.
 * 
 */
public class PreferencesPanel extends JPanel implements PreferenceListener,
    UpgradeListener {

  /** Logger. */
  private static final Logger LOGGER =
      LoggerFactory.getLogger(PreferencesPanel.class);

  /** The serialVersionUID. */
  private static final long serialVersionUID = 7992574150538954498L;

  // Event associated.
  /** The preferences controller. */
  private PreferencesController preferencesController;

  // GUI
  /** The save button. */
  private JButton saveButton;

  /** The panel button. */
  private JPanel panelButton;

  /** The filtering configuration panel. */
  private FilteringPanel filteringPanel;

  /** The application panel. */
  private ApplicationPanel applicationPanel;

  /** The informations panel, display information about application version. */
  private InformationPanel informationPanel;

  /** The gui labels with the current language. */
  private GuiLabels guiLabels;

  /**
   * Instantiates a new preferences panel.
   * 
   * @param pPreferencesController
   *          the preferences controller
   * @param pInformationPanel
   *          the information panel
   * @param pFilteringPanel
   *          the filtering panel
   * @param pApplicationPanel
   *          the application panel
   */
  public PreferencesPanel(
      PreferencesController pPreferencesController,
      InformationPanel pInformationPanel, FilteringPanel pFilteringPanel,
      ApplicationPanel pApplicationPanel) {
    // The four children are stacked in one GridBag column: information in row 0, filtering in row
    // 1, application in row 2 and the save button in row 3.
    super();
    this.preferencesController = pPreferencesController;
    this.informationPanel = pInformationPanel;
    this.filteringPanel = pFilteringPanel;
    this.applicationPanel = pApplicationPanel;
    // Get the current text to display.
    guiLabels = GuiLabels.getInstance();
    this.setLayout(new GridBagLayout());
    // Build all the differents components of the JPanel.
    this.buildInformationPanel();
    this.buildFilteringPanel();
    this.buildApplicationPanel();
    // initButtons must precede addListeners, because addListeners dereferences saveButton.
    this.initButtons();
    this.addListeners();
  }

  

  /**
   * Builds the application configuration panel.
   */
  private void buildApplicationPanel() {
    GridBagConstraints gbc = new GridBagConstraints();

    // Add the preferences panel in the border.
    gbc.fill = GridBagConstraints.BOTH;
    // Rows 0 to 2 each have weighty 1 and share extra height equally. Row 3 keeps weighty 0, so
    // the button row stays at its preferred height.
    gbc.weighty = 1;
    gbc.weightx = 1;
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.insets = new Insets(5, 5, 5, 5);

    this.add(this.applicationPanel, gbc);
  }

  /**
   * Builds the information configuration panel.
   */
  private void buildInformationPanel() {
    GridBagConstraints gbc = new GridBagConstraints();

    // Add the preferences panel in the border.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 0.5;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weighty = 1;
    // This later assignment wins, so the effective weightx is 1, not 0.5.
    gbc.weightx = 1;
    gbc.insets = new Insets(5, 5, 5, 5);

    this.add(this.informationPanel, gbc);
  }

  /**
   * Builds the filtering configuration panel.
   */
  private void buildFilteringPanel() {
    GridBagConstraints gbc = new GridBagConstraints();

    // Add the preferences panel in the border.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 0.5;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weighty = 1;
    // This later assignment wins, so the effective weightx is 1, not 0.5.
    gbc.weightx = 1;
    gbc.insets = new Insets(5, 5, 5, 5);

    this.add(this.filteringPanel, gbc);
  }

  /**
   * Initialize the save button and the panel containing it.
   */
  private void initButtons() {

    GridBagConstraints gbc = new GridBagConstraints();
    // NORTHWEST with fill NONE keeps the button panel at its preferred size in the top-left corner
    // of its cell.
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0.5;
    // gridx is left RELATIVE. Row 3 holds nothing else, so the button panel lands in column 0.
    gbc.gridy = 3;
    gbc.insets = new Insets(5, 5, 5, 5);

    this.saveButton = new JButton(IconManager.getInstance().getResizeImageIcon(
        "save.png"));
    this.saveButton.setText(this.guiLabels
        .getString("PREF_BUTTON_SAVE"));

    this.panelButton = new JPanel();

    this.panelButton.add(this.saveButton);

    // Each call to addListeners registers one more listener, and the constructor already calls it
    // once. A second call would make one click save twice.
    this.add(this.panelButton, gbc);
  }

  /**
   * Adds the listeners.
   */
  public void addListeners() {
    // Add the ActionListener associated with the "save" button.
    saveButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        XmlLogParser.logMessage("C006M0114", LOGGER);

        // Test if the Application configuration panel is valid.
        if (applicationPanel.checkApplicationValidity()) {

          // Save the new preferences (if the Application is valid).
          preferencesController.buttonSavePressed(filteringPanel.getFilteringDesc(),
              applicationPanel.getApplicationDesc());
        } else {
          // Display an error message.
          new ErrorFlatMessageDialog(MainApp.getMainFrame(),
              guiLabels.getString("ERROR_PREF_SAVE_INVALID_APP_CONFIG"));
        }

      }
    });

  }

  /**
   * Called when a Preference event has occurred.
   * 
   * @param e
   *          PreferenceModelChangedEvent
   * @param eventEnum
   *          the events type that has been fired
   * 
   * @see com.belnelio.cra.model.listener.preferences.PreferenceListener#preferenceChange(java.util.EventObject,
   *      com.belnelio.cra.model.PreferenceModel.PreferenceModelEventsEnum)
   */
  @Override
  public void preferenceChange(EventObject e, PreferenceModel.PreferenceModelEventsEnum eventEnum) {

    // Update GUI.
    this.validate();

    // Log when preferences are reset.
    if (PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_RESET.equals(eventEnum)) {
      // Every preference event revalidates the layout. Only a reset is also logged.
      XmlLogParser.logMessage("C021M0006", LOGGER);
    }
  }

  /**
   * Called when an upgrade event has occured.
   * 
   * @param event
   *          the event that describes the upgrade event
   * @param eventEnum
   *          upgrade event type
   * @see com.belnelio.cra.model.listener.preferences.UpgradeListener#upgradeEventOccured
   *      (java.util.EventObject, com.belnelio.cra.model.enums.UpgradeEvents)
   */
  @Override
  public void upgradeEventOccured(EventObject event, UpgradeEvents eventEnum) {
    // Upgrade events are only forwarded. The information panel is the one that reacts to them.
    this.informationPanel.upgradeEventOccured(event, eventEnum);
  }
}
