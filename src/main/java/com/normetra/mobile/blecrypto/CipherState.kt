/*
 * Encrypts and decrypts messages with AES-GCM under one fixed key, using a 16-byte tag and a nonce
 * built from a message counter. Encrypt and decrypt share one counter field: encrypt stamps the
 * current value and then increments it. Decrypt rejects counters below the field and then moves
 * the field past the accepted one.
 */
package com.normetra.mobile.blecrypto

import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.modes.GCMBlockCipher
import org.bouncycastle.crypto.modes.GCMModeCipher
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter

class CipherState(private val key: ByteArray) {
    private var counter: Long = 0L

    @Throws(InvalidCipherTextException::class)
    fun encrypt(plaintext: ByteArray): EncryptedMessage {
        val cipher = GCMBlockCipher.newInstance(AESEngine.newInstance())
        val nonce = Nonce.nonce(counter)
        cipher.init(true, AEADParameters(KeyParameter(key), TAG_LENGTH * 8, nonce))
        val ciphertextOutput = ByteArray(cipher.getOutputSize(plaintext.size))
        val outputSize = cipher.processBytes(plaintext, 0, plaintext.size, ciphertextOutput, 0)
        cipher.doFinal(ciphertextOutput, outputSize)
        // GCM output is the ciphertext followed by the tag; for a 5-byte plaintext, the 21-byte
        // buffer splits into bytes 0..4 and 5..20.
        val cipherText = ciphertextOutput.sliceArray(0..ciphertextOutput.lastIndex - TAG_LENGTH)
        val tag = ciphertextOutput.sliceArray((ciphertextOutput.size - TAG_LENGTH)..ciphertextOutput.lastIndex)
        return EncryptedMessage(counter, tag, cipherText).also { counter++ }
    }

    fun decrypt(message: EncryptedMessage): ByteArray {
        // Equal or higher counters pass, so gaps are accepted but an older counter is not.
        if (message.counter < counter) {
            throw InvalidCipherTextException("Unexpected message counter")
        }
        val cipher = GCMBlockCipher.newInstance(AESEngine.newInstance())
        cipher.init(false, AEADParameters(KeyParameter(key), TAG_LENGTH * 8, Nonce.nonce(message.counter)))

        val ciphertext = message.cipherText + message.tag
        val plaintext = ByteArray(cipher.getOutputSize(ciphertext.size))
        val outputSize = cipher.processBytes(ciphertext, 0, ciphertext.size, plaintext, 0)

        // doFinal checks the tag and throws InvalidCipherTextException on a mismatch, before the
        // counter is advanced.
        cipher.doFinal(plaintext, outputSize)
        counter = message.counter + 1
        return plaintext
    }
}

private const val TAG_LENGTH = 16
