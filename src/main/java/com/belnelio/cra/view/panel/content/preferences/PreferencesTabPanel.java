package com.belnelio.cra.view.panel.content.preferences;

import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Class PreferencesTabPanel is the base panel of a preferences tab.
 * 
 */
public abstract class PreferencesTabPanel extends JPanel {

	/** Serial version UID. */
	private static final long serialVersionUID = -1168446645031590384L;

	/** Borders of the tab and insets of its panels and sub panels. */
	protected static int TAB_BORDER_TOP = 5,

	TAB_BORDER_LEFT = 15,

	TAB_BORDER_BOTTOM = 5,

	TAB_BORDER_RIGHT = 15,

	TAB_PANEL_INSET_TOP = 5,

	TAB_PANEL_INSET_LEFT = 0,

	TAB_PANEL_INSET_BOTTOM = 0,

	TAB_PANEL_INSET_RIGHT = 0,

	TAB_SUBPANEL_INSET_TOP = 4,

	TAB_SUBPANEL_INSET_LEFT = 0,

	TAB_SUBPANEL_INSET_BOTTOM = 0,

	TAB_SUBPANEL_INSET_RIGHT = 0;

	/**
	 * Instantiates a new preferences panel, not linked with a controller.
	 * 
	 */
	public PreferencesTabPanel() {
		initStyle();
	}

	/**
	 * Inits the style.
	 */
	private void initStyle() {
		
		
		// GridBagLayout is required because addSubPanel adds children with GridBagConstraints.
		setLayout(new GridBagLayout());
		
		// Set the border of the component
		setBorder(BorderFactory.createEmptyBorder(TAB_BORDER_TOP,
				TAB_BORDER_LEFT, TAB_BORDER_BOTTOM, TAB_BORDER_RIGHT));

		// Left alignment only takes effect in a parent layout that honours alignmentX, such as
		// BoxLayout.
		setAlignmentX(LEFT_ALIGNMENT);
	}
	
	/**
	 * Creates the main border
	 * 
	 * @param title title to display in main border
	 * @return the created border
	 */
	protected Border createMainBorder(String title) {
		// Only builds the TITLE_1 border and returns it; this panel keeps the empty border set in
		// initStyle.
		return Styles.getInstance().getTitledBorder(
				AvailableStyle.TITLE_1, title);
	}

	/**
	 * Builds the sub panel.
	 * 
	 * @param title to display
	 * @return the J panel
	 */
	protected JPanel buildSubPanel(String title) {
		JPanel panel = new JPanel();
		TitledBorder border = Styles.getInstance().getTitledBorder(
				AvailableStyle.TITLE_2, title);
		panel.setBorder(border);
		panel.setLayout(new GridBagLayout());

		panel.setAlignmentY(TOP_ALIGNMENT);

		return panel;
	}

	/**
	 * Builds the sub panel buttons.
	 * 
	 * @return the j panel
	 */
	protected JPanel buildSubPanelButtons() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setAlignmentY(TOP_ALIGNMENT);

		return panel;
	}
	
	/**
	 * Adds the sub panel to the tab panel
	 * 
	 * @param panel the panel
	 * @param gridy the gridy
	 */
	protected void addSubPanel(JPanel panel, int gridy) {
		GridBagConstraints gbc = new GridBagConstraints();
		// Each sub panel needs its own gridy; reusing a value puts the panel in the same row as
		// the earlier one.
		gbc.gridy = gridy;
		// Weight 1 with horizontal fill stretches sub panels to the tab width; weighty stays 0, so
		// rows keep their preferred height.
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(TAB_PANEL_INSET_TOP,
				TAB_PANEL_INSET_LEFT,
				TAB_PANEL_INSET_BOTTOM,
				TAB_PANEL_INSET_RIGHT);
		add(panel, gbc);
	}
}
