package com.belnelio.cra.view.panel.content.box.properties;

import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Parent class to generate panels that contains remote properties list.
 * 
 *
 */
public abstract class AbstractTablePanel<T> extends JPanel {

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
    
    /** List of data displayed on a line */
    protected transient List<DataLine<T>> dataLines = new ArrayList<>();

    /** Index of next line */
    private int lineIndex;

    /**
     * Contructor
     * 
     * @param title
     *            panel title
     */
    public AbstractTablePanel(final String title) {
        super();
        // A null title leaves the panel without a titled border. A non-null title is a label key
        // translated in setTitle.
        if (title != null) {
            setTitle(title);
        }
        setLayout(new GridBagLayout());
        // lineIndex is the grid row for the next line. It is private and only goes up here, so a
        // second build adds rows below the first.
        lineIndex = FIRST_LINE_INDEX;
        guiLabels = GuiLabels.getInstance();
    }

    /**
     * Declares the list of columns
     * 
     * @return the list of columns
     */
    protected abstract List<ColumnDefinition<T>> initColumns();

    /**
     * Panel title
     * 
     * @param title
     *            the new title
     */
    public void setTitle(final String title) {
        // The title is a key for GuiLabels, not the text shown.
        final TitledBorder titleBorder = Styles.getInstance().getTitledBorder(STYLE_TITLE, GuiLabels.getInstance().getString(title));
        this.setBorder(titleBorder);
    }

    /**
     * Calls custom method to build the dataList panel
     */
    protected void buildAndAddPropertiesPanel(final List<T> dataSet) {
        // Columns are asked for on every build, and their count sets the number of cells per row.
        final List<ColumnDefinition<T>> columns = initColumns();
        
        // An empty list gives only the message label, with no header and no DataLine. A null list
        // throws a NullPointerException.
        if (!dataSet.isEmpty()) {
            addHeader(columns);
            // The header takes the current row and data rows follow. Example: 3 items on a fresh
            // panel use header row 0 and data rows 1 to 3, and lineIndex ends at 4.
            lineIndex++;

            for (final T data: dataSet) {
                final DataLine<T> dataLine = addDataLine(data, columns);
                // Visibility is decided once when the row is built. refresh re-evaluates it later.
                dataLine.setVisible(shouldDisplay(dataLine.data));
                dataLines.add(dataLine);
                
                lineIndex++;
            }
        } else {
            buildAndAddEmptyMessage(columns);
        }
    }

    /**
     * Refresh displayed content.
     * <p>
     * By default, relies on {@link #shouldDisplay(Object)}.
     * </p>  
     */
    public void refresh() {
        // Does not rebuild: it only shows or hides the existing rows. GridBagLayout leaves
        // invisible components out of the layout, so hidden rows take no space.
        dataLines.forEach(dataLine -> {
            dataLine.setVisible(shouldDisplay(dataLine.data));
        });
    }

    /**
     * Tells whether the line of the given data is displayed. By default, every
     * line is displayed.
     * 
     * @param data to analyze
     * @return true if the data should be displayed, false otherwise
     */
    protected boolean shouldDisplay(final T data) {
        // Subclasses override this to filter rows; hidden rows stay in dataLines.
        return true;
    }

    /**
     * Build and display the "empty list" label
     * 
     * @param columns columns declaration
     */
    private void buildAndAddEmptyMessage(final List<ColumnDefinition<T>> columns) {
        final JLabel label = createDefaultLabel(GuiLabels.getInstance().getString("REMOTE_NETWORK_NO_INFO"));
        label.setAlignmentX(LEFT_ALIGNMENT);
        label.setAlignmentY(0.5f);
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = FIRST_LINE_INDEX;
        // Always row 0, which is correct only on an empty panel. gridwidth spans every column, and
        // a count of 0 equals GridBagConstraints.REMAINDER.
        gbc.gridy = FIRST_LINE_INDEX;
        gbc.weightx = 1f;
        gbc.weighty = 0f;
        gbc.gridwidth = columns.size();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        this.add(label, gbc);
    }

    /**
     * Add header to the given panel. For each column declaration,
     * insert a new cell with custom width and size
     * 
     * @param colDefs columns declaration
     */
    public void addHeader(final List<ColumnDefinition<T>> colDefs) {
        int lPos = FIRST_LINE_INDEX;
        for (final ColumnDefinition<T> column: colDefs) {
            // column.header is a label key translated here.
            final JLabel label = new JLabel(GuiLabels.getInstance().getString(column.header));
            Styles.getInstance().applyTitleStyle(label, STYLE_HEADER);

            // A null size or weight falls back to 100 px and 0.1.
            final int width = Optional.ofNullable(column.size).orElse(DFT_WIDTH);
            final float weigthx = Optional.ofNullable(column.weightX).orElse(DFT_WEIGTHX);

            // The width is fixed to a preferred size, and the tooltip repeats the text so a cut
            // header stays readable.
            setCustomSizeAndTooltipForTextField(label, width, Styles.getInstance().getHeight(STYLE_HEADER));
            addLabelField(label, lPos, lineIndex, weigthx);
            lPos++;
        }
    }

    /**
     * Add a line to the panel. For each column, the component built by the
     * column is added.
     * 
     * @param data data to display
     * @param cols columns declaration
     * @return data line
     */
    private DataLine<T> addDataLine(final T data, final List<ColumnDefinition<T>> cols) {
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = FIRST_LINE_INDEX;
        gbc.gridy = lineIndex;
        // Data cells carry no weight. The weights given to header cells in the same columns decide
        // how extra width is shared.
        gbc.weightx = 0f;
        gbc.weighty = 0f;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        
        final List<JComponent> components = new ArrayList<>();
        for(final ColumnDefinition<T> currentColumn: cols) {
            // The first column has no left inset and the others get 10 px, matching addLabelField
            // so header and data cells line up.
            if (gbc.gridx == FIRST_LINE_INDEX) {
                gbc.insets = new Insets(0, 0, 0, 0);
            } else {
                gbc.insets = new Insets(0, 10, 0, 0);
            }

            // Each row gets a fresh component from the column function, which must not return
            // null.
            final JComponent component = currentColumn.value.apply(data);
            component.setAlignmentX(SwingConstants.LEFT);
            component.setAlignmentY(SwingConstants.LEFT);
            Styles.getInstance().applyStyle(component, STYLE_CONTENT);

            add(component, gbc);
            
            components.add(component);
            gbc.gridx++;
        }
        
        // Keeps the data with its components so that refresh can re-test shouldDisplay.
        return new DataLine<>(data, components);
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
        // Alpha 0 makes the background fully transparent.
        label.setBackground(new Color(0, 0, 0, 0));
        label.setFocusable(true);
        return label;
    }
    
    /**
     * Column scheme for table printing
     *
     * @param <T> Data type
     */
    public static class ColumnDefinition<T> {
        /** Displayed header */
        private final String header;
        
        /** wanted size (optional) */
        private final Integer size;
        
        /** weight in x (optional) */
        private final Float weightX;
        
        /** Custom value creator */
        private final Function<T, JComponent> value;
        
        /**
         * size and weightX may be null; addHeader applies the defaults.
         */
        public ColumnDefinition(final String header, final Integer size, final Float weightX, final Function<T, JComponent> value) {
            super();
            this.header = header;
            this.size = size;
            this.weightX = weightX;
            this.value = value;
        }
        
    }
    
    /**
     * A data line. Able to hide / show data
     *
     * @param <T> Data type
     */
    private static class DataLine<T> {
        /** underlying data */
        private final T data;
        
        /** components used to represent data */
        private final List<JComponent> components;
        
        public DataLine(T data, List<JComponent> components) {
            super();
            this.data = data;
            this.components = components;
        }
        
        /**
         * Sets whether or not data is hidden
         * @param isVisible true if data is display, false otherwise
         */
        public void setVisible(final boolean isVisible) {
            // Shows or hides every cell of the row together, so a row is never partly visible.
            components.forEach(jcomponent -> jcomponent.setVisible(isVisible));
        }
    }
}
