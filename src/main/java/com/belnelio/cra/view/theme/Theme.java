/*
 * Switches the Swing interface between a dark and a light appearance by building a fresh Nimbus
 * look and feel from a ColorScheme. dark and light each pick a scheme and pass it to applyScheme.
 * applyScheme first clears the current look-and-feel defaults. It then writes colors, Styles
 * fonts, state-specific painters, custom UI class names, scheme-specific icons and a colored CSS
 * stylesheet into the new look and feel's defaults. Only after every entry is in place does it
 * install the look and feel and refresh the component tree above the given component, so painters
 * and icons are read from the new scheme.
 */
package com.belnelio.cra.view.theme;

import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;
import com.belnelio.cra.view.theme.painter.ButtonPainter;
import com.belnelio.cra.view.theme.painter.ComboBoxPainter;
import com.belnelio.cra.view.theme.painter.MenuItemPainter;
import com.belnelio.cra.view.theme.painter.PopupMenuPainter;
import com.belnelio.cra.view.theme.painter.PopupMenuSeparatorPainter;
import com.belnelio.cra.view.theme.painter.ScrollBarButtonPainter;
import com.belnelio.cra.view.theme.painter.ScrollBarThumbPainter;
import com.belnelio.cra.view.theme.painter.ScrollBarTrackPainter;
import com.belnelio.cra.view.theme.painter.SplitPaneCursorPainter;
import com.belnelio.cra.view.theme.painter.SplitPaneDividerPainter;
import com.belnelio.cra.view.theme.painter.TableHeaderPainter;
import com.belnelio.cra.view.theme.painter.TextFieldBorderPainter;
import com.belnelio.cra.view.theme.scheme.DarkColorScheme;
import com.belnelio.cra.view.theme.scheme.LightColorScheme;
import com.belnelio.cra.view.theme.ui.LightButtonUI;
import com.belnelio.cra.view.theme.ui.LoginButtonUI;
import com.belnelio.cra.view.theme.ui.URAButtonIconUI;
import com.belnelio.cra.view.theme.ui.URALabelUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import javax.swing.text.html.StyleSheet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class Theme allows to switch between dark and light theme.
 */
public class Theme {

    /**
     * Used only to warn when the CSS template used for the HTML properties stylesheet is missing
     * or cannot be read.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(Theme.class);

    /**
     * Sets the dark theme.
     *
     * @param parent the parent
     */
    public static void dark(final Component parent) {
        // A new scheme object is built on every call, so each switch rebuilds every painter from
        // current scheme values.
        applyScheme(new DarkColorScheme(), parent);
    }

    /**
     * Sets the light theme.
     *
     * @param parent the parent
     */
    public static void light(final Component parent) {
        // Same path as dark; only the ColorScheme implementation differs.
        applyScheme(new LightColorScheme(), parent);
    }

    /**
     * Opacify a color.
     *
     * @param color the color to opacify
     * @param alpha the opacity value in the [0, 255] range
     * @return a color with the given opacity
     */
    private static Color opacify(final Color color, final int alpha) {
        // Keeps the red, green and blue channels and replaces only alpha. The Color constructor
        // throws IllegalArgumentException if alpha is outside 0 to 255.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    /**
     * Apply color scheme.
     *
     * @param scheme the scheme
     * @param parent the parent
     */
    private static void applyScheme(final ColorScheme scheme, final Component parent) {
        // Reset to avoid using previous ColorScheme
        UIManager.getLookAndFeelDefaults().clear();
        // A new NimbusLookAndFeel instance is used on each switch, so entries put by an earlier
        // scheme stay on the old instance.
        NimbusLookAndFeel laf = new NimbusLookAndFeel();
        // Treated by Styles
        laf.getDefaults().put("defaultFont", Styles.getInstance().getFont(AvailableStyle.DEFAULT));

        // Attributes
        laf.getDefaults().put("control", scheme.getControl());

        // control, info and text are Nimbus primary colors; Nimbus derives many secondary colors
        // from them, so changing these recolors widgets that have no explicit key below.
        laf.getDefaults().put("info", scheme.getInfo());

        laf.getDefaults().put("text", scheme.getText());
        // Shades generating
        laf.getDefaults().put("nimbusBase", scheme.getBase());
        // nimbusFocus sets the focus-ring color that Nimbus draws around focused components.
        laf.getDefaults().put("nimbusFocus", scheme.getFocus());

        laf.getDefaults().put("nimbusSelectionBackground", scheme.getSelectionBackground());
        laf.getDefaults().put("nimbusLightBackground", scheme.getLightBackground());

        // logo and the three title keys are application keys rather than Nimbus keys; they only
        // hold scheme colors so they can be looked up by name.
        laf.getDefaults().put("logo", scheme.getLogo());

        laf.getDefaults().put("title1", scheme.getTitle());
        laf.getDefaults().put("title2", scheme.getSubtitle());
        laf.getDefaults().put("title3", scheme.getSubSubtitle());

        // The same disabled color is reused below for disabled button text and disabled Fleet
        // cells.
        laf.getDefaults().put("disableForeground", scheme.getDisableForeground());

        // Background of MenuPanel
        laf.getDefaults().put("MenuPanel.border", scheme.getLightBackground());

        // Background and border of ConnectivityPanel
        laf.getDefaults().put("ConnectivityPanel.border", scheme.getLightBackground());

        // Background of LoadingGlassPanel
        laf.getDefaults().put("LoadingGlassPanel.background", scheme.getLoadingBackground());

        // Text color of EditorPane
        laf.getDefaults().put("EditorPane.foreground", scheme.getText());

        // Default for Button
        laf.getDefaults().put("Button.background", scheme.getButtonBackground(true));

        // Pressed for Button
        final ButtonPainter buttonPressedPainter =
                new ButtonPainter(scheme.getButtonBorderPressed(), scheme.getButtonBackgroundPressed());
        // Each state string becomes a key such as "Button[Pressed].backgroundPainter". One painter
        // instance is shared by all four pressed combinations.
        Stream.of("Default+Focused+Pressed", "Default+Pressed", "Pressed", "Focused+Pressed").map(s -> "Button[" + s + "].backgroundPainter")
                .forEach(s -> laf.getDefaults().put(s, buttonPressedPainter));
        // Default for Button
        final ButtonPainter buttonDefaultPainter =
                new ButtonPainter(scheme.getButtonBorder(true), scheme.getButtonBackground(true));
        // Plain, default and focused states without press or hover share the enabled painter,
        // built with the same background as Button.background.
        Stream.of("Default+Focused", "Default", "Enabled", "Focused").map(s -> "Button[" + s + "].backgroundPainter")
                .forEach(s -> laf.getDefaults().put(s, buttonDefaultPainter));
        // Mouseover for Button
        final ButtonPainter buttonOverPainter =
                new ButtonPainter(scheme.getButtonBorderOvered(), scheme.getButtonBackgroundOvered());
        // Pressed+MouseOver is mapped here, so a button that is pressed while under the mouse
        // shows the hover painter rather than the pressed one.
        Stream.of("Default+Focused+MouseOver", "Enabled+MouseOver", "Default+MouseOver", "Focused+MouseOver", "Pressed+MouseOver", "MouseOver")
                .map(s -> "Button[" + s + "].backgroundPainter")
                .forEach(s -> laf.getDefaults().put(s, buttonOverPainter));
        // Disabled for Button
        final ButtonPainter buttonDisabledPainter =
                new ButtonPainter(scheme.getButtonBorder(false), scheme.getButtonBackground(false));
        // A single state is still passed through the same stream-to-key pattern, which keeps it
        // consistent with the other three groups.
        Stream.of("Disabled").map(s -> "Button[" + s + "].backgroundPainter")
                .forEach(s -> laf.getDefaults().put(s, buttonDisabledPainter));

        // Of the pressed states, only Default+Pressed gets an explicit text color; the others keep
        // the Nimbus-derived text color.
        laf.getDefaults().put("Button[Default+Pressed].textForeground", scheme.getText());
        laf.getDefaults().put("Button[Disabled].textForeground", scheme.getDisableForeground());

        // Available as ButtonUI in a JButton
        laf.getDefaults().put("LoginButton", LoginButtonUI.class.getName());
        // The LoginButton key holds a UI class name, as UIManager expects for a UI class ID. The
        // LoginButton.* entries are plain values stored under the same prefix.
        laf.getDefaults().put("LoginButton.background", scheme.getAuthButtonBackground());
        laf.getDefaults().put("LoginButton.foreground", scheme.getAuthButtonForeground());
        // The disabled text is the login foreground at alpha 128 of 255, which is about half
        // opaque.
        laf.getDefaults().put("LoginButton.disabledText", opacify(scheme.getAuthButtonForeground(), 128));
        // This is a fixed font, not one taken from Styles, so it does not follow style changes.
        laf.getDefaults().put("LoginButton.font", new Font("SansSerif", Font.BOLD, 16));
        laf.getDefaults().put("LoginButton.rollover", true);
        // The empty border pads 6 pixels above and below the label and 50 pixels on each side.
        laf.getDefaults().put("LoginButton.border", BorderFactory.createEmptyBorder(6, 50, 6, 50));

        // Available as ButtonUI in a JButton
        laf.getDefaults().put("LightButton", LightButtonUI.class.getName());
        // The LightButton colors are fixed and do not come from the scheme, so they look the same
        // in the dark and light themes.
        laf.getDefaults().put("LightButton.background", Color.WHITE);
        // Color.darker scales each channel by 0.7, so white at 255 becomes 178 for the hover
        // background.
        laf.getDefaults().put("LightButton.overed.background", Color.WHITE.darker());
        // Applying darker twice gives 178 times 0.7, truncated to 124, for the pressed background.
        laf.getDefaults().put("LightButton.pressed.background", Color.WHITE.darker().darker());
        laf.getDefaults().put("LightButton.foreground", Color.BLACK);
        // The border combines a 1 pixel rounded black line with inner padding of 5 pixels
        // vertically and 10 pixels horizontally.
        laf.getDefaults().put("LightButton.border", BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.BLACK, 1, true),
                BorderFactory.createEmptyBorder(5, 10, 5, 10)));
        // Rollover is enabled for this button type.
        laf.getDefaults().put("LightButton.rollover", true);

        // Border of TitlePanel
        laf.getDefaults().put("TitledBorder.border", BorderFactory.createMatteBorder(2, 0, 0, 0, scheme.getTitleBorder()));

        // Title
        laf.getDefaults().put("TitledBorder.titleColor", scheme.getTitle());
        // Treated by Styles
        laf.getDefaults().put("TitledBorder.titleFont", Styles.getInstance().getTitleFont(AvailableStyle.TITLE_1));
        // ABOVE_TOP places the title above the top line.
        laf.getDefaults().put("TitledBorder.position", TitledBorder.ABOVE_TOP);

        // Treated by Styles
        laf.getDefaults().put("TextField[Disabled].font", Styles.getInstance().getFont(AvailableStyle.DEFAULT));
        // Each text field state gets its own border painter. Disabled and enabled differ only by
        // the boolean passed to the scheme, while focused uses a separate scheme color.
        laf.getDefaults().put("TextField[Disabled].borderPainter", new TextFieldBorderPainter(scheme.getTextFieldBorder(false)));
        laf.getDefaults().put("TextField[Enabled].borderPainter", new TextFieldBorderPainter(scheme.getTextFieldBorder(true)));
        laf.getDefaults().put("TextField[Focused].borderPainter", new TextFieldBorderPainter(scheme.getTextFieldBorderFocused()));

        // Treated by Styles
        laf.getDefaults().put("PasswordField[Disabled].font", Styles.getInstance().getFont(AvailableStyle.DEFAULT));
        // Password fields reuse exactly the text field border colors, so both kinds of field look
        // the same in every state.
        laf.getDefaults().put("PasswordField[Disabled].borderPainter", new TextFieldBorderPainter(scheme.getTextFieldBorder(false)));
        laf.getDefaults().put("PasswordField[Enabled].borderPainter", new TextFieldBorderPainter(scheme.getTextFieldBorder(true)));
        laf.getDefaults().put("PasswordField[Focused].borderPainter", new TextFieldBorderPainter(scheme.getTextFieldBorderFocused()));

        // Default for ComboBox
        laf.getDefaults().put("ComboBox.background", scheme.getComboBoxBackground());

        // Enabled for ComboBox
        laf.getDefaults().put("ComboBox[Enabled+Selected].backgroundPainter",
                new ComboBoxPainter(scheme.getButtonBorder(true), scheme.getComboBoxBackground()));
        // This entry uses the same border and background as Enabled+Selected, but each key
        // receives its own painter instance.
        laf.getDefaults().put("ComboBox[Enabled].backgroundPainter",
                new ComboBoxPainter(scheme.getButtonBorder(true), scheme.getComboBoxBackground()));
        // Focused and enabled ComboBox states all paint like the enabled state; only hover, press
        // and disabled states differ.
        laf.getDefaults().put("ComboBox[Enabled+Focused].backgroundPainter",
                new ComboBoxPainter(scheme.getButtonBorder(true), scheme.getComboBoxBackground()));

        // Focused and mouseover for ComboBox
        laf.getDefaults().put("ComboBox[Focused+MouseOver].backgroundPainter",
                new ComboBoxPainter(scheme.getButtonBorderOvered(), scheme.getButtonBackgroundOvered()));
        // Focused and pressed for ComboBox
        laf.getDefaults().put("ComboBox[Focused+Pressed].backgroundPainter",
                new ComboBoxPainter(scheme.getButtonBorderOvered(), scheme.getButtonBackgroundOvered()));
        // Focused for ComboBox
        laf.getDefaults().put("ComboBox[Focused].backgroundPainter", new ComboBoxPainter(scheme.getButtonBorder(true), scheme.getComboBoxBackground()));
        // Mouseover for ComboBox
        laf.getDefaults().put("ComboBox[MouseOver].backgroundPainter",
                new ComboBoxPainter(scheme.getButtonBorderOvered(), scheme.getButtonBackgroundOvered()));
        // Pressed for ComboBox
        laf.getDefaults().put("ComboBox[Pressed].backgroundPainter",
                new ComboBoxPainter(scheme.getButtonBorderPressed(), scheme.getButtonBackgroundPressed()));

        // Disabled and pressed for ComboBox
        laf.getDefaults().put("ComboBox[Disabled+Pressed].backgroundPainter",
                new ComboBoxPainter(scheme.getButtonBorder(false), scheme.getButtonBackground(false)));
        // Disabled for ComboBox
        laf.getDefaults().put("ComboBox[Disabled].backgroundPainter",
                new ComboBoxPainter(scheme.getButtonBorder(false), scheme.getButtonBackground(false)));

        // Enabled and sorted for TableHeader
        laf.getDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled].backgroundPainter",
                new TableHeaderPainter(scheme.getTableHeader(true)));
        // A sorted header uses the same painter settings as an unsorted enabled header, so sorting
        // does not change the header background.
        laf.getDefaults().put("TableHeader:\"TableHeader.renderer\"[Enabled+Sorted].backgroundPainter",
                new TableHeaderPainter(scheme.getTableHeader(true)));


        // The .States entry sets the state names Nimbus uses for the header renderer to Default
        // and MouseOver.
        laf.getDefaults().put("TableHeader:\"TableHeader.renderer\".States", "Default,MouseOver");
        // Mouseover for TableHeader
        laf.getDefaults().put("TableHeader:\"TableHeader.renderer\"[MouseOver].backgroundPainter",
                new TableHeaderPainter(scheme.getTableHeaderOver()));
        // Treated by Styles
        laf.getDefaults().put("TableHeader.font", Styles.getInstance().getTitleFont(AvailableStyle.TITLE_TABLE));

        // Alternate color for rows in a Table
        laf.getDefaults().put("Table.alternateRowColor", scheme.getTableRowAlternate());

        // Selected for Fleet cell
        laf.getDefaults().put("Fleet[Selected].background", scheme.getSelectionBackground());
        // The selected Fleet cell colors come from the scheme's selection colors, the same ones
        // used for nimbusSelectionBackground.
        laf.getDefaults().put("Fleet[Selected].foreground", scheme.getSelectionForeground());

        // Selected Connected for FleetCellRenderer
        laf.getDefaults().put("Fleet[Selected+Connected].background", Color.GREEN);
        // Selected and connected Fleet cells use fixed green and black, independent of the scheme.
        laf.getDefaults().put("Fleet[Selected+Connected].foreground", Color.BLACK);

        // Disabled for Fleet cell
        laf.getDefaults().put("Fleet[Disabled].foreground", scheme.getDisableForeground());

        // Enabled for Fleet cell
        laf.getDefaults().put("Fleet[Enabled].foreground", scheme.getEnableForeground());

        // Treated by Styles
        laf.getDefaults().put("ToolTip.font", Styles.getInstance().getFont(AvailableStyle.TOOLTIP));
        // Only the tooltip text color is set; the tooltip background is left to the colors Nimbus
        // derives.
        laf.getDefaults().put("ToolTip.foreground", scheme.getTooltip());

        // Enabled for SplitPaneDivider
        laf.getDefaults().put("SplitPane:SplitPaneDivider[Enabled].backgroundPainter", new SplitPaneDividerPainter(scheme));
        // The cursor painter is registered only for the Enabled+Vertical divider state, while the
        // background painter covers the Enabled state.
        laf.getDefaults().put("SplitPane:SplitPaneDivider[Enabled+Vertical].foregroundPainter", new SplitPaneCursorPainter(scheme));
        // Treated by Styles
        laf.getDefaults().put("SplitPane.size", Styles.getInstance().getDividerWidth());

        // The scroll bar is non-opaque, its arrow buttons are 25 pixels, its thumb is 15 pixels
        // high, and its margins are 1 pixel except none on the right.
        laf.getDefaults().put("ScrollBar.opaque", false);
        laf.getDefaults().put("ScrollBar:\"ScrollBar.button\".size", 25);
        laf.getDefaults().put("ScrollBar.thumbHeight", 15);
        laf.getDefaults().put("ScrollBar.contentMargins", new Insets(1, 1, 1, 0));
        // The boolean passed to the track painter tells the enabled painter from the disabled one.
        laf.getDefaults().put("ScrollBar:ScrollBarTrack[Enabled].backgroundPainter", new ScrollBarTrackPainter(scheme, true));
        laf.getDefaults().put("ScrollBar:ScrollBarTrack[Disabled].backgroundPainter", new ScrollBarTrackPainter(scheme, false));
        // All four button states receive the same carret-left.png image; only Disabled passes
        // false to the painter.
        laf.getDefaults().put("ScrollBar:\"ScrollBar.button\"[Disabled].foregroundPainter",
                new ScrollBarButtonPainter(scheme, IconManager.getInstance().getResizeImage("carret-left.png"), false));
        laf.getDefaults().put("ScrollBar:\"ScrollBar.button\"[Enabled].foregroundPainter",
                new ScrollBarButtonPainter(scheme, IconManager.getInstance().getResizeImage("carret-left.png"), true));
        laf.getDefaults().put("ScrollBar:\"ScrollBar.button\"[MouseOver].foregroundPainter",
                new ScrollBarButtonPainter(scheme, IconManager.getInstance().getResizeImage("carret-left.png"), true));
        laf.getDefaults().put("ScrollBar:\"ScrollBar.button\"[Pressed].foregroundPainter",
                new ScrollBarButtonPainter(scheme, IconManager.getInstance().getResizeImage("carret-left.png"), true));
        // The Enabled, MouseOver and Pressed thumb states all use an enabled painter, so the thumb
        // looks the same while hovered or dragged; no Disabled thumb painter is set.
        laf.getDefaults().put("ScrollBar:ScrollBarThumb[Enabled].backgroundPainter", new ScrollBarThumbPainter(scheme, true));
        laf.getDefaults().put("ScrollBar:ScrollBarThumb[MouseOver].backgroundPainter", new ScrollBarThumbPainter(scheme, true));
        laf.getDefaults().put("ScrollBar:ScrollBarThumb[Pressed].backgroundPainter", new ScrollBarThumbPainter(scheme, true));

        laf.getDefaults().put("PopupMenu.background", scheme.getPopupBackground());
        laf.getDefaults().put("PopupMenu.foreground", scheme.getText());

        // Popup margins are 2 pixels vertically and 1 pixel horizontally; menu items below get 1
        // pixel vertically and 4 pixels horizontally.
        laf.getDefaults().put("PopupMenu.contentMargins", new Insets(2, 1, 2, 1));


        laf.getDefaults().put("MenuItem[Enabled].textForeground", scheme.getText());
        laf.getDefaults().put("MenuItem.contentMargins", new Insets(1, 4, 1, 4));

        laf.getDefaults().put("PopupMenu[Disabled].backgroundPainter", new PopupMenuPainter(scheme));
        laf.getDefaults().put("PopupMenu[Enabled].backgroundPainter", new PopupMenuPainter(scheme));
        laf.getDefaults().put("PopupMenuSeparator[Enabled].backgroundPainter", new PopupMenuSeparatorPainter(scheme));
        // The hovered menu item reuses the scheme's pressed-button background.
        laf.getDefaults().put("MenuItem[MouseOver].backgroundPainter", new MenuItemPainter(scheme.getButtonBackgroundPressed()));


        // Each URAIcon constant is looked up under an icon-set folder chosen by the scheme. For
        // example, ADD resolves to "/images/" + iconSet + "/add.png" and is stored under
        // "Icon[ADD]".
        Stream.of(URAIcon.values()).forEach(icon -> {
            final String path = "/images/" + scheme.getIconSet() + "/" + icon.name().toLowerCase() + ".png";
            final URL url = Theme.class.getResource(path);
            // An icon whose resource is absent is skipped, so its Icon[...] key stays unset.
            if (url != null) {
                laf.getDefaults().put("Icon[" + icon.name() + "]", new ImageIcon(url));
            }
        });

        // Show Icon even when text is null
        laf.getDefaults().put("ButtonUI", URAButtonIconUI.class.getName());
        // Show Icon even when text is null
        laf.getDefaults().put("LabelUI", URALabelUI.class.getName());


        // Initialization of custom Components
        // HTMLTable
        final StyleSheet htmlTableStyleSheet = new StyleSheet();
        // The template's $COLOR$ placeholder is replaced by the title color as a hex string, so
        // the HTML panel's styling follows the scheme.
        try {
            htmlTableStyleSheet.addRule(
                    readTemplate("HTMLRemotePropertiesPanel.css").replace("$COLOR$", colorToHex(scheme.getTitle())));
        } catch (IOException e) {
            // On a read failure the empty stylesheet is still registered below, so the key always
            // exists after a switch.
            LOGGER.warn("Error while reading HTMLRemotePropertiesPanel.css: could not create StyleSheet.");
        }

        laf.getDefaults().put("HTMLRemotePropertiesPanel.stylesheet", htmlTableStyleSheet);

        // The look and feel is installed only after all entries are written, and the tree is
        // refreshed last so components pick up the new delegates.
        applyLookAndFeel(laf);
        revalidateUI(parent);
    }

    private static String colorToHex(final Color color) {
        // Masking with 0xFFFFFF drops the alpha byte from the ARGB int, and %06X pads to six
        // uppercase hex digits. For example, Color(255, 128, 0) gives "#FF8000".
        return String.format("#%06X", (0xFFFFFF & color.getRGB()));
    }

    private static String readTemplate(final String name) throws IOException {
        final StringBuilder builder = new StringBuilder();
        // The name is resolved through the class loader, so it is relative to the classpath root
        // and needs no leading slash.
        try (InputStream is = Theme.class.getClassLoader().getResourceAsStream(name)) {
            if (is == null) {
                LOGGER.warn(name + " not found. Could not read template.");
                // A missing resource returns an empty string instead of throwing, so the caller's
                // catch block only handles actual read errors.
                return "";
            }
            // The stream is decoded with the platform default charset.
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with "\n", so the result always ends with a newline when the
                // template has any lines.
                builder.append(line).append("\n");
            }
        }
        // try-with-resources has already closed the underlying stream by this point.
        return builder.toString();
    }

    /**
     * Apply look and feel.
     *
     * @param laf the look and feel to apply
     */
    private static void applyLookAndFeel(final LookAndFeel laf) {
        try {
            // setLookAndFeel can throw UnsupportedLookAndFeelException or a security exception.
            // Any such exception is printed to standard error, and applyScheme then still goes on
            // to revalidateUI.
            UIManager.setLookAndFeel(laf);
        } catch (Exception e) {
            // Should never fallen here
            e.printStackTrace();
        }
    }

    /**
     * Revalidate UI when switch light/dark theme.
     *
     * @param cc Component used to determine parent
     */
    private static void revalidateUI(Component cc) {
        if (cc == null) {
            // With a null component the new defaults are installed, but no existing component is
            // refreshed.
            return;
        }
        while (cc.getParent() != null) {
            // Walks up to the top ancestor. For example, a button inside a panel inside a frame
            // resolves to the frame.
            cc = cc.getParent();
        }
        // Only the tree under this one root has its UI delegates reinstalled; other top-level
        // windows are not refreshed here.
        SwingUtilities.updateComponentTreeUI(cc);
    }
}
