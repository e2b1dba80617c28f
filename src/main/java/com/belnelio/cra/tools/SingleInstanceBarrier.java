/*
 * Guards against a second running copy by binding a server socket on a configured local port and
 * keeping it in a static field. Port, retry count and retry delay are read from Configuration
 * once, when the class loads. acquire tries to bind, and waits and retries while the port is
 * taken. It throws IsNotSingleInstanceException when it gives up or meets any other bind error.
 */
package com.belnelio.cra.tools;

import com.belnelio.cra.clients.IsNotSingleInstanceException;
import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.config.keys.IntegerConfigurationKey;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SingleInstanceBarrier {
    private static final Logger LOGGER = LoggerFactory.getLogger(SingleInstanceBarrier.class);
    private static final int MAX_RETRIES = Configuration.getInstance().getIntegerPropertie(IntegerConfigurationKey.SINGLE_INSTANCE_MAX_RETRY);
    private static final long RETRY_DELAY = Configuration.getInstance().getIntegerPropertie(IntegerConfigurationKey.SINGLE_INSTANCE_RETRY_DELAY);
    private static final int SINGLE_INSTANCE_PORT = Configuration.getInstance().getIntegerPropertie(IntegerConfigurationKey.SINGLE_INSTANCE_PORT);
    /**
     * While this is non-null the port stays bound by this process, and a later acquire skips the
     * loop and returns at once.
     */
    private static ServerSocket socket = null;

    public static void acquire() throws IsNotSingleInstanceException {
        int count = 0;
        LOGGER.debug("Trying to acquire single instance socket...");
        // count++ is a post-increment, so with MAX_RETRIES at 3 binds are tried at count 1, 2 and
        // 3; with 0 or less none is tried and the check below throws.
        while (socket == null && count++ < MAX_RETRIES) {
            try {
                socket = new ServerSocket(SINGLE_INSTANCE_PORT);
                LOGGER.info("Single instance socket successfully bound");
            } catch (BindException e) {
                LOGGER.info("Single instance socket already bound. [{}/{}]", count, MAX_RETRIES);
                LOGGER.debug(e.toString());
                try {
                    Thread.sleep(RETRY_DELAY);
                } catch (InterruptedException e1) {
                    LOGGER.error(e1.getMessage());
                    LOGGER.debug(e1.toString());
                }
            } catch (IOException | SecurityException | IllegalArgumentException e) {
                LOGGER.error("Unexpected error while trying to bind single instance socket: {}", e.getMessage());
                LOGGER.debug("Exception caught:", e);
                throw new IsNotSingleInstanceException(e.toString());
            }
        }
        if (null == socket) {
            throw new IsNotSingleInstanceException("ERROR_IS_NOT_SINGLE_INSTANCE");
        }
    }
}
