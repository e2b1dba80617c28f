/*
 * Shows addressing plans as a four-column table: interface, then prefix/mask in a copyable text
 * field, then the gateway, then an empty cell. A non-empty gateway becomes an AppLauncherField
 * tied to the controller, and every such field is collected so callers can enable or refresh all
 * launchers at once. An empty or null gateway is shown as a plain cell.
 */
package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.controller.BoxPropertiesController;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.common.GuiLabels;

import fr.belnelio.xchange.ura.api.v1.AddressingPlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressingPlansPanel extends AbstractBoxPropertiesPanel<AddressingPlan> {

	private static final long serialVersionUID = -5171965324026058922L;
	
	private static final List<String> COLUMNS_NAME_LIST =  Arrays.asList(
			GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2_COL1"),
			GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2_COL2"),
			GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2_COL3"),
			GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2_COL4")
			);
	
	private static final List<Integer> COLUMNS_SIZE_LIST =  Arrays.asList(75, 75, 75, 75);
	private static final List<Float> COLUMNS_WEIGTHX_LIST =  Arrays.asList(0.25f, 0.25f, 0.25f, 0.25f);
	/**
	 * Handed to each AppLauncherField created for a gateway.
	 */
	private BoxPropertiesController controller;
	/**
	 * Holds every launcher field created by addDataLine, for setAppLauncherEnabled and
	 * updateAppLaunchers.
	 */
	private List<AppLauncherField> appLauncherFields;


	public AddressingPlansPanel(BoxPropertiesController pController, List<AddressingPlan> pPlans) {
		super(GuiLabels.getInstance().getString("REMOTE_NETWORK_PANEL2"));
		controller = pController;
		// Both fields must be set before buildAndAddPropertiesPanel, because addDataLine reads
		// them. A null list would throw when the first gateway is added.
		appLauncherFields = new ArrayList<>();
		buildAndAddPropertiesPanel(pPlans);
	}

	@Override
	protected void addDataLine(AddressingPlan pData, int pLineIndex) {
		List<PropertiesCell> cells = new ArrayList<>();
		
		PropertiesCell cell1 = new PropertiesCell(pData.getIface());
		cell1.setWidth(COLUMNS_SIZE_LIST.get(0));
		cell1.setWeightx(COLUMNS_WEIGTHX_LIST.get(0));
		cells.add(cell1);
		
		final CopyTextField ipAddress = new CopyTextField(pData.getPrefix() + "/" + pData.getMask());
		PropertiesCell cell2 = new PropertiesCell(ipAddress);
		cell2.setWidth(COLUMNS_SIZE_LIST.get(1));
		cell2.setWeightx(COLUMNS_WEIGTHX_LIST.get(1));
		cells.add(cell2);
		
		// Both null and empty gateways fall through to the plain cell, which receives the gateway
		// value unchanged.
		if (pData.getGateway() != null && !pData.getGateway().isEmpty() )
		{
			// non-empty gateway is shown as an app launcher field
			AppLauncherField launcherField = new AppLauncherField(controller, pData.getGateway(), STYLE_CONTENT, STYLE_LINK);
			appLauncherFields.add(launcherField);
			
			PropertiesCell cell3 = new PropertiesCell(launcherField);
			cell3.setWidth(COLUMNS_SIZE_LIST.get(2));
			cell3.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
			cells.add(cell3);
			
		} else {
			PropertiesCell cell3 = new PropertiesCell(pData.getGateway());
			cell3.setWidth(COLUMNS_SIZE_LIST.get(2));
			cell3.setWeightx(COLUMNS_WEIGTHX_LIST.get(2));
			cells.add(cell3);
		}
		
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
		// With no plans, the no-info message spans three grid columns.
		return 3;
	}
	
	/**
	 * Acts on every launcher created since construction. clearPanel does not empty this list.
	 */
	public void setAppLauncherEnabled(final Boolean pEnable) {
		for (AppLauncherField field : appLauncherFields) {
			field.setEnabledAppLaunchItems(pEnable);
		}
	}
	
	/**
	 * Each launcher rebuilds its own popup.
	 */
	public void updateAppLaunchers() {
		for (AppLauncherField field : appLauncherFields) {
			field.updatePopup();
		}
	}
	
}
