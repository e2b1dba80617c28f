package com.belnelio.cra.tools.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.StandIns;
import com.belnelio.cra.cli.GenerateUuid;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The host identifier (the uuid file): written once by GenerateUuid, the installer's helper, and
 * read by the program, which writes one itself when it is missing.
 */
class HostIdentifierTest {

	@TempDir
	Path dir;

	private String output;

	@Test
	void generateUuidWritesTheIdentifierOnceAndKeepsAValidOne() throws Exception {
		Path uuid = dir.resolve("uuid");
		assertEquals(0, generateUuid(dir.toString()));
		String written = Files.readString(uuid);
		assertEquals(written, UUID.fromString(written).toString(), "a UUID with no newline");

		assertEquals(0, generateUuid(dir.toString()));
		assertEquals(written, Files.readString(uuid));

		Files.writeString(uuid, "too-short");
		assertEquals(0, generateUuid(dir.toString()));
		String replaced = Files.readString(uuid);
		assertEquals(replaced, UUID.fromString(replaced).toString());

		assertEquals(1, generateUuid());
		assertTrue(output.contains("Usage: java " + GenerateUuid.class.getName() + " "), output);
	}

	@Test
	void programKeepsTheIdentifierItFindsAndWritesOneWhenMissing() throws Exception {
		Path uuid = dir.resolve("uuid");
		String generated = new ApplicationUuid(uuid).getUuid();
		assertEquals(generated, Files.readString(uuid));
		assertEquals(generated, new ApplicationUuid(uuid).getUuid());
	}

	/** Runs java GenerateUuid with those arguments, as the installer does; returns its status. */
	private int generateUuid(String... args) throws Exception {
		Process process = StandIns.startMain(GenerateUuid.class.getName(), args);
		output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return process.waitFor();
	}
}
