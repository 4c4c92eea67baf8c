/*
 * Reads concatenated JPEG frames from inputStream one at a time, each ending at EOI_MARKER.
 * readImageBytes fills a fresh BUFFER_SIZE buffer for getNextImageBitmap to decode, which logs and
 * returns null on end of stream, an oversized frame or memory exhaustion. copyImageBytes streams a
 * frame to an OutputStream instead. Every call consumes the shared stream, so calls should not
 * overlap.
 */
package com.normetra.mobile.features.media.video.mjpg_player.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream
import java.nio.BufferOverflowException
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class MJPGReader @JvmOverloads constructor(
    private val inputStream: InputStream,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Blocks the calling thread, for callers outside a coroutine.
     */
    fun getNextImageBitmapBlocking(): Bitmap? = runBlocking {
        getNextImageBitmap()
    }

    suspend fun getNextImageBitmap(): Bitmap? = withContext(ioDispatcher) {
        try {
            readImageBytes().run {
                // A buffer holding only the two marker bytes has no image, so decoding is skipped;
                // flip made limit the byte count.
                if (limit() > EOI_MARKER.size) BitmapFactory.decodeByteArray(array(), 0, limit())
                else null
            }
        } catch (ex: EOFException) {
            Timber.e("End of File Exception: ${ex.message}")
            null
        } catch (ex: BufferOverflowException) {
            Timber.e("Did not find MJPEG end marker within the first $BUFFER_SIZE bytes")
            null
        } catch (ex: OutOfMemoryError) {
            Timber.e("OUT OF MEMORY!")
            null
        }
    }

    suspend fun readImageBytes(): ByteBuffer = withContext(ioDispatcher) {
        ByteBuffer.allocate(BUFFER_SIZE).apply {
            do {
                // Lets cancellation stop the scan between bytes.
                ensureActive()
                val byte = inputStream.read()
                if (byte == -1) {
                    throw EOFException("Did not find MJPEG end marker")
                }
                put(byte.toByte())
            } while(!endsWithJPGMarker())
            flip()
        }
    }

    // Copies bytes up to and including the end marker; true if anything besides the marker was copied
    suspend fun copyImageBytes(dst: OutputStream): Boolean = withContext(ioDispatcher) {
        var copied = 0
        // Starting at -1 (0xFF as a byte) would match the first marker byte, so this starts at 0
        // and the first byte read cannot complete a false match.
        var prevByte: Byte = 0
        while (true) {
            ensureActive()
            val currentByte = inputStream.read()
            if (currentByte == -1) {
                throw EOFException("Did not find MJPEG end marker (bytes copied: $copied)")
            }
            dst.write(currentByte)
            ++copied

            if (prevByte == EOI_MARKER[0] && currentByte.toByte() == EOI_MARKER[1]) {
                // For example, a stream starting FF D9 gives copied 2 and returns false.
                return@withContext copied > EOI_MARKER.size
            }

            prevByte = currentByte.toByte()
        }
        false
    }
}
