package com.belnelio.cra.view.common;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.controller.applauncher.IAppLauncherController;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.dialogs.ErrorFlatMessageDialog;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Launcher field with popup allowing to launch other software
 * 
 */
public class AppLauncherField extends JTextField {

    /**
     * Logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AppLauncherField.class);

    /** Serial version ID */
    private static final long serialVersionUID = 1L;

    /** Pattern to use for empty data */
    private static final String PATTERN_FOR_EMPTY_DATA = GuiLabels.getInstance().getString("REMOTE_STATUS_NO_DATA");

    /** Copy menu item */
    private JMenuItem copyItem;
    /** Popup menu */
    private JPopupMenu popupMenu;
    /** List of application launch items */
    private List<JMenuItem> appItemList;

    /** Controller */
    private IAppLauncherController controller;

    /** Launcher is enabled and can be used */
    private boolean isLauncherEnabled;

    /** Default style */
    private AvailableStyle defaultStyle;

    /** Link style */
    private AvailableStyle linkStyle;

    /**
     * Constructor
     *
     * @param controller Application launcher controller
     */
    public AppLauncherField(IAppLauncherController controller) {
        // Store controller
        this.controller = controller;

        // Store styles
        defaultStyle = AvailableStyle.LABEL_2;
        // These styles are the ones applied by setEnabledAppLaunchItems(false) at the end of this
        // constructor.
        linkStyle = AvailableStyle.LINK_2;

        // Build menus
        buildMenus();
        // Must come after buildMenus, which creates popupMenu and copyItem, and after the
        // controller is stored, since the controller supplies the app mapping.
        updatePopup();

        // Configure field
        configure();
        // Add popup listener
        addMouseListener(new PopupListener());

        // At creation time, disable launch events
        setEnabledAppLaunchItems(false);
    }

    /**
     * Constructor
     *
     * @param boxController Application launcher controller
     * @param text          Text of the field
     */
    public AppLauncherField(IAppLauncherController boxController, String text) {
        // The text is set after full construction, so the empty-text placeholder override applies.
        this(boxController);
        setText(text);
    }

    /**
     * Constructor
     *
     * @param boxController Application launcher controller
     * @param text          Text of the field
     * @param defaultStyle  Style used when the launcher is disabled
     * @param linkStyle     Style used when the launcher is enabled
     */
    public AppLauncherField(IAppLauncherController boxController, String text, AvailableStyle defaultStyle,
            AvailableStyle linkStyle) {
        this(boxController, text);
        // These styles replace the ones already applied by the base constructor. They are applied
        // immediately for the current launcher state.
        this.defaultStyle = defaultStyle;
        this.linkStyle = linkStyle;
        setEnabledAppLaunchItems(isLauncherEnabled);
    }

    /**
     * Configures field
     */
    private void configure() {
        // Text horizontally to the left
        setHorizontalAlignment(LEADING);
        // No border, transparent background
        setBorder(BorderFactory.createEmptyBorder());
        setBackground(new Color(0, 0, 0, 0));
        // No edition
        setEditable(false);
        // No focus
        setFocusable(false);
        // Black selection color
        setSelectionColor(new Color(0, 0, 0));
    }

    /**
     * Configures application launch item enability
     *
     * @param enabled Enable flag
     */
    public void setEnabledAppLaunchItems(boolean enabled) {
        // The style is the visible cue. isLauncherEnabled is what actually gates left-click
        // launching and the enabled state of the app items.
        if (enabled) {
            Styles.getInstance().applyStyle(this, linkStyle);
        } else {
            Styles.getInstance().applyStyle(this, defaultStyle);
        }

        // Update application launch items enability
        isLauncherEnabled = enabled;
    }

    /**
     * Builds the menus
     */
    private void buildMenus() {
        popupMenu = new JPopupMenu();
        copyItem = new JMenuItem(new CopyAction(this));
        copyItem.setText(GuiLabels.getInstance().getString("MENU_COPY"));
    }

    /**
     * Updates the popup
     */
    public void updatePopup() {
        // The menu is rebuilt from scratch on every call, and the same copy item is reused each
        // time.
        popupMenu.removeAll();
        popupMenu.add(copyItem);
        popupMenu.addSeparator();

        // Updates the application list items
        HashMap<String, String> appMapping = this.controller.getAppLauncherMapping();
        // appItemList is not reset in this branch, so it stays null if no application was ever
        // listed.
        if (appMapping.isEmpty()) {
            JMenuItem noApp = new JMenuItem(GuiLabels.getInstance().getString("MENU_APPS_NONE"));
            noApp.setEnabled(false);
            popupMenu.add(noApp);
        } else {
            appItemList = new ArrayList<>();
            List<String> keysOrdered = new ArrayList<>(appMapping.keySet());
            // HashMap order is unspecified, so keys are sorted for a stable menu, e.g. "alpha",
            // "Beta", "gamma".
            Collections.sort(keysOrdered, String.CASE_INSENSITIVE_ORDER);
            for (String appKey : keysOrdered) {
                JMenuItem currentApp = new JMenuItem(appKey);
                // The key is the menu label, and each listener captures its own command value.
                currentApp.addActionListener(new launchAppListener(appMapping.get(appKey)));
                // maybeShowPopup resets this to isLauncherEnabled before every display.
                currentApp.setEnabled(Boolean.TRUE);
                popupMenu.add(currentApp);
                appItemList.add(currentApp);
            }
        }
    }

    private void displayErrorMessage() {
        new ErrorFlatMessageDialog(MainApp.getMainFrame(), GuiLabels.getInstance().getString("MENU_APPS_NOT_FOUND"));
    }

    private class launchAppListener implements ActionListener {
        /** Command of the application to launch */
        private String applicationCommand;

        /**
         * Constructor
         *
         * @param applicationCommand Command of the application to launch
         */
        public launchAppListener(String applicationCommand) {
            this.applicationCommand = applicationCommand;
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * java.awt. event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // Logged before launching, so the attempt is recorded even if the launch throws.
                // The field text is what gets passed as the launch target.
                XmlLogParser.logMessage("C006M0115", LOGGER, AppLauncherField.this.getText(), this.applicationCommand);
                AppLauncherField.this.controller.launchApp(AppLauncherField.this.getText(), this.applicationCommand);
            } catch (IOException e1) {
                // Only IOException shows the error dialog; other exceptions propagate to the event
                // thread.
                displayErrorMessage();
            }
        }

    }

    /**
     * Popup listener
     * 
     *
     */
    private class PopupListener extends MouseAdapter {
        /*
         * (non-Javadoc)
         *
         * @see
         * java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
         */
        @Override
        public void mousePressed(MouseEvent e) {
            // If the popup was not displayed, the left mouse button
            // was pressed and the launcher is enabled, launch the default application
            if (!maybeShowPopup(e) && SwingUtilities.isLeftMouseButton(e) && isLauncherEnabled) {
                // A left press that is not a popup trigger launches the default application
                // synchronously on the event thread. If the field is empty, the placeholder text
                // is passed.
                try {
                    AppLauncherField.this.controller.launchDefaultApp(AppLauncherField.this.getText());
                } catch (IOException exception) {
                    displayErrorMessage();
                }
            }

        }

        /*
         * (non-Javadoc)
         *
         * @see
         * java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            // Release only shows the popup and never launches.
            maybeShowPopup(e);
        }

        /**
         * Displays the popup if the appropriate action is done
         *
         * @param e Mouse event
         * @return true if the popup was displayed
         */
        private boolean maybeShowPopup(MouseEvent e) {
            boolean popupDisplayed = false;
            if (e.isPopupTrigger()) {
                // No application items exist when no application is configured
                if (appItemList != null) {
                    for (JMenuItem appItem : appItemList) {
                        // The enabled state is applied when the popup is shown rather than in
                        // setEnabledAppLaunchItems.
                        appItem.setEnabled(isLauncherEnabled);
                    }
                }
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
                popupDisplayed = true;
            }
            return popupDisplayed;
        }
    }

    /**
     * Sets the text of the field. Overridden to display a placeholder for empty text
     */
    @Override
    public void setText(String text) {
        // Null or whitespace-only text shows the placeholder, and getText then returns the
        // placeholder instead of empty text.
        if (null == text || text.trim().isEmpty()) {
            super.setText(PATTERN_FOR_EMPTY_DATA);
        } else {
            super.setText(text);
        }
    }

}
