/*
 * Command-line entry point that makes sure a file named uuid exists in the directory given as the
 * only argument. It writes a newly generated identifier there unless the file already holds at
 * least 32 characters.
 */
package com.belnelio.cra.cli;

import com.belnelio.cra.tools.config.ApplicationUuid;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A utility class to generate a UUID
 *
 */
public class GenerateUuid {
    private static final Logger LOGGER = LoggerFactory.getLogger(GenerateUuid.class);

    public static void main(String... args) throws IOException {
        // Any argument count other than one logs the usage and ends the JVM with status 1, so
        // args[0] is read only when exactly one argument was given.
        if(args == null || args.length != 1) {
            LOGGER.warn("Usage: java {} UUID_DIRECTORY", GenerateUuid.class.getName());
            System.exit(1);
        }

        Path uuidPath = Paths.get(args[0], "uuid");

        if(Files.exists(uuidPath)) {
            String uuid = new String(Files.readAllBytes(uuidPath));
            // Only the length is checked, not the format: a file of 32 or more characters,
            // whitespace included, is kept, while a 31-character file is replaced.
            if(uuid.length() >= 32) {
                LOGGER.warn("UUID already exists and is valid, skipping generation to keep existing one");
                return;
            }
        }

        String uuid = ApplicationUuid.generateUuid();
        // With no open options, Files.write creates the file or truncates an existing one, and an
        // IOException reaches the caller.
        Files.write(uuidPath, uuid.getBytes());
        LOGGER.info("UUID has been generated: {}", uuid);
    }
}
