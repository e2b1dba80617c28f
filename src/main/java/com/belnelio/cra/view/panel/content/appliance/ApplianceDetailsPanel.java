/*
 * Renders the active appliance's properties as a two-column grid of styled labels and copyable
 * value fields inside a titled border. Fleet events either rebuild the grid from the event's
 * appliance or clear it. Status events toggle the IP address field's launch items and clear the
 * grid on anything but CONNECTED. Preference changes refresh that field's popup, and appliance
 * model changes update the terminal value. The IP address and terminal fields are created once and
 * reused in each rebuild, while the other value fields are created anew each time.
 */
package com.belnelio.cra.view.panel.content.appliance;

import com.belnelio.cra.controller.applauncher.IAppLauncherController;
import com.belnelio.cra.model.ApplianceModel;
import com.belnelio.cra.model.FleetModel;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.StatusModel;
import com.belnelio.cra.model.event.box.ApplianceModelChangedEvent;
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

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ApplianceDetailsPanel extends JPanel implements FleetListener, StatusListener, PreferenceListener, BoxListener {
    private static final long serialVersionUID = 3748802574455893107L;
    private static final AvailableStyle STYLE_LABELS = AvailableStyle.TITLE_2_b;
    private static final AvailableStyle STYLE_CONTENT = AvailableStyle.LABEL_2;
    private static final AvailableStyle STYLE_LINK = AvailableStyle.LINK_2;
    private static final int LABEL_MAX_WIDTH = 200;
    private static final int LABEL_MIN_WIDTH = 100;
    private static final int LABEL_PREFERRED_WIDTH = 150;
    /**
     * Every label takes this height from the title style; its width may range from 100 to 200
     * pixels, with 150 preferred.
     */
    private static final int LABEL_HEIGHT = Styles.getInstance().getHeight(STYLE_LABELS);
    private AppLauncherField ipAddressLauncherField;
    private DetailsCopyTextField terminalModel;
    private IAppLauncherController controller;
    /**
     * Last appliance passed to show; the CONNECTED handler reads it to decide whether launch items
     * are enabled, and clearData does not reset it.
     */
    private ApplianceDto activeAppliance;
	private transient GuiLabels guiLabels;
    
	public ApplianceDetailsPanel(IAppLauncherController controller) {
        super();
        this.controller = controller;
        this.guiLabels = GuiLabels.getInstance();
        this.setMinimumSize(new Dimension(370,160));
        initComponents();
        addComponents();
        this.validate();
    }
    
    /**
     * Removes the property grid but keeps the titled border and the reusable fields, which the
     * next show call adds back.
     */
    public void clearData() {
        this.removeAll();
        this.repaint();
    }
    
    /**
     * Factory method, return a label with the defined style, wanted height and pre-defined width.
     * @param text text of the label
     * @return the filled label
     */
    private JLabel createLabel(final String text) {
        JLabel label = new JLabel(text);
        Styles.getInstance().applyTitleStyle(label, STYLE_LABELS);
        
        label.setMaximumSize(new Dimension(LABEL_MAX_WIDTH, LABEL_HEIGHT));
        label.setMinimumSize(new Dimension(LABEL_MIN_WIDTH, LABEL_HEIGHT));
        label.setPreferredSize(new Dimension(LABEL_PREFERRED_WIDTH, LABEL_HEIGHT));
        return label;
    }
    
    private void initComponents() {
        this.terminalModel = new DetailsCopyTextField();

        // show sets this field's address text for each appliance.
        this.ipAddressLauncherField = new AppLauncherField(this.controller, null, STYLE_CONTENT, STYLE_LINK);
        ipAddressLauncherField.setToolTipText(guiLabels.getString("EXT_APP_LAUNCHER"));
        
        // Starts empty; rows appear only after the first fleet event that reaches show.
        clearData();
    }
    private void addComponents() {
        // A 1 by 1 grid makes the single content panel added by show fill the whole area.
        this.setLayout(new GridLayout(1, 1));
        this.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("REMOTE_STATUS_TITLE")));
    }

    private void show(ApplianceDto dto) {
        activeAppliance = dto;
        
        // Reset on each rebuild so the previous appliance's terminal does not carry over; the
        // field shows the no-data text until an APPLIANCE_MODEL_CHANGED event supplies a device.
        this.terminalModel.setText(null);
        this.ipAddressLauncherField.setText(dto.getAddress());
        // Launch items are only disabled here, never enabled; enabling happens in
        // statusEventOccured on CONNECTED.
        if (!dto.isManageableFromWebInterface()) {
            this.ipAddressLauncherField.setEnabledAppLaunchItems(false);
        }
        
        // Eight fixed rows in display order. PropertyTuple wraps string values in
        // DetailsCopyTextField, so null or blank values show the no-data text.
        List<PropertyTuple> properties = new LinkedList<>(Arrays.asList(
                PropertyTuple.of("REMOTE_STATUS_SITE", dto.getShipName()),
                PropertyTuple.of("REMOTE_STATUS_TYPE", dto.getClientType()),
                PropertyTuple.of("REMOTE_STATUS_HARDWARE_ID", dto.getHardwareId()),
                PropertyTuple.of("REMOTE_STATUS_SOFTWARE_VERSION", dto.getSoftwareVersion()),
                PropertyTuple.of("REMOTE_STATUS_IP_ADDRESS", ipAddressLauncherField),
                PropertyTuple.of("REMOTE_STATUS_STATUS", guiLabels.getStringIfExists("APPLIANCE_STATUS_"+dto.getConnectionStatus().name())),
                PropertyTuple.of("REMOTE_STATUS_VIA_TERMINAL", terminalModel),
                PropertyTuple.of("REMOTE_STATUS_ON_CONCENTRATOR", dto.getConcentratorName())
        ));
        
        // Metadata keys are used as label keys below. Rows follow the map's iteration order.
        if (dto.getMetadata() != null) {
            for (Map.Entry<String,String> metadata: dto.getMetadata().entrySet()) {
                properties.add(PropertyTuple.of(metadata.getKey(), formatMetadata(metadata.getValue())));
            }
        }
        
        JPanel content = new JPanel();
        // One row per property, two columns. For example, eight fixed rows plus three metadata
        // entries give an 11 by 2 grid that receives 22 components, label then value for each row.
        content.setLayout(new GridLayout(properties.size(), 2));
        content.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        for (PropertyTuple row: properties) {
            content.add(createLabel(guiLabels.getString(row.label)));
            content.add(row.component);
        }
        
        // The old grid is dropped before the new one is added; revalidate is needed because the
        // component tree changed, not just its content.
        this.removeAll();
        this.add(content);
        this.revalidate();
        this.repaint();
    }
    
    /**
     * A value that parses as an ISO-8601 instant is converted to the system default zone and shown
     * as year-month-day hours:minutes:seconds; any other text comes back unchanged.
     */
    private static String formatMetadata(String metadataValue) {
        try {
            return Instant.parse(metadataValue)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDateTime()
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (DateTimeParseException ignored) {
            return metadataValue;
        }
    }
    
    private void fillAndRepaintPanel(final ApplianceDto currentAppliance) {
        this.show(currentAppliance);
        this.repaint();
    }
    
    @Override
    public void fleetEventOccured(EventObject source, FleetModel.FleetModelEventsEnum eventType) {
        switch (eventType) {
        case FLEET_CHANGED:
        case ACTIVE_APPLIANCE_REMOVED:
            this.clearData();
            break;
        case ACTIVE_APPLIANCE_UPDATED:
        case ACTIVE_APPLIANCE_STATUS_UPDATED:
            fillAndRepaintPanel(((ActiveApplianceChangedEvent)source).getModifiedActiveAppliance());
            break;
        case NEW_ACTIVE_APPLIANCE:
            fillAndRepaintPanel(((NewActiveApplianceEvent) source).getNewActiveAppliance());
            break;
        default:
            break;
        }
    }

    @Override
    public void statusEventOccured(EventObject source, StatusModel.UserConnectionStatus eventType) {
        if (StatusModel.UserConnectionStatus.CONNECTED.equals(eventType)) {
            // A CONNECTED event enables the launch items only for a manageable appliance.
            this.ipAddressLauncherField.setEnabledAppLaunchItems(
                    activeAppliance != null && activeAppliance.isManageableFromWebInterface());
            this.repaint();
            return;
        }
        // Any status other than CONNECTED disables the launch items and removes the grid; the
        // stored appliance is kept for a later CONNECTED event.
        this.ipAddressLauncherField.setEnabledAppLaunchItems(false);
        this.clearData();
    }

    @Override
    public void preferenceChange(EventObject source, PreferenceModel.PreferenceModelEventsEnum eventType) {
        if (PreferenceModel.PreferenceModelEventsEnum.PREFERENCE_CHANGED.equals(eventType)) {
            // Only PREFERENCE_CHANGED refreshes the popup; other preference event types are
            // ignored.
            this.ipAddressLauncherField.updatePopup();
        }
    }

    @Override
    public void boxEventOccured(EventObject source, ApplianceModel.ApplianceModelEventsEnum eventType) {
        if (ApplianceModel.ApplianceModelEventsEnum.APPLIANCE_MODEL_CHANGED.equals(eventType)) {
            // Only the terminal field changes; the rest of the grid stays as the last show built
            // it.
            ApplianceModel newModel = ((ApplianceModelChangedEvent)source).getNewModel();
            
            // A null device clears the terminal text shown before.
            if (newModel.getUraDevice() != null) {
                this.terminalModel.setText(newModel.getUraDevice());
            } else {
                this.terminalModel.setText(null);
            }
            this.repaint();
        }
    }
    
    /**
     * Replaces the ip address launcher field.
     * @param ipAddressLauncherField the one which gets the role of ipAddressLauncherField
     */
    void setIpAddressLauncherField(AppLauncherField ipAddressLauncherField) {
        // Rows already shown keep the previous field, and the replacement appears from the next
        // show call; the status and preference handlers use it at once.
        this.ipAddressLauncherField = ipAddressLauncherField;
    }
    
    /**
     * Pairs a GuiLabels key with the component shown beside it; the key is resolved only when the
     * grid is built.
     */
    private static class PropertyTuple {
        public final String label;
        public final Component component;
        
        PropertyTuple(String label, Component component) {
            this.label = label;
            this.component = component;
        }
        
        static PropertyTuple of(String label, Component component) {
            return new PropertyTuple(label, component);
        }
        
        /**
         * Wraps plain text so every string value gets the copyable field and its no-data fallback.
         */
        static PropertyTuple of(String label, String value) {
            return PropertyTuple.of(label, new DetailsCopyTextField(value));
        }
    }
}
