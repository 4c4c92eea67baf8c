package com.normetra.mobile.models;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Handles version string comparisons.
 */

public class Version implements Comparable<Version> {

	private final String BASE_VERSION = "0";
	private String versionString;

	/**
	 * Handles version string comparisons
	 *
	 * @param versionString Supports typical formats such as 1, 1.0, and 1.0.0, etc.
	 */

	public Version(String versionString) {
		this.versionString = versionString;
		// A null, blank or non-numeric string becomes "0", so compareTo can always parse every
		// part.
		if (!isValid()) {			// Start with base version in case of invalid string
			this.versionString = BASE_VERSION;
		}
	}

	/**
	 * Constructor of the version class
	 * @param byteArray Version number represented as four bytes.
	 *         b3 and b2 are the first two version parts,
	 *         b0 and b1 form the third part as a little-endian short.
	 */

	public Version(byte[] byteArray) {

		// Any other length gives "0". Bytes are read as unsigned, so each part is never negative.
		if (byteArray.length != 4)  // Needs 4 8-bit bytes
			this.versionString = BASE_VERSION;
		else {
			// Example: bytes {0x05, 0x01, 0x02, 0x03} give "3.2.261", because 0x0105 is 261.
			this.versionString = (byteArray[3] & 0xFF) + "." + (byteArray[2] & 0xFF) + "." +
					(ByteBuffer.wrap(new byte[]{byteArray[0], byteArray[1]}).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF);
		}
	}

	/**
	 * Gets version string
	 *
	 * @return Version string
	 */

	public String getVersionString() {
		return versionString;
	}

	/**
	 * Gets array of version parts. So version string 1.0.0 would return array={1,0,0}
	 *
	 * @return Array of the version parts.
	 * @see #compareTo
	 */

	private String[] getVersionParts() {
		return versionString.trim().split("\\.+");
	}

	/**
	 * Validates the version string for form a bunch of decimal delimited number forms. For example:
	 * <ul>
	 * <li>Valid: 1.0  2.1.0  1.2.3.4.5.6 1</li>
	 * <li>Not valid: "1.3 a.b  c.d.e</li>
	 * </ul>
	 *
	 * @return True = the version string is a sequence of numbers that consititue a valid version.<br/>
	 * False otherwise.
	 */

	public boolean isValid() {
		// The pattern also accepts "1..2" and "1."; split treats repeated dots as one. Parts too
		// large for int still fail to parse.
		return versionString != null && versionString.trim().length() > 0 && versionString.trim().matches("(\\d+\\.*)+");
	}

	/**
	 * Compares two version strings to see which version is newer, or equal.
	 *
	 * @param v1 Version to compare
	 * @return Comparison results of:
	 * <ul>
	 * <li>1: if {@code this} is newer version</li>
	 * <li>0: if both versions are exactly the same</li>
	 * <li>-1: if {@code this} version is an older version.</li>
	 * </ul>
	 */

	@Override
	public int compareTo(Version v1) {
		// Missing parts count as 0, so "1.0" equals "1" and "1.0.1" is newer than "1".
		int v1VersionParts, v2VersionParts, longerOfTheTwo = Math.max(this.getVersionParts().length, v1.getVersionParts().length);

		for (int i = 0; i < longerOfTheTwo; i++) {
			v1VersionParts = (i < this.getVersionParts().length) ? Integer.parseInt(this.getVersionParts()[i]) : 0;
			v2VersionParts = (i < v1.getVersionParts().length) ? Integer.parseInt(v1.getVersionParts()[i]) : 0;

			// Otherwise, see if one is greater or lesser
			if (v1VersionParts > v2VersionParts) { return 1; } else if (v1VersionParts < v2VersionParts) { return -1; }
		}
		return 0; // Must be exactly the same
	}
}
