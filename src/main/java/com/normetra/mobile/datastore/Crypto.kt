package com.normetra.mobile.datastore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Handles symmetric encryption with an AES key stored in the Android KeyStore.
 */
class Crypto(private val keystore: KeyStore, private val alias: String) {

    /** Encrypts [data] with the key, writes the IV and the encrypted data to [output] and returns the encrypted data. */
    fun encrypt(data: ByteArray, output: OutputStream): ByteArray {
        // A new cipher is created per call, so no IV state is shared between writes.
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, getKey())
        val encryptedData = cipher.doFinal(data)
        // Layout is int IV length, IV bytes, int ciphertext length, ciphertext; decrypt reads the
        // fields in this order.
        DataOutputStream(output).use {
            it.writeInt(cipher.iv.size)
            it.write(cipher.iv)
            it.writeInt(encryptedData.size)
            it.write(encryptedData)
        }
        return encryptedData
    }

    /** Reads the IV and encrypted data from [input] and returns the decrypted data. */
    fun decrypt(input: InputStream): ByteArray {
        // This will throw on decryption errors.
        return DataInputStream(input).use {

            // Lengths come from the stream, so a truncated or foreign file can fail here or in
            // doFinal.
            val ivSize = it.readInt()
            val iv = ByteArray(ivSize)
            it.readFully(iv)

            val encryptedDataSize = it.readInt()
            val encryptedData = ByteArray(encryptedDataSize)
            it.readFully(encryptedData)

            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The 128-bit tag length must match what encryption produced, or doFinal fails
            // authentication.
            cipher.init(Cipher.DECRYPT_MODE, getKey(), GCMParameterSpec(128, iv))
            cipher.doFinal(encryptedData)
        }
    }

    /** Returns the key for the [alias]. */
    private fun getKey(): SecretKey {
        val secretKeyEntry =
            keystore.getEntry(alias, null) as? KeyStore.SecretKeyEntry
        // The key is created lazily on first use and then reused from the keystore under the same
        // alias.
        return secretKeyEntry?.secretKey ?: createKey()
    }

    /** Generates a new AES key and returns it. */
    private fun createKey(): SecretKey {
        val keyGen = KeyGenerator.getInstance(ALGORITHM)
        val keyGenParams = KeyGenParameterSpec.Builder(alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(BLOCK_MODE)
            .setEncryptionPaddings(PADDING)
            .setUserAuthenticationRequired(false)
            .setRandomizedEncryptionRequired(false)
            .build()
        // Key generation also stores the key in the keystore under alias, which is why getKey
        // finds it next time.
        keyGen.init(keyGenParams)

        return keyGen.generateKey()
    }

    companion object {
        private const val ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
        private const val PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
        /**
         * Resolves to "AES/GCM/NoPadding", which must stay consistent with the key's block mode
         * and padding.
         */
        private const val TRANSFORMATION = "$ALGORITHM/$BLOCK_MODE/$PADDING"
    }
}
