/*
 * Holds one AES-GCM message as a counter, a 16-byte tag and the ciphertext, and converts it to and
 * from the wire layout: a 12-byte nonce, then the tag, then the ciphertext.
 */
package com.normetra.mobile.blecrypto

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer

class EncryptedMessage(
    val counter: Long = 0,
    val tag: ByteArray,
    val cipherText: ByteArray
) {

    init {
        require(tag.size == TAG_LENGTH)
    }

    @Throws(IOException::class)
    fun toByteArray(): ByteArray {
        val buffer = ByteArrayOutputStream()
        buffer.write(Nonce.nonce(counter))
        buffer.write(tag)
        buffer.write(cipherText)
        return buffer.toByteArray()
    }

    companion object {
        fun parse(data: ByteArray): EncryptedMessage {
            // At least 29 bytes are required, so a parsed message has one or more ciphertext
            // bytes; for example, 40 bytes yield a 12-byte nonce, a 16-byte tag and 12 ciphertext
            // bytes.
            require(data.size > Nonce.LENGTH + TAG_LENGTH) { "Too short message" }
            val byteBuffer = ByteBuffer.wrap(data)
            val nonce = ByteArray(Nonce.LENGTH).also { byteBuffer.get(it) }
            val tag = ByteArray(TAG_LENGTH).also { byteBuffer.get(it) }
            val cipherText = ByteArray(byteBuffer.remaining()).also { byteBuffer.get(it) }
            return EncryptedMessage(Nonce.counter(nonce), tag, cipherText)
        }
    }
}

private const val TAG_LENGTH = 16
