/*
 * Holds fixed test key and certificate material as arrays of two-digit hex strings and hands it
 * out as bytes or as PEM text. Each public getter runs its array through hexArrayToBytes on every
 * call, so every caller gets a newly built byte array. The client and sub-CA getters then pass
 * those bytes to the CertificateUtility singleton's buildPemCert and return its string, while the
 * private key and root CA getters return the raw bytes. No shown code writes to the arrays after
 * class loading; they are only read, so results stay the same from call to call.
 */
package com.normetra.mobile.utils.basestation;

import com.normetra.mobile.utils.lock.CertificateUtility;

import java.util.ArrayList;
import java.util.List;

import org.spongycastle.util.encoders.Hex;

/**
 * All members are static, so callers reach the material through the class itself, and no instance
 * state exists to set up or share between calls.
 */
public class TestKeysAndCertificates {
    // Private Key Hex String
    private static String[] privateKey = {
        "00",
        "00",
        "00",
        "00"
    };

    // Client Certificate Hex String
    private static String[] clientCert = { "30", "82", "01", "8d", "30", "82", "01", "32", "02", "02", "10", "02",
        "30", "0a", "06", "08", "2a", "86", "48", "ce", "3d", "04", "03", "02", "30", "5d", "31", "26", "30", "24",
        "06", "03", "55", "04", "03", "0c", "1d", "49", "6e", "74", "65", "72", "6e", "61", "6c", "20", "45", "43",
        "43", "20", "53", "55", "42", "20", "43", "41", "20", "53", "75", "62", "43", "41", "5f", "41", "50", "50",
        "31", "0b", "30", "09", "06", "03", "55", "04", "08", "0c", "02", "4d", "41", "31", "0b", "30", "09", "06",
        "03", "55", "04", "06", "13", "02", "55", "53", "31", "19", "30", "17", "06", "03", "55", "04", "0a", "0c",
        "10", "53", "69", "6d", "70", "6c", "69", "53", "61", "66", "65", "2c", "20", "49", "6e", "63", "2e", "30",
        "1e", "17", "0d", "32", "30", "30", "34", "30", "38", "31", "33", "31", "36", "31", "31", "5a", "17", "0d",
        "33", "30", "30", "34", "30", "36", "31", "33", "31", "36", "31", "31", "5a", "30", "46", "31", "0b", "30",
        "09", "06", "03", "55", "04", "06", "13", "02", "55", "53", "31", "0b", "30", "09", "06", "03", "55", "04",
        "08", "0c", "02", "4d", "41", "31", "19", "30", "17", "06", "03", "55", "04", "0a", "0c", "10", "53", "69",
        "6d", "70", "6c", "69", "53", "61", "66", "65", "2c", "20", "49", "6e", "63", "2e", "31", "0f", "30", "0d",
        "06", "03", "55", "04", "03", "0c", "06", "63", "6c", "69", "65", "6e", "74", "30", "59", "30", "13", "06",
        "07", "2a", "86", "48", "ce", "3d", "02", "01", "06", "08", "2a", "86", "48", "ce", "3d", "03", "01", "07",
        "03", "42", "00", "04", "e5", "20", "a2", "b4", "46", "7c", "a8", "a6", "8b", "22", "a6", "a6", "da", "38",
        "0d", "99", "28", "cb", "5c", "8e", "4c", "eb", "58", "8e", "26", "43", "d7", "43", "ef", "5c", "bc", "3f",
        "1c", "a5", "a6", "68", "f2", "00", "7f", "a7", "32", "10", "51", "4c", "93", "91", "bb", "df", "11", "7f",
        "be", "0e", "97", "c3", "fd", "21", "bd", "e5", "63", "76", "9c", "c5", "e9", "c5", "30", "0a", "06", "08",
        "2a", "86", "48", "ce", "3d", "04", "03", "02", "03", "49", "00", "30", "46", "02", "21", "00", "f8", "3f",
        "0f", "22", "fc", "5c", "88", "fd", "5f", "dd", "ef", "a4", "4d", "3c", "57", "bc", "6f", "ff", "13", "09",
        "3a", "94", "b4", "bc", "77", "8b", "4f", "49", "3d", "74", "21", "7e", "02", "21", "00", "d7", "f5", "0b",
        "a7", "b3", "1e", "bc", "45", "a6", "c5", "a6", "96", "3a", "52", "cb", "70", "05", "ca", "f5", "8d", "c4",
        "5f", "b2", "d6", "20", "9b", "a7", "38", "32", "be", "4f", "4f" };

    // Sub CA Hex String
    private static String[] subCACert = { "30", "82", "01", "e0", "30", "82", "01", "86", "a0", "03", "02", "01",
        "02", "02", "02", "10", "00", "30", "0a", "06", "08", "2a", "86", "48", "ce", "3d", "04", "03", "02", "30",
        "54", "31", "0b", "30", "09", "06", "03", "55", "04", "06", "13", "02", "55", "53", "31", "0b", "30", "09",
        "06", "03", "55", "04", "08", "0c", "02", "4d", "41", "31", "19", "30", "17", "06", "03", "55", "04", "0a",
        "0c", "10", "53", "69", "6d", "70", "6c", "69", "53", "61", "66", "65", "2c", "20", "49", "6e", "63", "2e",
        "31", "1d", "30", "1b", "06", "03", "55", "04", "03", "0c", "14", "49", "6e", "74", "65", "72", "6e", "61",
        "6c", "20", "45", "43", "43", "20", "52", "6f", "6f", "74", "20", "43", "41", "30", "1e", "17", "0d", "32",
        "30", "30", "34", "30", "38", "31", "33", "31", "36", "31", "31", "5a", "17", "0d", "33", "30", "30", "34",
        "30", "36", "31", "33", "31", "36", "31", "31", "5a", "30", "5d", "31", "26", "30", "24", "06", "03", "55",
        "04", "03", "0c", "1d", "49", "6e", "74", "65", "72", "6e", "61", "6c", "20", "45", "43", "43", "20", "53",
        "55", "42", "20", "43", "41", "20", "53", "75", "62", "43", "41", "5f", "41", "50", "50", "31", "0b", "30",
        "09", "06", "03", "55", "04", "08", "0c", "02", "4d", "41", "31", "0b", "30", "09", "06", "03", "55", "04",
        "06", "13", "02", "55", "53", "31", "19", "30", "17", "06", "03", "55", "04", "0a", "0c", "10", "53", "69",
        "6d", "70", "6c", "69", "53", "61", "66", "65", "2c", "20", "49", "6e", "63", "2e", "30", "59", "30", "13",
        "06", "07", "2a", "86", "48", "ce", "3d", "02", "01", "06", "08", "2a", "86", "48", "ce", "3d", "03", "01",
        "07", "03", "42", "00", "04", "c9", "e0", "18", "da", "2f", "e2", "ee", "34", "1d", "19", "e1", "09", "c9",
        "d0", "a0", "c0", "7e", "77", "04", "b2", "0f", "cd", "ba", "75", "66", "2f", "07", "fc", "f3", "0c", "a2",
        "af", "c0", "19", "4f", "53", "11", "8b", "42", "b5", "55", "44", "65", "26", "b3", "5e", "19", "08", "e0",
        "e2", "0a", "11", "74", "99", "12", "5b", "b6", "81", "eb", "37", "a9", "6b", "9a", "63", "a3", "3f", "30",
        "3d", "30", "0f", "06", "03", "55", "1d", "13", "01", "01", "ff", "04", "05", "30", "03", "01", "01", "ff",
        "30", "1d", "06", "03", "55", "1d", "0e", "04", "16", "04", "14", "a0", "6c", "92", "53", "84", "87", "30",
        "2d", "85", "15", "bb", "55", "fd", "9c", "39", "6e", "a3", "81", "65", "1d", "30", "0b", "06", "03", "55",
        "1d", "0f", "04", "04", "03", "02", "01", "06", "30", "0a", "06", "08", "2a", "86", "48", "ce", "3d", "04",
        "03", "02", "03", "48", "00", "30", "45", "02", "21", "00", "f1", "59", "72", "63", "89", "cd", "10", "5c",
        "e8", "fb", "4f", "49", "50", "9c", "58", "bc", "37", "05", "b5", "d9", "91", "32", "fc", "79", "99", "57",
        "eb", "15", "45", "d5", "28", "cd", "02", "20", "65", "0f", "e6", "dd", "b5", "da", "f3", "a4", "ce", "03",
        "bc", "37", "33", "53", "e9", "12", "44", "99", "66", "99", "34", "44", "99", "7a", "02", "79", "ad", "52",
        "77", "78", "ff", "33" };

    // Root CA Hex String
    private static String[] rootCACert = { "30", "82", "01", "98", "30", "82", "01", "3e", "02", "09", "00", "d2",
        "bf", "f8", "90", "5e", "a9", "73", "4c", "30", "0a", "06", "08", "2a", "86", "48", "ce", "3d", "04", "03",
        "02", "30", "54", "31", "0b", "30", "09", "06", "03", "55", "04", "06", "13", "02", "55", "53", "31", "0b",
        "30", "09", "06", "03", "55", "04", "08", "0c", "02", "4d", "41", "31", "19", "30", "17", "06", "03", "55",
        "04", "0a", "0c", "10", "53", "69", "6d", "70", "6c", "69", "53", "61", "66", "65", "2c", "20", "49", "6e",
        "63", "2e", "31", "1d", "30", "1b", "06", "03", "55", "04", "03", "0c", "14", "49", "6e", "74", "65", "72",
        "6e", "61", "6c", "20", "45", "43", "43", "20", "52", "6f", "6f", "74", "20", "43", "41", "30", "1e", "17",
        "0d", "32", "30", "30", "34", "30", "38", "31", "33", "31", "36", "31", "31", "5a", "17", "0d", "33", "30",
        "30", "34", "30", "36", "31", "33", "31", "36", "31", "31", "5a", "30", "54", "31", "0b", "30", "09", "06",
        "03", "55", "04", "06", "13", "02", "55", "53", "31", "0b", "30", "09", "06", "03", "55", "04", "08", "0c",
        "02", "4d", "41", "31", "19", "30", "17", "06", "03", "55", "04", "0a", "0c", "10", "53", "69", "6d", "70",
        "6c", "69", "53", "61", "66", "65", "2c", "20", "49", "6e", "63", "2e", "31", "1d", "30", "1b", "06", "03",
        "55", "04", "03", "0c", "14", "49", "6e", "74", "65", "72", "6e", "61", "6c", "20", "45", "43", "43", "20",
        "52", "6f", "6f", "74", "20", "43", "41", "30", "59", "30", "13", "06", "07", "2a", "86", "48", "ce", "3d",
        "02", "01", "06", "08", "2a", "86", "48", "ce", "3d", "03", "01", "07", "03", "42", "00", "04", "ba", "b6",
        "50", "ca", "6c", "3f", "12", "f7", "9d", "f3", "30", "79", "bf", "41", "8f", "3c", "f8", "1e", "b4", "37",
        "09", "3a", "98", "9d", "cb", "37", "cf", "b9", "1d", "73", "a2", "35", "8e", "b8", "e6", "63", "80", "61",
        "52", "a3", "e3", "3d", "bd", "b6", "bb", "4b", "33", "54", "96", "ab", "6c", "ba", "89", "3c", "c0", "a6",
        "63", "ea", "77", "74", "2c", "e9", "80", "77", "30", "0a", "06", "08", "2a", "86", "48", "ce", "3d", "04",
        "03", "02", "03", "48", "00", "30", "45", "02", "21", "00", "ef", "90", "de", "ff", "bc", "0b", "ee", "c4",
        "16", "c5", "1c", "e3", "7b", "9f", "4f", "f4", "b8", "03", "12", "cf", "4a", "83", "f5", "aa", "ab", "28",
        "5a", "be", "d1", "88", "1f", "b7", "02", "20", "3c", "40", "82", "25", "60", "03", "a5", "b1", "28", "b1",
        "03", "3b", "d2", "0a", "08", "a8", "b0", "0b", "e5", "7b", "0e", "ed", "23", "f4", "8a", "82", "22", "44",
        "a5", "e4", "e0", "6a" };

    // Converts the Hex strings into bytes. Uses the String array to build
    // a list of bytes, converts into a bytes array, and returns the resulting
    // byte array.
    private static byte[] hexArrayToBytes(String[] hexArray) {
        // Each entry is decoded on its own and collected as a boxed Byte first, then copied into a
        // primitive array below. The list grows one element per input string, so its final size
        // always equals the input array's length.
        List<Byte> byteList = new ArrayList<>();
        for (String hexVal : hexArray) {
            // Hex.decode turns a string of hex digits into bytes, two digits per byte, so an entry
            // such as "8d" gives the single byte 0x8d, which Java stores as -115 because byte is
            // signed. Only index 0 is kept, so any further bytes decoded from a longer entry would
            // be silently dropped rather than reported.
            byteList.add(Hex.decode(hexVal)[0]);
        }

        // The array is sized from the list, so an input array with no entries produces a
        // zero-length result rather than an error.
        byte[] byteArr = new byte[byteList.size()];
        // Unboxes each Byte into the primitive array in the same order as the input strings. For
        // example, {"30", "82"} becomes the list [0x30, 0x82] and then the array {48, -126}.
        for (int i = 0; i < byteList.size(); i++) {
            byteArr[i] = byteList.get(i);
        }

        // A new array is built on every call, so a caller that changes the returned bytes does not
        // affect the stored hex strings or what later calls return.
        return byteArr;
    }

    /**
     * Returns the key as raw bytes with no further conversion. Because the decoding runs again
     * each time, repeated calls give separate arrays with equal contents.
     */
    public static byte[] getPrivateKey() {
        return hexArrayToBytes(privateKey);
    }

    public static String getClientCert() {
        // Decoding must finish first, since buildPemCert takes the raw byte array; the getter does
        // no checking of those bytes itself.
        byte[] bytes = hexArrayToBytes(clientCert);
        // The text returned comes entirely from CertificateUtility's buildPemCert. This getter
        // only chooses which bytes it receives, so any change to the PEM layout belongs in that
        // utility rather than here.
        return CertificateUtility.getInstance().buildPemCert(bytes);
    }

    public static String getSubCACert() {
        // Follows the same decode-then-format path as the client certificate, differing only in
        // the source array, so the two getters return text built the same way from different
        // bytes.
        byte[] bytes = hexArrayToBytes(subCACert);
        return CertificateUtility.getInstance().buildPemCert(bytes);
    }

    /**
     * Unlike the client and sub-CA certificates, this one is returned as raw bytes without passing
     * through buildPemCert, so callers that need the text form must convert it themselves.
     */
    public static byte[] getRootCACert() {
        return hexArrayToBytes(rootCACert);
    }
}
