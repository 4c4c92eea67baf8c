package com.normetra.mobile.tools;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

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

import timber.log.Timber;

/**
 * Encryption and decryption class using an AES/GCM key held in the Android key store.
 * <p>
 * Supports String and byte array encryption/decryption
 * <p>
 * see: {@link #encryptString(String)}, {@link #decryptString(byte[], byte[])}
 */
public class Crypto {
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    private KeyStore keyStore;
    private String KEY_ALIAS;
    private byte[] iv = new byte[12];

    /**
     * Constructor
     *
     * @param keyAlias Unique key alias for the key store
     */
    public Crypto(String keyAlias) {
        KEY_ALIAS = keyAlias;
        initKeyStore();
        initKeys();
    }

    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
        }
        catch (GeneralSecurityException | IOException e) {
            Timber.e(e, "initKeyStore");
        }

    }

    private void initKeys() {
        try {

            // An existing key is reused, so data encrypted earlier stays decryptable. The IV is
            // generated only when the key is first created.
            if (keyStore.containsAlias(KEY_ALIAS)) {
                return;

            }

            generateAndStoreIV();
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build());
            keyGenerator.generateKey();

        }
        catch (GeneralSecurityException e) {
            Timber.e(e, "initKeys");
        }

    }

    private void generateAndStoreIV() {
        new SecureRandom().nextBytes(iv);
        // The IV is stored Base64-encoded under a fixed preference key; encryptByteArray and
        // decryptByteArray take it as strIv but use the IV carried with each message instead.
        SharedPrefUtils.storeAESIv("recorded_video_thumbnails_aes_iv" , Base64.encodeToString(iv, Base64.DEFAULT));
    }

    /**
     * Encrypt a string
     * Encoded using UTF-8 (bytes)
     *
     * @param text text to encrypt.
     * @return The encrypted text passed in.
     */
    public byte[] encryptString(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
            // GCM picks a fresh IV on init without parameters. It is kept here so getIv can return
            // it, and it must be passed to decryptString along with the ciphertext.
            iv = cipher.getIV();
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        }
        catch (GeneralSecurityException e) {
            Timber.e(e, "encryptText");
        }

        // On failure an empty array is returned rather than an exception, so callers must treat
        // zero length as an error.
        return new byte[0];
    }

    /**
     * Decrypt bytes that were encrypted when stored
     * Decoding is done using UTF-8 encoding
     *
     * @param bytes Bytes to decrypt. Should've been encrypted with the same key (AES/GCM).
     * @param iv    The IV used when encrypting
     * @return Decrypted text represented as a String
     */
    public String decryptString(byte[] bytes, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The 128-bit tag length must match the length used during encryption. Tampered or
            // mismatched input fails doFinal and returns "".
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), spec);
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException e) {
            Timber.e(e, "decryptData");
        }

        return "";

    }

    /**
     * Encrypt a byte array
     *
     * @param content byte[] to encrypt
     * @param strIv   Not used: every call takes a fresh IV, which is written ahead of the
     *                ciphertext for decryptByteArray to read back
     * @return The IV followed by the encrypted byte[]
     */
    public byte[] encryptByteArray(byte[] content, String strIv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
            byte[] ivBytes = cipher.getIV();

            byte[] encrypted = cipher.doFinal(content);
            byte[] record = Arrays.copyOf(ivBytes, ivBytes.length + encrypted.length);
            System.arraycopy(encrypted, 0, record, ivBytes.length, encrypted.length);
            return record;

        }
        catch (GeneralSecurityException e) {
            Timber.e(e, "encryptByteArray");
        }

        return new byte[0];
    }

    /**
     * Decrypt an InputStream
     *
     * @param inputStream InputStream to decrypt, the IV followed by the ciphertext as
     *                    encryptByteArray writes them
     * @param strIv       Not used: the IV is read from the start of the stream
     * @return InputStream that has been decrypted
     */
    public InputStream decryptByteArray(InputStream inputStream, String strIv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // The whole stream is read into memory before decrypting, because GCM verifies the tag
            // only at the end.
            byte[] record = toByteArray(inputStream);
            int ivLength = Math.min(IV_LENGTH, record.length);

            GCMParameterSpec spec = new GCMParameterSpec(128, record, 0, ivLength);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), spec);
            byte[] bytes = cipher.doFinal(record, ivLength, record.length - ivLength);

            return new ByteArrayInputStream(bytes);
        }
        catch (GeneralSecurityException e) {
            Timber.e(e, "decryptByteArray");
        }

        // On failure this returns null, not an empty stream.
        return null;
    }

    /**
     * Convert InputStream to a byte[]
     *
     * @param inputStream The InputStream to read into a byte[]
     * @return A byte[] based upon the passed-in InputStream
     */
    private byte[] toByteArray(InputStream inputStream) {
        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            return byteBuffer.toByteArray();
        }
        catch (IOException e) {
            Timber.e(e, "toByteArray");
        }

        // A read error yields an empty array, which then fails GCM decryption because the IV and
        // tag are missing.
        return new byte[0];

    }

    private Key getSecretKey() {
        try {
            // With no entry for the alias, the cast hits null and throws a NullPointerException,
            // which is not caught here.
            return ((KeyStore.SecretKeyEntry)
                    keyStore.getEntry(KEY_ALIAS, null))
                    .getSecretKey();
        }
        catch (GeneralSecurityException e) {
            Timber.e(e, "getSecretKey");
        }

        return null;
    }

    public String getIv() {
        // Flag 0 is Base64.DEFAULT.
        return Base64.encodeToString(iv, 0);
    }


}
