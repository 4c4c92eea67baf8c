/*
 * Decodes frames stored as byte ranges of a file by mapping the file read-only, copying one range
 * into a reused byte array and passing that array to BitmapFactory. onFrameRangeUpdated records
 * the furthest end offset and the largest frame length seen so far. When load outgrows either
 * buffer, that buffer is regrown to those recorded maxima rather than only to the current frame.
 * calculateInSampleSize runs load in bounds-only mode to pick a decode scale. Both buffers are
 * replaced rather than resized, and load moves the mapped buffer's position on every call.
 */
package com.normetra.mobile.features.media.video.mjpg_player

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.unit.IntSize
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@ExcludeFromCoverage
internal class BitmapReader(private val src: File) {

  private var mappedBuffer = ByteBuffer.allocate(0)
  private var bitmapBuffer = ByteArray(0)

  private val mappedBufferMaxSize = AtomicLong(0)
  private val bitmapBufferMaxSize = AtomicInteger(0)

  suspend fun calculateInSampleSize(range: IntRange?, targetSize: IntSize): Int {
    val opts = BitmapFactory.Options()
    opts.inJustDecodeBounds = true
    load(range, opts)
    var scale = 1
    val width = opts.outWidth
    val height = opts.outHeight
    val wTarget = targetSize.width
    val hTarget = targetSize.height

    // Example: a 1920x1080 frame with a 480x270 target gives halves of 960x540. The loop doubles
    // scale to 2, then to 4 at 480x270, and stops because 135 is below 270, so it returns 4.
    if (width > wTarget || height > hTarget) {
      val halfWidth = width / 2
      val halfHeight = height / 2
      // Largest power of two that keeps both halved dimensions at or above the target
      while ((halfHeight / scale) >= hTarget && (halfWidth / scale) >= wTarget) scale *= 2
    }
    return scale
  }

  suspend fun load(range: IntRange?, options: BitmapFactory.Options?): Bitmap? = withContext(Dispatchers.IO) {
    if (range == null) {
      return@withContext null
    }

    val length = range.length()
    // range.last is passed because initMappedBuffer needs a capacity above it, so the mapping
    // covers the final byte. Inside both run blocks, position and get resolve to the mapped
    // buffer, while this is the byte array.
    initMappedBuffer(range.last).run {
      initBitmapBuffer(length).run {
        position(range.first)
        get(this, 0, length)

        BitmapFactory.decodeByteArray(this, 0, length, options)
      }
    }
  }

  fun onFrameRangeUpdated(range: IntRange) {
    mappedBufferMaxSize.updateAndGet { max(it, range.last + 1L) }
    bitmapBufferMaxSize.updateAndGet { max(it, range.length()) }
  }

  private suspend fun initMappedBuffer(requiredLength: Int): ByteBuffer = withContext(Dispatchers.IO) {
    if (mappedBuffer.capacity() > requiredLength) {
      return@withContext mappedBuffer
    }

    // Example: range 100..199 with no recorded maximum asks for 200 bytes. If a larger maximum is
    // recorded but the file is shorter, the whole file is mapped, as long as the file is longer
    // than index 199.
    val newLength = max(mappedBufferMaxSize.get(), (requiredLength + 1L))
    RandomAccessFile(src, "r").use {
      it.channel.use { channel ->
        when {
          channel.size() >= newLength -> {
            Timber.d("Mapping buffer for $newLength")
            channel.map(FileChannel.MapMode.READ_ONLY, 0, newLength)
          }
          channel.size() > requiredLength -> {
            Timber.d("Mapping buffer for $requiredLength")
            channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
          }
          else -> error("Not enough data available: Required $newLength, got ${channel.size()}")
        }.also {
          mappedBuffer = it
        }
      }
    }
  }

  private fun initBitmapBuffer(requiredLength: Int): ByteArray {
    if (bitmapBuffer.size >= requiredLength) {
      return bitmapBuffer
    }

    val maxSize = max(bitmapBufferMaxSize.get(), requiredLength)
    Timber.d("Resizing bitmapBuffer for $maxSize")
    bitmapBuffer = ByteArray(maxSize)

    return bitmapBuffer
  }

}

private fun IntRange.length() = last - first + 1
