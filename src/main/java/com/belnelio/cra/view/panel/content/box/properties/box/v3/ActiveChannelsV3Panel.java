/*
 * Shows a titled two-column table of active channels: the channel name and its device's name,
 * looked up in an id-to-name map from the caller. The constructor keeps the map for the device
 * column and sorts channels before passing them to buildAndAddPropertiesPanel.
 */
package com.belnelio.cra.view.panel.content.box.properties.box.v3;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.panel.content.box.properties.AbstractTablePanel;

import fr.belnelio.xchange.ura.api.v2.ActiveChannelV3;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JLabel;

public class ActiveChannelsV3Panel extends AbstractTablePanel<ActiveChannelV3>{

    /** The device names by device id */
    private Map<Long, String> devicesMap;

    /**
     * Constructor
     * @param channels Active channels to display
     */
    public ActiveChannelsV3Panel(List<ActiveChannelV3> channels, Map<Long, String> devicesMap) {
        super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6"));

        this.devicesMap = devicesMap;
        // Device names compare ignoring case, and an id absent from the map gives null, which
        // nullsLast puts after every named device; e.g. beta, Alpha and an unknown id sort as
        // Alpha, beta, unknown. Ties fall back to the channel name in natural order.
        Comparator<ActiveChannelV3> deviceComparator = Comparator.comparing(
                channel -> devicesMap.get(channel.getDevice()),
                Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)
        );
        buildAndAddPropertiesPanel(channels.stream()
            .sorted(deviceComparator.thenComparing(ActiveChannelV3::getName))
            .collect(Collectors.toList())
        );
    }

    @Override
    protected List<ColumnDefinition<ActiveChannelV3>> initColumns(){
        return Arrays.asList(
                new ColumnDefinition<ActiveChannelV3>(
                        "REMOTE_NETWORK_CHANNELS_NAME", 75, 0.5f, channel ->
                        new JLabel(channel.getName())
                ),
                new ColumnDefinition<ActiveChannelV3>(
                        "REMOTE_NETWORK_CHANNELS_DEVICE", 75, 0.5f, channel ->
                        new JLabel(devicesMap.get(channel.getDevice()))
                )
        );
    }
}
