/*
 * Provides one shared ViewPreferences that loads the preferences file when created and reads typed
 * view settings through the inherited AbstractPreferences getters. The first getInstance call
 * builds the object, which runs loadPreferences; later calls return that same object.
 * getResolution turns the stored text into a ScreenResolution and falls back when the text matches
 * no constant.
 */
package com.belnelio.cra.tools.preferences.view;

import com.belnelio.cra.URA;
import com.belnelio.cra.tools.preferences.AbstractPreferences;

import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewPreferences extends AbstractPreferences {

    private static final Logger LOG = LoggerFactory.getLogger(ViewPreferences.class);

    private static final String PREFERENCE_FILE = "preferences.cfg";

    private static ViewPreferences instance;


    private ViewPreferences() {
        // singleton
        loadPreferences();
    }

    public static ViewPreferences getInstance() {
        if (instance == null) {
            instance = new ViewPreferences();
        }
        return instance;
    }

    public void loadPreferences() {
        // Points the inherited loader at preferences.cfg inside URA.PERSISTENT_FOLDER under the
        // name "preferences"; public, so callers may invoke it again after construction.
        loadPreferences("preferences", Paths.get(URA.PERSISTENT_FOLDER, PREFERENCE_FILE));
    }

    public boolean showAll() {
        return getBooleanProperty(ViewPreferenceKeysEnum.SHOW_ALL_KEY);
    }

    public boolean darkMode() {
        return getBooleanProperty(ViewPreferenceKeysEnum.DARK_MODE_KEY);
    }

    public ScreenResolution getResolution() {
        final String resolution = getProperty(ViewPreferenceKeysEnum.RESOLUTION_KEY);

        // Null, empty or unknown text gives null; for example "1920x1080" matches no value, so the
        // branch below returns VERY_SMALL (800x600).
        final ScreenResolution ret = ScreenResolution.getScreenResolution(resolution);

        if (ret == null) {
            LOG.warn("Invalid screen resolution in preference file: {}", resolution);
            LOG.info("Minimal resolution taken into account");
            return ScreenResolution.getDefaultResolution();
        } else {
            return ret;
        }
    }

}
