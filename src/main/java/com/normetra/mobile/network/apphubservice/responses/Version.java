package com.normetra.mobile.network.apphubservice.responses;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Version implements Comparable<Version> {

    private String versionString;
    private final String BASE_VERSION = "0";

    /**
     * Any string failing isValid, null included, is replaced by "0" so comparisons never see it.
     */
    public Version(String pVersionString) {
        versionString = pVersionString;
        if(!isValid()) {
            versionString = BASE_VERSION;
        }
    }

    /**
     * Creates a version object out of a set of device-type specific version bytes.
     * Expects a version byte array of the form [patch low byte, patch high byte, minor, major].
     *
     * @param pVersionBytes     A byte array to transform into a displayable version string.
     */
    public Version(byte[] pVersionBytes) {
        // Any length other than 4 falls back to "0" instead of reading past or short of the array.
        if(pVersionBytes.length != 4) {
            versionString = BASE_VERSION;
            return;
        }

        /* Byte Array Should be of the Following Format: [patch low byte, patch high byte, minor, major] */
        int major = pVersionBytes[3] & 0xFF;
        // Major and minor are read as unsigned bytes, so values range from 0 to 255.
        int minor = pVersionBytes[2] & 0xFF;
        int patch;

        // For the patch we need to parse and convert to little endian
        int temp = ByteBuffer.wrap(new byte[] { pVersionBytes[0], pVersionBytes[1] })
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort();

        // getShort is signed: bytes {0x10, 0x00} give patch 16, and masking keeps a high byte of
        // 0x80 or more from giving a negative patch.
        patch = temp & 0xFFFF;

        versionString = major + "." + minor + "." + patch;
    }

    public String getVersionString() {
        return versionString;
    }

    private String[] getVersionParts() {
        return versionString.trim().split("\\.+");
    }

    public boolean isValid() {
        // The pattern also allows repeated or trailing dots, as in "1..2." but not a leading dot.
        return versionString != null && versionString.trim().length() > 0 &&
                versionString.trim().matches("(\\d+\\.*)+");
    }

    /**
     * Compares version strings part by part.
     * <p/>
     * @param versionStr Version to compare against
     * @return A negative integer if this version is less than <tt>versionStr</tt>,
     * a positive integer if it is greater, zero if they are equal
     */
    @Override
    public int compareTo(Version versionStr) {
        // Missing trailing parts count as 0, so "1.2" equals "1.2.0".
        int biggest = Math.max(getVersionParts().length, versionStr.getVersionParts().length);
        for (int i = 0; i < biggest; i++) {
            // Integer.parseInt throws on parts longer than int range, and split drops trailing
            // empty parts.
            int firstPart = i < getVersionParts().length ? Integer.parseInt(getVersionParts()[i]) : 0;
            int secondPart = i < versionStr.getVersionParts().length ? Integer.parseInt(versionStr.getVersionParts()[i]) : 0;
            if (firstPart > secondPart) {
                return 1;
            } else if (firstPart < secondPart) {
                return -1;
            }
        }
        return 0;
    }

}
