/*
 * Windows launcher that sets a fixed AppUserModelID for the process, then hands the unchanged
 * arguments to the shared MainCommon startup.
 */
package com.belnelio.cra;

import com.belnelio.cra.tools.AppUserModelIDUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainWindows {

    private static final Logger LOG = LoggerFactory.getLogger(MainWindows.class);

    private static final String APP_USER_MODEL_ID = "Marlink.XChange.URA";

    public static void main(String... args) throws IOException {

        LOG.info("Launch ura windows");

        // Give the process an explicit AppUserModelID before starting the application.
        AppUserModelIDUtil.setAppUserModelID(APP_USER_MODEL_ID);

        // Reached only if the ID call succeeded; a failing HRESULT throws first and startup never
        // runs.
        MainCommon.main(args);
    }
}
