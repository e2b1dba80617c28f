/*
 * Pins how Version.compare orders versions and which inputs it refuses.
 */
package com.belnelio.cra.tools;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionTest {

	@Test
	void comparesNumbersThenReleaseNumberThenLetters() {
		assertTrue(Version.compare("2.0.0", "1.9.9") > 0);
		assertTrue(Version.compare("1.10.0", "1.9.0") > 0);
		// Release numbers compare as numbers, so 2 sorts before 10.
		assertTrue(Version.compare("1.0.0-2", "1.0.0-10") < 0);
		assertTrue(Version.compare("1.0.0-rc1", "1.0.0-rc1") == 0);
	}

	@Test
	void refusesWhatIsNotThreeNumbers() {
		assertThrows(IllegalArgumentException.class, () -> Version.compare("unknown", "1.0.0"));
		// A suffix that does not parse as a release number ends in NumberFormatException.
		assertThrows(NumberFormatException.class, () -> Version.compare("1.0.0-rc4b", "1.0.0"));
	}
}
