/*
 * A generic base for titled property tables laid out in a GridBagLayout. A subclass constructor
 * passes a list to buildAndAddPropertiesPanel. That method calls the subclass's addDataHeader once
 * and then addDataLine for each item, and each call gets the next grid row from lineIndex. An
 * empty list instead gets a single no-info label that spans getNbColumns columns. addHeader and
 * addLine place cells column by column, with a 10-pixel left gap on every column except the first.
 * clearPanel removes all components and resets the row counter, so the panel can be refilled.
 */
package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public abstract class AbstractBoxPropertiesPanel<T> extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Preferred width of a header label when the width list has no entry for its column.
	 */
	private static final int DFT_WIDTH = 100;
	/**
	 * Horizontal weight of a header column when the weight list has no entry for it.
	 */
	private static final float DFT_WEIGTHX = 0.1f;
	
	protected GuiLabels guiLabels;
	
	protected static final AvailableStyle STYLE_TITLE = AvailableStyle.TITLE_2;
	protected static final AvailableStyle STYLE_HEADER = AvailableStyle.TITLE_3;
	protected static final AvailableStyle STYLE_CONTENT = AvailableStyle.LABEL_3;
	protected static final AvailableStyle STYLE_LINK = AvailableStyle.LINK_3;
	
	private static final int FIRST_LINE_INDEX = 0;
	
	/**
	 * The next free GridBag row. Only buildAndAddPropertiesPanel advances it, and clearPanel
	 * resets it.
	 */
	private int lineIndex;
	
	
	public AbstractBoxPropertiesPanel(String pTitle) {
		// setTitle passes its argument to GuiLabels.getString as a key, then wraps the result in a
		// styled titled border.
		setTitle(pTitle);
		setLayout(new GridBagLayout());
		lineIndex = FIRST_LINE_INDEX;
		// The field is set after setTitle, which is fine because setTitle calls
		// GuiLabels.getInstance directly.
		guiLabels = GuiLabels.getInstance();
	}

	protected abstract int getNbColumns();
	protected abstract void addDataLine(T pData, int pLineIndex);
	protected abstract void addDataHeader(int pLineIndex);
	
	/**
	 * set the title of the box panel.
	 * 
	 * @param pTitle
	 */
	public void setTitle(final String pTitle) {
		final TitledBorder titleBorder = Styles.getInstance().getTitledBorder(STYLE_TITLE,
				GuiLabels.getInstance().getString(pTitle));
		setBorder(titleBorder);
	}
	
	/**
	 * For example, three items put the header on row 0 and the data on rows 1 to 3, leaving
	 * lineIndex at 4. A second call continues from row 4 unless clearPanel ran first. A null list
	 * throws at isEmpty.
	 */
	protected void buildAndAddPropertiesPanel(List<T> pDataSet)
	{
		if (!pDataSet.isEmpty()) {
			// add header
			addDataHeader(lineIndex);
			lineIndex++;
			// add others data line
			for (final T data : pDataSet) {
				addDataLine(data, lineIndex);
				lineIndex++;
			}
		} else {
			// The empty message always goes on row 0, and lineIndex does not move.
			buildAndAddEmptyMessage();
		}
	}

	private void buildAndAddEmptyMessage() {
		final JLabel label = createDefaultLabel(GuiLabels.getInstance().getString("REMOTE_NETWORK_NO_INFO"));
		label.setAlignmentX(LEFT_ALIGNMENT);
		label.setAlignmentY(0.5f);

		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = FIRST_LINE_INDEX;
		gbc.weightx = 1;
		gbc.weighty = 0;
		// Spanning getNbColumns columns lets the message stretch across that many grid cells.
		gbc.gridwidth = getNbColumns();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		add(label, gbc);
	}

	public void clearPanel() {
		removeAll();
		lineIndex = FIRST_LINE_INDEX;
	}
	
	/**
	 * Column position is the index in pLabelTexts. For example, widths [70, 70] with three texts
	 * give the third label the default width of 100, and a null list makes every column use the
	 * defaults.
	 */
	public void addHeader(List<String> pLabelTexts, List<Integer> pLabelWidths, List<Float> pLabelWeights, int pGridy)
	{
		int lPos = 0;
		JLabel label = null;
		
		for (final String lText: pLabelTexts)
		{
			label = new JLabel(lText);
			Styles.getInstance().applyTitleStyle(label, STYLE_HEADER);
			
			int width = DFT_WIDTH;
			if (pLabelWidths != null && pLabelWidths.size() > lPos) {
				width = pLabelWidths.get(lPos);
			}
		
			float weigthx = DFT_WEIGTHX;
			if (pLabelWeights != null && pLabelWeights.size() > lPos) {
				weigthx = pLabelWeights.get(lPos);
			}
		
			// The preferred size is fixed to the column width and the header style height. The
			// tooltip repeats the text, so a cut-off header can still be read.
			setCustomSizeAndTooltipForTextField(label, width, Styles.getInstance().getHeight(STYLE_HEADER));
			addLabelField(label, lPos, pGridy, weigthx);
			lPos++;
		}
	}
	
	/**
	 * Each cell goes in the column that matches its index in pCells, on row pGridy. The
	 * constraints start with weightx 0 before being handed to the cell.
	 */
	public void addLine(List<PropertiesCell> pCells, int pGridy)
	{
		int lPos = 0;
		
		for (final PropertiesCell lCell: pCells)
		{
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = lPos;
	        gbc.gridy = pGridy;
	        gbc.weightx = 0;
	        gbc.weighty = 0;
	        
	        // Every column after the first gets a 10-pixel left gap to separate it from its
	        // neighbour.
	        if (lPos == 0)
	            gbc.insets = new Insets(0, 0, 0, 0);
	        else
	        	gbc.insets = new Insets(0, 10, 0, 0);
	        
	        gbc.fill = GridBagConstraints.HORIZONTAL;
	        gbc.anchor = GridBagConstraints.WEST;
	        
	        lCell.addToPanel(this, gbc, STYLE_CONTENT);
			lPos++;
		}
	}
	
	private void addLabelField(JLabel pTextField, int pPos, int pGridy, float pWeightx)
	{
		pTextField.setAlignmentX(LEFT_ALIGNMENT);
		pTextField.setAlignmentY(TOP_ALIGNMENT);
		
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = pPos;
        gbc.gridy = pGridy;
        gbc.weightx = pWeightx;
        gbc.weighty = 0;
        
        if (pPos == 0)
            gbc.insets = new Insets(0, 0, 0, 0);
        else
        	gbc.insets = new Insets(0, 10, 0, 0);
        
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        
		add(pTextField, gbc);
	}
	
	/**
	 * Method setCustomSizeAndTooltipForTextField.
	 * 
	 * @param pTextField
	 *            JLabel
	 */
	private void setCustomSizeAndTooltipForTextField(JLabel pTextField, int width, int height)
	{
		final Dimension textFieldSize = new Dimension(width, height);
		pTextField.setToolTipText(pTextField.getText());
		pTextField.setPreferredSize(textFieldSize);
	}

	private JLabel createDefaultLabel(final String pText) {
		final JLabel label = new JLabel(pText);
		label.setHorizontalAlignment(SwingConstants.LEADING);
		label.setBorder(BorderFactory.createEmptyBorder());
		// An alpha of 0 makes the background fully transparent.
		label.setBackground(new Color(0, 0, 0, 0));
		label.setFocusable(true);
		return label;
	}

}
