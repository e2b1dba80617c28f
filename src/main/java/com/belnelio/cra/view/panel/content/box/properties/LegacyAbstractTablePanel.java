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

/**
 * Parent class to generate panels that contains remote properties list.
 * 
 *
 */
public abstract class LegacyAbstractTablePanel<T> extends JPanel {

    /** serial UID */
    private static final long serialVersionUID = 1L;

    /** Default cell width. */
    private static final int DFT_WIDTH = 100;

    /** Weight in x. */
    private static final float DFT_WEIGTHX = 0.1f;

    /** The labels manager. */
    protected GuiLabels guiLabels;

    /**
     * Style used on section title
     */
    protected static final AvailableStyle STYLE_TITLE = AvailableStyle.TITLE_2;

    /**
     * Style used on header column
     */
    protected static final AvailableStyle STYLE_HEADER = AvailableStyle.TITLE_3;

    /**
     * Style used on content cell
     */
    protected static final AvailableStyle STYLE_CONTENT = AvailableStyle.LABEL_3;

    /**
     * Style used for links in content
     */
    protected static final AvailableStyle STYLE_LINK = AvailableStyle.LINK_3;

    /** Index of the first line */
    private static final int FIRST_LINE_INDEX = 0;

    /** Index of next line */
    private int lineIndex;

    /**
     * Contructor
     * 
     * @param title
     *            panel title
     */
    public LegacyAbstractTablePanel(final String title) {
        super();
        // The title is a key passed straight to GuiLabels through setTitle.
        setTitle(title);
        setLayout(new GridBagLayout());
        // lineIndex is the next grid row; only clearPanel sets it back to 0.
        lineIndex = FIRST_LINE_INDEX;
        guiLabels = GuiLabels.getInstance();
    }

    /**
     * Get the total number of fields per line (this is use to compute the
     * label/textfield size)
     * 
     * @return nb column
     */
    protected abstract int getNbColumns();

    /**
     * Add a line to the panel for the given data.
     * 
     * @param data the data to display
     * @param gridy line index
     */
    protected abstract void addDataLine(T data, int gridy);

    /**
     * Add header to the panel.
     * 
     * @param gridy line index
     */
    protected abstract void addDataHeader(int gridy);
    

    /**
     * Panel title
     * 
     * @param title
     *            the new title
     */
    public void setTitle(final String title) {
        final TitledBorder titleBorder = Styles.getInstance().getTitledBorder(STYLE_TITLE, GuiLabels.getInstance().getString(title));
        this.setBorder(titleBorder);
    }

    /**
     * Calls custom method to build the dataList panel
     */
    protected void buildAndAddPropertiesPanel(final List<T> dataSet) {
        if (!dataSet.isEmpty()) {
            // Call class method to add header
            addDataHeader(lineIndex);
            // The subclass draws the header at the current row, and data lines follow on the next
            // rows.
            lineIndex++;

            for (final T data: dataSet) {
                // Each line gets its own row, so a subclass must stay within the row it is given.
                addDataLine(data, lineIndex);
                lineIndex++;
            }
        } else {
            // An empty list gives only the message, with no header.
            buildAndAddEmptyMessage();
        }
    }

    /**
     * Build and display the "empty list" label
     */
    private void buildAndAddEmptyMessage() {
        final JLabel label = createDefaultLabel(GuiLabels.getInstance().getString("REMOTE_NETWORK_NO_INFO"));
        label.setAlignmentX(LEFT_ALIGNMENT);
        label.setAlignmentY(0.5f);
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = FIRST_LINE_INDEX;
        gbc.gridy = FIRST_LINE_INDEX;
        gbc.weightx = 1f;
        gbc.weighty = 0f;
        // Always row 0 whatever lineIndex holds. gridwidth comes from the subclass column count.
        gbc.gridwidth = getNbColumns();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        this.add(label, gbc);
    }

    /**
     * Erase all the table content and reinit lineIndex.
     */
    public void clearPanel() {
        // Removes every child component but keeps the titled border, which is not a child.
        // Resetting lineIndex makes the next build start at row 0.
        this.removeAll();
        lineIndex = FIRST_LINE_INDEX;
    }

    /**
     * Add header to the given panel. For each element in the labelTexts list,
     * insert a new cell with custom width and size
     * 
     * @param labelTexts launcher to print in table
     * @param labelWidths sorted list (asc order) of map<posx,width>
     * @param labelWeights sorted list (asc order) of map<posx,weighty>
     * @param gridypanel line index
     */
    public void addHeader(final List<String> labelTexts, final List<Integer> labelWidths, final List<Float> labelWeights,
            final int gridypanel) {
        // Widths and weights are matched by column position, and a null or short list falls back
        // to 100 px and 0.1. Example: widths [150] with three headers gives 150, 100, 100.
        int lPos = FIRST_LINE_INDEX;
        JLabel label = null;
        for (final String lText: labelTexts) {
            // Header texts are shown as given, with no GuiLabels lookup.
            label = new JLabel(lText);
            Styles.getInstance().applyTitleStyle(label, STYLE_HEADER);

            int width = DFT_WIDTH;
            if (labelWidths != null && labelWidths.size() > lPos) {
                width = labelWidths.get(lPos);
            }

            float weigthx = DFT_WEIGTHX;
            if (labelWeights != null && labelWeights.size() > lPos) {
                weigthx = labelWeights.get(lPos);
            }

            setCustomSizeAndTooltipForTextField(label, width, Styles.getInstance().getHeight(STYLE_HEADER));
            addLabelField(label, lPos, gridypanel, weigthx);
            lPos++;
        }
    }

    /**
     * Add a line to the panel. For each element in the cells list, a new label /
     * textfield is created.
     * 
     * @param cells the list of cells
     * @param gridy line index
     */
    public void addLine(final List<PropertiesCell> cells, final int gridy) {
        int lPos = FIRST_LINE_INDEX;
        for (final PropertiesCell lCell: cells) {
            final GridBagConstraints gbc = new GridBagConstraints();
            // A fresh constraint per cell, because addToPanel overwrites its weightx.
            gbc.gridx = lPos;
            gbc.gridy = gridy;
            // Overwritten in addToPanel by the cell's own weight, which defaults to 0.1.
            gbc.weightx = 0f;
            gbc.weighty = 0f;

            // The first column has no left inset and the others get 10 px, matching the header.
            if (lPos == FIRST_LINE_INDEX) {
                gbc.insets = new Insets(0, 0, 0, 0);
            } else {
                gbc.insets = new Insets(0, 10, 0, 0);
            }

            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.WEST;

            lCell.addToPanel(this, gbc, STYLE_CONTENT);

            lPos++;
        }
    }

    /**
     * Add label field. The label has specific initialization when it is in the
     * header because it is a link to open sorting fields configurator
     * 
     * @param label label to add
     * @param index index to define cell position
     * @param gridy line index
     * @param weightx custom weightx value
     */
    private void addLabelField(final JLabel label, final int index, final int gridy, final float weightx) {
        label.setAlignmentX(LEFT_ALIGNMENT);
        label.setAlignmentY(LEFT_ALIGNMENT);
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = index;
        gbc.gridy = gridy;
        gbc.weightx = weightx;
        gbc.weighty = 0f;

        // set the padding
        if (index == FIRST_LINE_INDEX) {
            gbc.insets = new Insets(0, 0, 0, 0);
        } else {
            gbc.insets = new Insets(0, 10, 0, 0);
        }

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        add(label, gbc);
    }

    /**
     * Configure the text field size to the given width and height Also put the
     * tooltip equal to the text field.
     * 
     * @param field the text field to configure
     * @param width wanted table
     * @param height wanted height
     */
    private void setCustomSizeAndTooltipForTextField(final JLabel field, final int width, final int height) {
        final Dimension textFieldSize = new Dimension(width, height);
        field.setToolTipText(field.getText());
        field.setPreferredSize(textFieldSize);
    }

    /**
     * Create default label. Configure the label with application graphic
     * definition : leading alignment, no border and transparent background.
     * 
     * @param pText the label default text
     * @return label with default definition
     */
    private JLabel createDefaultLabel(final String pText) {
        final JLabel label = new JLabel(pText);
        label.setHorizontalAlignment(SwingConstants.LEADING);
        label.setBorder(BorderFactory.createEmptyBorder());
        label.setBackground(new Color(0, 0, 0, 0));
        label.setFocusable(true);
        return label;
    }
}
