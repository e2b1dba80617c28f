/*
 * Runs the command-line parser in-process with System.out captured, and checks the text of the
 * usage, the version and the error cases.
 */
package com.belnelio.cra.commands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnelio.cra.tools.CommonCmdLineParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * -help and -version, from the command-line parser as MainCommon starts it.
 */
class HelpAndVersionTest {

	static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The parser's output is captured through an autoflushing stream; the finally block
		// restores System.out even if parsing throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			new CommonCmdLineParser(args).parseCommandLine();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void helpListsEveryOption() {
		String usage = run("-help");
		for (CommonCommand command : CommonCommand.values()) {
			// The trailing space keeps one option name from matching as a prefix of a longer one.
			assertTrue(usage.contains("-" + command.optionName + " "), command.optionName + " in " + usage);
		}
	}

	@Test
	void versionPrintsTheBuiltVersion() {
		// Requires a line of exactly three dotted numbers, such as 1.4.2.
		assertTrue(run("-version").lines().anyMatch(line -> line.matches("\\d+\\.\\d+\\.\\d+")));
	}

	@Test
	void anUnknownOrSecondOptionEndsInTheUsage() {
		assertTrue(run("-nope").contains("usage:"));
		// Two options at once are refused just like an unknown one.
		assertTrue(run("-list", "-state").contains("usage:"));
	}
}
