/*
 * Shows a map of device properties as a two-column key/value table under a localized title, with
 * one row per map entry.
 */
package com.belnelio.cra.view.panel.content.box.properties.generic;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.AbstractTablePanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Panel used to display list of device properties.
 */
public class PropertiesPanel extends AbstractTablePanel<Map.Entry<String, Object>> {

    /**
     * Constructor.
     */
    public PropertiesPanel(Map<String, Object> properties) {
        super(GuiLabels.getInstance().getString("GENERIC_REMOTE_PROPERTIES_PROPS_TITLE"));
        // The entries are copied into a list in the map's own iteration order. Unlike the network
        // panels, they are not sorted.
        this.buildAndAddPropertiesPanel(new ArrayList<>(properties.entrySet()));
    }

    @Override
    protected List<ColumnDefinition<Map.Entry<String, Object>>> initColumns() {
        // Values go through String.valueOf, so a null property value is displayed as the text
        // "null" instead of failing.
        return Arrays.asList(
                new ColumnDefinition<>("GENERIC_REMOTE_PROPERTIES_PROPS_COL1", 50, 0.25f,
                        prop -> new JLabel(prop.getKey())),
                new ColumnDefinition<>("GENERIC_REMOTE_PROPERTIES_PROPS_COL2", 50, 0.25f,
                        prop -> new JLabel(String.valueOf(prop.getValue()))));
    }
}
