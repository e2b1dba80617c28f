/*
 * Shows active channels as a four-column table, built through the base class from the list passed
 * to the constructor. Each row holds the channel name, then its device name or a localized no-data
 * text when the device is null, then two empty cells. Every column uses width 70 and weight 0.25.
 */
package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.ActiveChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActiveChannelsPanel extends AbstractBoxPropertiesPanel<ActiveChannel>
{

	private static final long serialVersionUID = 3571986295456847504L;
	
	/**
	 * The column labels are read from GuiLabels once, when the class is initialized.
	 */
	private static final List<String> COLUMNS_NAME_LIST =  Arrays.asList(
			GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6_COL1"),
			GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6_COL2"),
			GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6_COL3"),
			GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6_COL4"));
	
	private static final List<Integer> COLUMNS_SIZE_LIST =  Arrays.asList(70, 70, 70, 70);
	private static final List<Float> COLUMNS_WEIGTHX_LIST =  Arrays.asList(0.25f, 0.25f, 0.25f, 0.25f);
	
	public ActiveChannelsPanel(List<ActiveChannel> pActiveChannels) {
		super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL6"));
		buildAndAddPropertiesPanel(pActiveChannels);
	}

	@Override
	protected void addDataLine(ActiveChannel pData, int pLineIndex) {
		// Cell order must match the header columns, because addLine places each cell by its list
		// index.
		List<PropertiesCell> cells = new ArrayList<>();
		
		PropertiesCell cell2 = new PropertiesCell(pData.getName());
		cell2.setWidth(COLUMNS_SIZE_LIST.get(0));
		cell2.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
		cells.add(cell2);
		
		// A channel without a device shows the no-data label instead of throwing on getName.
		String deviceName = guiLabels.getString("REMOTE_NETWORK_NO_DATA");
		if (pData.getDevice() != null)
		{
			deviceName = pData.getDevice().getName();
		}
		PropertiesCell cell1 = new PropertiesCell(deviceName);
		cell1.setWidth(COLUMNS_SIZE_LIST.get(1));
		cell1.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
		cells.add(cell1);

		// The two empty cells give each row the same four columns as the header.
		PropertiesCell cell3 = new PropertiesCell("");
		cell3.setWidth(COLUMNS_SIZE_LIST.get(2));
		cell3.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
		cells.add(cell3);

		PropertiesCell cell4 = new PropertiesCell("");
		cell4.setWidth(COLUMNS_SIZE_LIST.get(3));
		cell4.setWeightx(COLUMNS_WEIGTHX_LIST.get(3));
		cells.add(cell4);
		
		addLine(cells, pLineIndex);
	}

	@Override
	protected void addDataHeader(int pLineIndex) {
		addHeader(COLUMNS_NAME_LIST, COLUMNS_SIZE_LIST, COLUMNS_WEIGTHX_LIST, pLineIndex);
	}

	@Override
	protected int getNbColumns() {
		// With an empty list, the no-info message spans two grid columns.
		return 2;
	}

}
