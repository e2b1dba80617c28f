/*
 * Shows remote properties that arrive as Base64-encoded HTML in a read-only JEditorPane that fills
 * the panel. The text is decoded as UTF-8 and rendered through a custom editor kit whose view
 * factory replaces each element with the class "appLauncher" by an AppLauncherField built from
 * that element's trimmed text. The kit, each factory it hands out and the panel all share one
 * list, and each created field is appended to it. Enabling the fields is queued with invokeLater
 * after the text is set, and preference changes refresh the popup of every recorded field.
 */
package com.belnelio.cra.view.panel.content.box.properties.html;

import com.belnelio.cra.controller.RemotePropertiesController;
import com.belnelio.cra.view.common.AppLauncherField;
import com.belnelio.cra.view.panel.content.box.AbstractPropertiesPanel;
import com.belnelio.cra.view.styles.AvailableStyle;

import fr.belnelio.xchange.ura.api.v2.HTMLRemotePropertiesDto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HTMLRemotePropertiesPanel extends AbstractPropertiesPanel<HTMLRemotePropertiesDto> {

    private static final Logger LOG = LoggerFactory.getLogger(HTMLRemotePropertiesPanel.class);

    protected static final AvailableStyle STYLE_CONTENT = AvailableStyle.LABEL_3;

    protected static final AvailableStyle STYLE_LINK = AvailableStyle.LINK_3;

    /**
     * The same list instance is passed to the kit and to every view factory it creates, so fields
     * made during rendering become visible here to the enable and update loops.
     */
    private final List<AppLauncherField> appLauncherFields = new ArrayList<>();

    public HTMLRemotePropertiesPanel(final RemotePropertiesController remotePropertiesController,
                                     final HTMLRemotePropertiesDto properties,
                                     final boolean connectedMode) {
        super(remotePropertiesController, properties, connectedMode);
    }

    @Override
    public void buildPanel() {

        // Throws if the content is not valid Base64. The decoded bytes are read as UTF-8 text.
        final String content = new String(Base64.getDecoder().decode(properties.getContent().getBytes()), StandardCharsets.UTF_8);
        // The editor pane is the panel's only child and fills the BorderLayout center.
        JEditorPane panel = new JEditorPane();

        // Configure panel
        panel.setContentType("text/html");
        panel.setCaretColor(new Color(0, 0, 0, 0)); // caret set to transparent

        // Support scaling
        panel.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);

        // Create an AppLauncher aware kit
        final HTMLEditorKit customKit = new AppLauncherHTMLEditorKit(remotePropertiesController, appLauncherFields);
        // The kit is installed before setText, so the text is parsed into this kit's document and
        // its views come from the app launcher factory.
        panel.setEditorKit(customKit);

        // Set content
        panel.setText(content);

        // Disable edition
        panel.setEditable(false);

        // Configure panel
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);

        // Runs after the current event is handled, so it acts on the fields that view building has
        // added to the list by then.
        SwingUtilities.invokeLater(() -> setAppLauncherFields(connectedMode));

    }

    @Override
    public void onPreferencesChanges() {
        configurePanelsFromPreferences();
    }

    /**
     * Enable or not the app launcher fields
     *
     * @param isEnable TRUE if we want to enable it, FALSE otherwise
     */
    public void setAppLauncherFields(final Boolean isEnable) {
        for (final AppLauncherField field : appLauncherFields) {
            field.setEnabledAppLaunchItems(isEnable);
        }
    }

    /**
     * Asks each recorded field to rebuild its popup; this is the only work done on a preference
     * change.
     */
    public void updateAppLaunchers() {
        for (final AppLauncherField field : appLauncherFields) {
            field.updatePopup();
        }
    }

    /****************************************************************************************************
     * Others Methods
     ***************************************************************************************************/
    private void configurePanelsFromPreferences() {
        updateAppLaunchers();
    }

    /**
     * Supplies a stylesheet read from UIManager and a view factory that knows about app launcher
     * elements.
     */
    private static class AppLauncherHTMLEditorKit extends HTMLEditorKit {

        private final RemotePropertiesController controller;
        private final List<AppLauncherField> appLauncherFields;
        private final StyleSheet customStyleSheet;

        public AppLauncherHTMLEditorKit(final RemotePropertiesController controller,
                                        final List<AppLauncherField> appLauncherFields) {
            this.controller = controller;
            this.appLauncherFields = appLauncherFields;
            // Read once when the kit is built, from the UIManager key
            // "HTMLRemotePropertiesPanel.stylesheet", and returned by every getStyleSheet call.
            this.customStyleSheet = (StyleSheet) UIManager.get("HTMLRemotePropertiesPanel.stylesheet");
        }

        @Override
        public ViewFactory getViewFactory() {
            // A new factory is created on each call, but all of them share the same controller and
            // field list.
            return new AppLauncherViewFactory(controller, appLauncherFields);
        }

        @Override
        public StyleSheet getStyleSheet() {
            return customStyleSheet;
        }

    }

    /**
     * Any element with the app launcher class is drawn as an embedded Swing component, and any
     * other element uses the standard HTML views.
     */
    private static class AppLauncherViewFactory extends HTMLEditorKit.HTMLFactory {

        private static final Logger LOG = LoggerFactory.getLogger(AppLauncherViewFactory.class);

        private static final String APP_LAUNCHER_CLASS_NAME = "appLauncher";

        private final RemotePropertiesController controller;
        private final List<AppLauncherField> appLauncherFields;

        public AppLauncherViewFactory(final RemotePropertiesController controller,
                                      final List<AppLauncherField> appLauncherFields) {
            this.controller = controller;
            this.appLauncherFields = appLauncherFields;
        }

        @Override
        public View create(final Element elem) {
            // An element matches when its class attribute holds the token "appLauncher".
            if (hasClass(elem, APP_LAUNCHER_CLASS_NAME)) {
                // A ComponentView hosts a Swing component in the text flow in place of the
                // element's rendered text.
                return new ComponentView(elem) {
                    @Override
                    protected Component createComponent() {
                        try {
                            final String content = getContent(elem);
                            final AppLauncherField appLauncher = new AppLauncherField(controller, content, STYLE_CONTENT, STYLE_LINK);
                            // Registering the field lets the panel's enable and popup-update loops
                            // reach it.
                            appLauncherFields.add(appLauncher);
                            return appLauncher;
                        } catch (final BadLocationException e) {
                            LOG.error("Error while creating an AppLauncherField : {}", e.getMessage());
                            // If the element's text cannot be read, the error is logged and
                            // ComponentView's default lookup of a component in the element's
                            // attributes is used.
                            return super.createComponent();
                        }
                    }
                };
            }
            return super.create(elem);
        }

        /**
         * The class attribute is split on whitespace and matched by exact token, so "box
         * appLauncher" matches while "appLauncherBox" does not, and a missing or non-String
         * attribute gives false.
         */
        private static boolean hasClass(final Element element, final String classname) {
            final Object classes = element.getAttributes().getAttribute(HTML.Attribute.CLASS);
            if (classes instanceof String) {
                return Arrays.asList(((String) classes).split("\\s+")).contains(classname);
            }
            return false;
        }

        private static String getContent(final Element element) throws BadLocationException {
            final int startOffset = element.getStartOffset();
            final int endOffset = element.getEndOffset();
            // The text runs from the start offset for (end minus start) characters, for example
            // offsets 10 to 25 read 15 characters, and trim strips surrounding whitespace such as
            // a trailing newline.
            return element.getDocument().getText(startOffset, endOffset - startOffset).trim();
        }
    }

}
