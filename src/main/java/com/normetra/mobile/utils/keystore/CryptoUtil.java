/*
 * Wraps one AES key held in the Android Keystore under the alias given to the constructor, and
 * uses it for AES/GCM encryption of strings and byte arrays. The constructor opens the keystore
 * and creates the key only when the alias is absent. Every later call reads that same entry back
 * through getSecretKey. For strings, the IV chosen by the cipher is kept in the iv field, and the
 * caller reads it with getIv right after encryptString so it can pass it to decryptString later.
 * For byte arrays, the IV is written in front of the ciphertext instead. Failures are logged and
 * returned as empty or null results rather than thrown.
 */
package com.normetra.mobile.utils.keystore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.normetra.mobile.utils.SharedPrefUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

public class CryptoUtil {
    /**
     * The decrypt methods use a 128-bit tag, so each ciphertext is 16 bytes longer than its
     * plaintext; for example, 20 bytes in gives 36 bytes out.
     */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * Only decryptByteArray uses this: it is how many leading bytes it reads as the IV. The
     * encrypt methods take whatever IV length the cipher produces.
     */
    private static final int IV_LENGTH = 12;

    private final String TAG = getClass().getName();
    private Context mContext;
    private String KEY_ALIAS;
    private KeyStore keyStore;
    /**
     * Holds the random bytes from generateAndStoreIV when the key is first created, then is
     * replaced by the IV of each encryptString call that gets past cipher init; getIv reports
     * whichever came last.
     */
    private byte[] iv;

    public CryptoUtil(Context context, String keyAlias) {
        // Twelve bytes, so that generateAndStoreIV has a buffer to fill.
        iv = new byte[12];
        KEY_ALIAS = keyAlias;
        mContext = context;
        // initKeyStore must run first, because initKeys and getSecretKey read the keyStore field
        // it sets.
        initKeyStore();
        initKeys();
    }

    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // The Android Keystore is opened by loading it with null, since it has no file or
            // password.
            keyStore.load(null);
        } catch (GeneralSecurityException | IOException e) {
            Log.e(TAG, "initKeyStore: ", e);
        }
    }

    private void initKeys() {
        try {
            // An existing key is reused, so data encrypted in earlier runs can still be decrypted.
            if (keyStore.containsAlias(KEY_ALIAS)) {
                return;
            }

            // IV has to be generated only once
            generateAndStoreIV();
            // Creating the generator through the AndroidKeyStore provider puts the key inside the
            // keystore under KEY_ALIAS, and its bytes never reach app memory.
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(KEY_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false)
                            .build());
            keyGenerator.generateKey();
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "initKeys: ", e);
        }
    }

    private void generateAndStoreIV() {
        SecureRandom secureRandom = new SecureRandom();
        // Fills the 12-byte iv buffer and passes its Base64 text to SharedPrefUtils under a fixed
        // name that does not depend on KEY_ALIAS.
        secureRandom.nextBytes(iv);

        String base64EncodedIV = Base64.encodeToString(iv, Base64.DEFAULT);
        SharedPrefUtils.storeAESIv("recorded_video_thumbnails_aes_iv", base64EncodedIV);
    }

    public byte[] encryptString(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
            // No IV is passed in, so the keystore cipher generates one; it is kept so the matching
            // decryptString call can be given the same IV.
            iv = cipher.getIV();
            return cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "encryptText: ", e);
        }

        // An empty array here means failure, because encrypting even an empty string produces the
        // 16-byte tag.
        return new byte[0];
    }

    public String decryptString(byte[] cipherText, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV must be the one getIv returned right after the matching encryptString. A
            // wrong IV or changed ciphertext fails the tag check and ends in the empty-string
            // return.
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), new GCMParameterSpec(128, iv));
            return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "decryptData: ", e);
        }

        // An empty string stands for any failure, so it cannot be told apart from an empty
        // plaintext.
        return "";
    }

    /**
     * Encrypts a ByteArray using AES/GCM with a fresh initialization vector for every call
     * @param plainArray to be encrypted
     * @param base64IV not used; the fresh IV is written ahead of the ciphertext, where
     *                 decryptByteArray reads it back
     * @return the IV followed by the encrypted ByteArray
     */
    public byte[] encryptByteArray(byte[] plainArray, String base64IV) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
            byte[] ivBytes = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plainArray);
            // Output layout is the IV followed by the ciphertext with its tag; for example, a
            // 12-byte IV and 100 plaintext bytes give 12 + 116 = 128 bytes.
            byte[] output = Arrays.copyOf(ivBytes, ivBytes.length + encrypted.length);
            System.arraycopy(encrypted, 0, output, ivBytes.length, encrypted.length);
            return output;
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "encryptByteArray: ", e);
        }
        return new byte[0];
    }

    /**
     * The IV is read from the start of inCrypt, where encryptByteArray wrote it; base64IV is not
     * used.
     */
    public InputStream decryptByteArray(InputStream inCrypt, String base64IV) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The whole stream is read into memory before decrypting, because GCM only checks the
            // tag once doFinal has all the data. A read error yields an empty array, which then
            // fails the IV or tag check.
            byte[] input = toByteArray(inCrypt);
            // Taking the minimum keeps the spec inside the array when the stream is shorter than
            // 12 bytes; the cipher then rejects that input.
            int ivLength = Math.min(IV_LENGTH, input.length);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), new GCMParameterSpec(128, input, 0, ivLength));
            // Decrypts everything after the IV. For example, 40 input bytes give a 12-byte IV and
            // 28 bytes of ciphertext including the 16-byte tag, which leaves 12 plaintext bytes.
            byte[] output = cipher.doFinal(input, ivLength, input.length - ivLength);
            return new ByteArrayInputStream(output);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "decryptByteArray: ", e);
        }

        // Null signals any security failure, unlike the empty array that the other methods return.
        return null;
    }

    private byte[] toByteArray(InputStream in) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;

            // Reads in 1 KB chunks until end of stream; the stream is left open.
            while ((len = in.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }

            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "toByteArray: ", e);
        }

        return new byte[0];
    }

    /**
     * Looks the entry up on every call instead of caching it. If the lookup throws, it returns
     * null, and the cipher init that receives the null key then fails.
     */
    private Key getSecretKey() {
        try {
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
            return secretKeyEntry.getSecretKey();
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "getSecretKey: ", e);
        }

        return null;
    }

    public String getIv() {
        // Base64.DEFAULT wraps lines and ends with a newline; Base64.decode accepts that form when
        // the IV is read back.
        return Base64.encodeToString(iv, Base64.DEFAULT);
    }
}
