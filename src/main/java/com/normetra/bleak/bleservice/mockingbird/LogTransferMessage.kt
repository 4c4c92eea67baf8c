package com.normetra.bleak.bleservice.mockingbird

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Represents a single message in a log transfer. The sequence and total fields in subsequent
 * messages should be incremented and the same respectively such that the ending message is
 * sequence = total - 1.
 */
data class LogTransferMessage(
    /**
     * The sequence number of this message. The sequence number should start at 0 and increment
     * with each message in the transfer. The sequence number of the last message should be total - 1.
     */
    val sequence: UShort,
    /**
     * This field indicates the total number of messages in the transfer.
     */
    val total: UShort,
    /**
     * The actual data for this segment of the transfer.
     */
    val payload: ByteArray
) {
    /**
     * Reads big-endian unless the buffer's order was changed; sequence sits at bytes 0-1 and total
     * at bytes 2-3. The payload is copied from the backing array, so the buffer must be
     * array-backed with offset 0.
     */
    constructor(data: ByteBuffer) : this(
        sequence = data.getShort(0).toUShort(),
        total = data.getShort(2).toUShort(),
        payload = data.array().sliceArray(4 until data.limit())
    )

    constructor(data: ByteArray) : this(ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN))

    /**
     * Written by hand because the generated data class equality compares arrays by reference; here
     * payload contents are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogTransferMessage

        if (sequence != other.sequence) return false
        if (total != other.total) return false
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sequence.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
