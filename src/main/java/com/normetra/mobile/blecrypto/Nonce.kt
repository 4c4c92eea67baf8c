/*
 * Builds the 12-byte GCM nonce as four zero bytes followed by the counter as a big-endian long,
 * and reads the counter back from bytes 4 to 11.
 */
package com.normetra.mobile.blecrypto

import java.nio.ByteBuffer
import java.nio.ByteOrder

object Nonce {
    const val LENGTH = 12
    private val order = ByteOrder.BIG_ENDIAN

    fun nonce(counter: Long): ByteArray {
        return ByteBuffer.allocate(LENGTH).order(order)
            .putInt(0) //padding with zero
            .putLong(counter)
            .array()
    }

    fun counter(bytes: ByteArray): Long {
        return ByteBuffer.wrap(bytes).order(order)
            .getLong(4) //skips the zero padding
    }
}
