package com.normetra.mobile.network.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okio.BufferedSink
import okio.Source

private const val SEGMENT_SIZE = 8192L

/**
 * Copies [source] into this sink's [BufferedSink.buffer], returning the number
 * of bytes read. This method does not close the [BufferedSink].
 */
suspend fun BufferedSink.copyTo(source: Source): Long = withContext(Dispatchers.IO) {
    var totalBytesWritten = 0L

    while (true) {
        // Checking on each pass lets cancellation stop a long copy between reads of up to 8192
        // bytes.
        ensureActive()

        when (val bytesWritten = source.read(buffer, SEGMENT_SIZE)) {
            -1L -> return@withContext totalBytesWritten
            else -> totalBytesWritten += bytesWritten
        }

        // Flushes full segments to the underlying sink as it goes, so the buffer never grows past
        // one partial segment.
        emitCompleteSegments()
    }
    // Not reached (the loop only ends through the return above); gives the block its Long type.
    @Suppress("UNREACHABLE_CODE")
    totalBytesWritten
}
