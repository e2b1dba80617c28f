/*
 * Shows the active appliance's details in a titled grid of seven label and value rows and keeps
 * them in step with four models through listener callbacks. Fleet events either fill the values
 * from the appliance carried by the event or clear them. A status event enables the address
 * launcher when the status is connected; any other status disables it and clears the values. A
 * preference change rebuilds the launcher popup, and a box model change sets only the terminal
 * model value.
 */
package com.belnelio.cra.view.panel.content.appliance;

import com.belnelio.cra.controller.applauncher.IAppLauncherController;
import com.belnelio.cra.model.BoxModel;
import com.belnelio.cra.model.FleetModel;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.StatusModel;
import com.belnelio.cra.model.event.box.BoxModelChangedEvent;
import com.belnelio.cra.model.event.fleet.ActiveApplianceChangedEvent;
import com.belnelio.cra.model.event.fleet.NewActiveApplianceEvent;
import com.belnelio.cra.model.listener.BoxListener;
import com.belnelio.cra.model.listener.StatusListener;
import com.belnelio.cra.model.listener.fleet.FleetListener;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Display the all details concerning the remote appliance
 * 
 */
public class ApplianceDetailsPanel extends JPanel implements FleetListener,
    StatusListener, PreferenceListener, BoxListener {

  private static final long serialVersionUID = 3748802574455893107L;
  
  /**
   * Labels use the title style, and the address field receives the content and link styles when it
   * is created.
   */
  private static final AvailableStyle STYLE_LABELS = AvailableStyle.TITLE_2_b;
  private static final AvailableStyle STYLE_CONTENT = AvailableStyle.LABEL_2;
  private static final AvailableStyle STYLE_LINK = AvailableStyle.LINK_2;
  
  /**
   * Every label has the height of the label style; only its width varies, from 100 through a
   * preferred 150 to 200 pixels.
   */
  private static final int LABEL_MAX_WIDTH = 200;
  private static final int LABEL_MIN_WIDTH = 100;
  private static final int LABEL_PREFERRED_WIDTH = 150;
  private static final int LABEL_HEIGHT = Styles.getInstance().getHeight(STYLE_LABELS);
  
  /**
   * Because the row count is fixed at 7, GridLayout derives the column count from the number of
   * components. An eighth label and value pair would make 16 components and ceil(16/7) = 3
   * columns, which misaligns labels and values, so this count must grow with the rows.
   */
  private static final int LAYOUT_COLUMNS_COUNT = 2;
  private static final int LAYOUT_ROWS_COUNT = 7;

  private JLabel shipNameLbl;
  private JLabel hardwareIdLbl;
  private JLabel softwareVersionLbl;
  private JLabel ipAddressLbl;
  private JLabel statusLbl;
  private JLabel terminalModelLbl;
  private JLabel onConcentratorLbl;

  /**
   * The address is the only value shown in an AppLauncherField; every other value uses
   * DetailsCopyTextField.
   */
  private DetailsCopyTextField shipName;
  private DetailsCopyTextField hardwareId;
  private DetailsCopyTextField softwareVersion;
  private AppLauncherField ipAddressLauncherField;
  private DetailsCopyTextField status;
  private DetailsCopyTextField terminalModel;
  private DetailsCopyTextField onConcentrator;

  /**
   * The controller is stored here so initComponents can pass it to the address launcher field.
   */
  private IAppLauncherController controller;
  private transient GuiLabels guiLabels;

  /**
   * Constructor of the ApplianceDetailsPanel class.
   * 
   * @param pController controller used to execute the default launcher action
   */
  public ApplianceDetailsPanel(final IAppLauncherController pController) {
    // The controller must be set before initComponents runs, because that method passes it to the
    // launcher field.
    this.controller = pController;
    this.guiLabels = GuiLabels.getInstance();
    this.setMinimumSize(new Dimension(370, 160));

    // The components must exist before addComponents places them in the grid.
    this.initComponents();
    this.addComponents();

    this.validate();
  }

  /**
   * Set the connection status label value.
   * 
   * @param pStatus the new status label
   */
  public void setStatus(String pStatus) {
    // Any later fill or clear overwrites this text.
    this.status.setText(pStatus);
  }

  /**
   * Clear the content of the components.
   */
  public void clearData() {
    // The terminal model is cleared here as well, even though only boxEventOccured ever sets it to
    // a value.
    this.shipName.setText(null);
    this.hardwareId.setText(null);
    this.softwareVersion.setText(null);
    this.ipAddressLauncherField.setText(null);
    this.status.setText(null);
    this.terminalModel.setText(null);
    this.onConcentrator.setText(null);
    this.repaint();
  }

  /**
   * Create a label for the appliance details panel.
   *
   * @param text the label text
   * @return the corresponding label
   */
  private JLabel createLabel(final String text) {
    // The three sizes share one height, so every label row has the same preferred height.
    JLabel label = new JLabel(text);
    Styles.getInstance().applyTitleStyle(label, STYLE_LABELS);
    label.setMaximumSize(new Dimension(LABEL_MAX_WIDTH, LABEL_HEIGHT));
    label.setMinimumSize(new Dimension(LABEL_MIN_WIDTH, LABEL_HEIGHT));
    label.setPreferredSize(new Dimension(LABEL_PREFERRED_WIDTH, LABEL_HEIGHT));
    return label;
  }

  /**
   * Init all components of the panel.
   */
  private void initComponents() {
    // For all elements in the panel.
    shipNameLbl = createLabel(this.guiLabels
        .getString("REMOTE_STATUS_SITE"));
    hardwareIdLbl = createLabel(this.guiLabels
        .getString("REMOTE_STATUS_HARDWARE_ID"));
    softwareVersionLbl = createLabel(this.guiLabels
        .getString("REMOTE_STATUS_SOFTWARE_VERSION"));
    ipAddressLbl = createLabel(this.guiLabels
        .getString("REMOTE_STATUS_IP_ADDRESS"));
    statusLbl = createLabel(this.guiLabels
        .getString("REMOTE_STATUS_STATUS"));
    terminalModelLbl = createLabel(this.guiLabels
        .getString("REMOTE_STATUS_VIA_TERMINAL"));
    onConcentratorLbl = createLabel(this.guiLabels
        .getString("REMOTE_STATUS_ON_CONCENTRATOR"));

    this.shipName = new DetailsCopyTextField(); 
    this.hardwareId = new DetailsCopyTextField();
    this.softwareVersion = new DetailsCopyTextField();
    this.status = new DetailsCopyTextField();
    this.terminalModel = new DetailsCopyTextField();
    this.onConcentrator = new DetailsCopyTextField();
    
    // The field is created with null text and gets a value only when an appliance is shown.
    this.ipAddressLauncherField =
        new AppLauncherField(controller, null, STYLE_CONTENT, STYLE_LINK);
    this.ipAddressLauncherField.setToolTipText(this.guiLabels
        .getString("EXT_APP_LAUNCHER"));
    // The fields start empty; this call must come after all seven value fields are created, or it
    // would hit a null field.
    this.clearData();
    
  }

  /**
   * Add all components in the panel.
   */
  private void addComponents() {
    // A 1 by 1 grid makes the inner content fill the whole area inside the titled border.
    this.setLayout(new GridLayout(1, 1));
    this.setBorder(BorderFactory.createTitledBorder(this.guiLabels
        .getString("REMOTE_STATUS_TITLE")));
    
    JPanel content = new JPanel();
    content.setLayout(new GridLayout(LAYOUT_ROWS_COUNT, LAYOUT_COLUMNS_COUNT));
    // A 5-pixel left margin separates the labels from the border.
    content.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    
    // Components fill the grid row by row, so each label must be added directly before its value
    // to stay on the same row.
    content.add(shipNameLbl);
    content.add(shipName);
    content.add(hardwareIdLbl);
    content.add(hardwareId);
    content.add(softwareVersionLbl);
    content.add(softwareVersion);
    content.add(ipAddressLbl);
    content.add(ipAddressLauncherField);
    content.add(statusLbl);
    content.add(status);
    content.add(terminalModelLbl);
    content.add(terminalModel);
    content.add(onConcentratorLbl);
    content.add(onConcentrator);
    
    this.add(content);
  }

  /**
   * Fill and repaint the panel for the appliance given.
   * 
   * @param currentAppliance the appliance to display details
   */
  private void fillAndRepaintPanel(final ApplianceDto currentAppliance) {
    this.shipName.setText(currentAppliance.getShipName());
    this.hardwareId.setText(currentAppliance.getHardwareId());
    this.softwareVersion.setText(currentAppliance.getSoftwareVersion());
    this.ipAddressLauncherField.setText(currentAppliance.getAddress());
    
    // This looks up a translated status by key: a status named X gives the key APPLIANCE_STATUS_X.
    // If no such label exists, the raw enum name is shown. A null status gives the key
    // APPLIANCE_STATUS_null, and without a label for that key the field is set to null.
    String statusLabel =
        this.guiLabels.getStringIfExists("APPLIANCE_STATUS_" //$NON-NLS-1$
            + currentAppliance.getConnectionStatus()); 
    if (statusLabel != null) {
      this.status.setText(statusLabel);
    } else {
      this.status.setText(currentAppliance.getConnectionStatus() != null ? 
          currentAppliance.getConnectionStatus().name() : null);
    }
    
    this.onConcentrator.setText(currentAppliance.getConcentratorName());
    // The terminal model is cleared on every fill because only boxEventOccured sets it again.
    this.terminalModel.setText(null);

    this.repaint();
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.belnelio.cra.model.listener.fleet.FleetListener#
   *  fleetEventOccured(java.util.EventObject,
   *  com.belnelio.cra.model.FleetModel.FleetModelEventsEnum)
   */
  @Override
  public void fleetEventOccured(EventObject event,
      FleetModel.FleetModelEventsEnum eventType) {
    // The update events are cast to ActiveApplianceChangedEvent and the new-appliance event to
    // NewActiveApplianceEvent. An event of any other class with these types would throw
    // ClassCastException.
    switch (eventType) {
      case ACTIVE_APPLIANCE_REMOVED:
      case FLEET_CHANGED:
        this.clearData();
        break;
      case ACTIVE_APPLIANCE_STATUS_UPDATED:
      case ACTIVE_APPLIANCE_UPDATED:
        fillAndRepaintPanel(((ActiveApplianceChangedEvent) event)
            .getModifiedActiveAppliance());
        break;
      case NEW_ACTIVE_APPLIANCE:
        fillAndRepaintPanel(((NewActiveApplianceEvent) event)
            .getNewActiveAppliance());
        break;
      default:
        break;
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.belnelio.cra.model.listener.StatusListener#
   *  statusEventOccured(java.util.EventObject,
   *  com.belnelio.cra.model.StatusModel.UserConnectionStatus)
   */
  @Override
  public void statusEventOccured(EventObject any, StatusModel.UserConnectionStatus eventEnum) {
    // Only CONNECTED enables the launch items. Any other value, including null, disables them and
    // clears all values; clearData repaints, so no separate repaint is needed there.
    if (StatusModel.UserConnectionStatus.CONNECTED.equals(eventEnum)) {
      this.ipAddressLauncherField.setEnabledAppLaunchItems(true);
      this.repaint();
    } else {
      this.ipAddressLauncherField.setEnabledAppLaunchItems(false);
      this.clearData();
    }
  }

  /**
   * {@inheritDoc}
   *
   * @see com.belnelio.cra.model.listener.preferences.PreferenceListener#
   *  preferenceChange(java.util.EventObject,
   *  com.belnelio.cra.model.PreferenceModel.PreferenceModelEventsEnum)
   */
  @Override
  public void preferenceChange(EventObject any, PreferenceModel.PreferenceModelEventsEnum eventEnum) {
    // Other preference events, such as a reset, leave the popup as it is.
    if (PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_CHANGED.equals(eventEnum)) {
      this.ipAddressLauncherField.updatePopup();
    }
  }

  /**
   * {@inheritDoc}
   * @see com.belnelio.cra.model.listener.BoxListener#
   *   boxEventOccured(java.util.EventObject,
   *   com.belnelio.cra.model.BoxModel.BoxModelEventsEnum)
   */
  @Override
  public void boxEventOccured(EventObject any, BoxModel.BoxModelEventsEnum eventEnum) {
    if (BoxModel.BoxModelEventsEnum.BOX_MODEL_CHANGED.equals(eventEnum)) {
      // The cast goes through Object and throws ClassCastException if the event is not a
      // BoxModelChangedEvent.
      BoxModel newModel = ((BoxModelChangedEvent) (Object) any).getNewModel();
      // If there is no device, the terminal model text shown before is cleared.
      if (newModel.getUraDevice() != null) {
        this.terminalModel.setText(newModel.getUraDevice().getModel());
      } else {
        this.terminalModel.setText(null);
      }
      this.repaint();
    }
  }

  /**
   * Sets the ip address launcher field.
   *
   * @param pIpAddressLauncherField the new ip address launcher field
   */
  public void setIpAddressLauncherField(
      AppLauncherField pIpAddressLauncherField) {
    // This replaces only the reference: the field already added to the grid stays on screen, and
    // later fills and clears go to the new field.
    this.ipAddressLauncherField = pIpAddressLauncherField;
  }

  /**
   * Gets the shipName.
   *
   * @return the shipName
   */
  public DetailsCopyTextField getShipName() {
    // The getters return the live components, so changes made through them show directly in the
    // panel.
    return shipName;
  }

  /**
   * Gets the hardwareId.
   *
   * @return the hardwareId
   */
  public DetailsCopyTextField getHardwareId() {
    return hardwareId;
  }

  /**
   * Gets the softwareVersion.
   *
   * @return the softwareVersion
   */
  public DetailsCopyTextField getSoftwareVersion() {
    return softwareVersion;
  }

  /**
   * Gets the ipAddressLauncherField.
   *
   * @return the ipAddressLauncherField
   */
  public AppLauncherField getIpAddressLauncherField() {
    return ipAddressLauncherField;
  }

  /**
   * Gets the status.
   *
   * @return the status
   */
  public DetailsCopyTextField getStatus() {
    return status;
  }

  /**
   * Gets the terminalModel.
   *
   * @return the terminalModel
   */
  public DetailsCopyTextField getTerminalModel() {
    return terminalModel;
  }

  /**
   * Gets the onConcentrator.
   *
   * @return the onConcentrator
   */
  public DetailsCopyTextField getOnConcentrator() {
    return onConcentrator;
  }

}
