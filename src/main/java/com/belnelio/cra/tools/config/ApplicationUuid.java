/*
 * Supplies a host identifier read from a uuid file, by default in the working directory. The first
 * getUuid call loads it and caches it on the instance. If the file is missing, a random UUID is
 * generated, logged and written there. A failed write is only logged, so a later instance
 * generates yet another one.
 */
package com.belnelio.cra.tools.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationUuid {
	private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationUuid.class);

	public static final String UUID_FILE = "uuid";

	private final Path uuidPath;
	private String uuid = null;

	public ApplicationUuid() {
		this(Paths.get(System.getProperty("user.dir"), UUID_FILE));
	}

	ApplicationUuid(Path uuidPath) {
		this.uuidPath = uuidPath;
	}

	public String getUuid() throws IOException {
		if (uuid == null)
			loadUuid();
		return uuid;
	}

	private void loadUuid() throws IOException {
		if (Files.exists(uuidPath))
			uuid = new String(Files.readAllBytes(uuidPath));
		else {
			uuid = generateUuid();
			LOGGER.warn("Unable to find Host-Identifier, a temporary one has been generated: {}", uuid);
			try {
				Files.write(uuidPath, uuid.getBytes());
			} catch (IOException e) {
				LOGGER.error("Unable to save the temporary UUID: {}", e.getMessage());
			}
		}
	}

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}
}
