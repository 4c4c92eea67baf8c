/*
 * Creates and checks PBKDF2-HMAC-SHA1 hashes. createHash draws a fresh random salt, derives the
 * hash through pbkdf2 and joins count, salt and hash as hex; validatePassword splits that string,
 * decodes the hex with fromHex and reruns pbkdf2 with the stored count, salt and length before
 * comparing. Both paths share pbkdf2, so the stored format and the derivation must change
 * together.
 */
package com.normetra.mobile.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Salted PBKDF2 hashes for the app lock PIN. A hash is stored as "iterations:saltHex:hashHex", so
 * validatePassword can recompute it from the entered PIN.
 */
public final class PasswordHash {

    private static final String ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final int SALT_BYTES = 24;
    private static final int HASH_BYTES = 24;
    /**
     * Only new hashes use this count; validatePassword reads the count from each stored string, so
     * changing it leaves older hashes checkable.
     */
    private static final int ITERATIONS = 1300000;

    private PasswordHash() {
    }

    public static String createHash(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] salt = new byte[SALT_BYTES];
        new SecureRandom().nextBytes(salt);
        byte[] hash = pbkdf2(password.toCharArray(), salt, ITERATIONS, HASH_BYTES);
        // With 24-byte salt and hash, the result is the count, a colon, 48 hex digits, a colon and
        // 48 more.
        return ITERATIONS + ":" + toHex(salt) + ":" + toHex(hash);
    }

    /** False for a null or malformed stored hash. */
    public static boolean validatePassword(String password, String correctHash)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (password == null || correctHash == null) return false;
        String[] parts = correctHash.split(":");
        // Anything other than exactly three colon-separated fields is treated as a mismatch.
        if (parts.length != 3) return false;
        int iterations;
        try {
            iterations = Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            return false;
        }
        byte[] salt = fromHex(parts[1]);
        byte[] hash = fromHex(parts[2]);
        if (salt == null || hash == null) return false;
        // The stored hash's length sets the derived length, so a hash of any byte count is
        // compared like for like.
        byte[] testHash = pbkdf2(password.toCharArray(), salt, iterations, hash.length);
        return MessageDigest.isEqual(hash, testHash);
    }

    private static byte[] pbkdf2(char[] password, byte[] salt, int iterations, int bytes)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The key length is in bits: 24 bytes gives 192.
        PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, bytes * 8);
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Formatter writes a negative byte as unsigned, so (byte) -1 becomes "ff" and every byte
        // takes two digits.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) return null;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) return null;
            // For "a7", hi is 10 and lo is 7, giving 0xA7; Character.digit also accepts upper-case
            // digits.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
