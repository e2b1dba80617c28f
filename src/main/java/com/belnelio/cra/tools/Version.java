/*
 * Parses and orders version strings of the form major.minor.patch with an optional -release
 * suffix. The release is split into a leading alphabetic part and a trailing number. compareTo
 * orders by major, minor and patch, then by the release number, then by the release letters.
 * compare parses two strings and applies it.
 */
package com.belnelio.cra.tools;

import java.util.Objects;

public class Version implements Comparable<Version> {
	public final int major;
	public final int minor;
	public final int patch;
	public final String release;
	private final int releaseNumericPart;
	private final String releaseStringPart;

	public Version(String value) {
		int releaseSeparator = value.indexOf('-');
		if (releaseSeparator < 0) {
			releaseNumericPart = 0;
			releaseStringPart = "";
			release = "";
		} else {
			release = value.substring(releaseSeparator + 1);
			int charPart;
			// Counts the leading letters: for rc2 charPart ends at 2, giving string part rc and
			// numeric part 2, while beta keeps numeric part 0.
			for (charPart = 0; charPart < release.length() && Character.isAlphabetic(release.charAt(charPart)); charPart++);
			if (charPart < release.length()) {
				releaseNumericPart = Integer.parseInt(release.substring(charPart));
				releaseStringPart = release.substring(0, charPart);
			} else {
				releaseNumericPart = 0;
				releaseStringPart = release;
			}
			value = value.substring(0, releaseSeparator);
		}
		// Splits on a literal dot; anything other than exactly three parts, or any part that is
		// not an integer, throws.
		String[] components = value.split("[.]");
		if (components.length != 3)
			throw new IllegalArgumentException("Invalid version: " + value);
		major = Integer.parseInt(components[0]);
		minor = Integer.parseInt(components[1]);
		patch = Integer.parseInt(components[2]);
	}

	@Override
	public int hashCode() {
		return Objects.hash(major, minor, patch, release, releaseNumericPart, releaseStringPart);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Version))
			return false;
		Version v = (Version) obj;
		return major == v.major
				&& minor == v.minor
				&& patch == v.patch
				&& release.equals(v.release);
	}

	@Override
	public int compareTo(Version version) {
		// Example: 1.2.3-rc2 sorts after 1.2.3-rc1, and also after plain 1.2.3, whose release
		// number is 0.
		if (major != version.major)
			return Integer.compare(major, version.major);
		else if (minor != version.minor)
			return Integer.compare(minor, version.minor);
		else if (patch != version.patch)
			return Integer.compare(patch, version.patch);
		else if (releaseNumericPart != version.releaseNumericPart)
			return Integer.compare(releaseNumericPart, version.releaseNumericPart);
		else
			return releaseStringPart.compareTo(version.releaseStringPart);
	}

	public static int compare(String v1, String v2) {
		Version version1 = new Version(v1);
		Version version2 = new Version(v2);
		return version1.compareTo(version2);
	}
}
