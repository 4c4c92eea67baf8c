/*
 * Downloads a clip's MJPEG preview into a file and decodes single frames from it on request, even
 * while the download is still running. downloadClip records each frame's byte range in frameMap
 * and raises lastDownloadedFrame as Update events arrive. getBitmap suspends on that StateFlow
 * until its frame has arrived or the download has ended, then decodes the range through a shared
 * BitmapReader. dstSize must be set and downloadClip called before the first Update event or
 * getBitmap call.
 */
package com.normetra.mobile.features.media.video.mjpg_player

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.unit.IntSize
import com.normetra.mobile.data.models.extensions.getMjpegPreviewUrl
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.utils.ApiEnvironment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import timber.log.Timber

class MjpegPlayer(
    private val repository: MediaStreamRepository,
    private val apiEnvironment: ApiEnvironment
) {
    private var dstFile: File? = null
    private val frameMap = mutableMapOf<Long, IntRange>()
    /**
     * Width is sent as the requested image width when the URL is built, and the size drives the
     * sample size used when decoding.
     */
    var dstSize: IntSize = IntSize.Zero
        set(value) {
            field = value
            // Zero marks the sample size as not yet computed, so the next getBitmap recalculates
            // it for the new size.
            bitmapOptions.inSampleSize = 0
        }
    private var bitmapReader: BitmapReader? = null
    /**
     * Highest frame key reported so far; Long.MAX_VALUE means no more frames will come.
     */
    private val lastDownloadedFrame = MutableStateFlow(0L)
    private val bitmapOptions: BitmapFactory.Options =
        BitmapFactory.Options().also {
            it.inPreferredConfig = Bitmap.Config.ARGB_8888
            it.inMutable = true
            it.inSampleSize = 0
        }

    @Suppress("LongParameterList")
    fun downloadClip(
        clip: Clip,
        clipStartTime: Long,
        clipEndTime: Long,
        dstFile: File
    ): Flow<MjpegDownloadEvent> {
        // getBitmapReader needs this file, so it has to be set before any event arrives.
        this.dstFile = dstFile
        val url =
            clip.getMjpegPreviewUrl(
                apiEnvironment,
                imageWidth = dstSize.width,
                timestamp = clipStartTime,
                duration = clipEndTime - clipStartTime
            )
                ?: return flowOf(MjpegDownloadEvent.VideoRemovedError)
                    .onEach { lastDownloadedFrame.value = Long.MAX_VALUE }
        return repository.downloadFlow(
            url,
            clipStartTime,
            clipEndTime,
            key = 1L,
            dstFile
        ).onEach { event ->
            when (event) {
                is MjpegDownloadEvent.Update -> {
                    // The range is stored before the key is published, so a caller woken by the
                    // new key finds its range in frameMap.
                    frameMap[event.key] = event.range
                    lastDownloadedFrame.value = event.key
                    getBitmapReader().onFrameRangeUpdated(event.range)
                }
                is MjpegDownloadEvent.Completed,
                is MjpegDownloadEvent.EndOfFileError,
                is MjpegDownloadEvent.IOError,
                is MjpegDownloadEvent.VideoNotFoundError -> {
                    // No frame follows, so every waitForFrame caller is released, even after an
                    // error or for a frame past the clip end, and none of them waits forever.
                    lastDownloadedFrame.value = Long.MAX_VALUE
                }
                else -> Unit
            }
        }
    }

    suspend fun getBitmap(frame: Long): Bitmap? {
        // Suspends until the download has reported a frame key at or above this one, or has ended.
        waitForFrame(frame)
        val bitmapReader = getBitmapReader()
        val byteRange = frameMap[frame]
        return try {
            // Computed once from the first decoded frame's range and reused until dstSize changes.
            if (bitmapOptions.inSampleSize == 0) {
                bitmapOptions.inSampleSize = bitmapReader.calculateInSampleSize(
                    byteRange,
                    dstSize
                )
                Timber.d(
                    "Calculated BitmapOptions.inSampleSize for $dstSize as ${bitmapOptions.inSampleSize}"
                )
            }
            // The same inBitmap is reused.
            val bitmap = bitmapReader.load(
                byteRange,
                bitmapOptions
            )
            // The decoded bitmap is passed as inBitmap to the next load, so later frames can reuse
            // its memory.
            bitmap?.apply {
                bitmapOptions.inBitmap = this
            }
            bitmap
        } catch (e: IOException) {
            Timber.w(e, "Error loading frame $frame")
            null
        }
    }

    /**
     * Creates the reader on first use and keeps it for later calls, so both checks apply only
     * before the first creation.
     */
    private fun getBitmapReader(): BitmapReader {
        bitmapReader?.let {
            return it
        } ?: let {
            check(dstSize != IntSize.Zero) { "Call .setSize() first" }
            check(dstFile != null) { "Call .downloadClip() first" }
            return BitmapReader(dstFile!!).also {
                bitmapReader = it
            }
        }
    }

    private suspend fun waitForFrame(frame: Long) {
        // A StateFlow first delivers its current value, so this returns at once when the frame has
        // already arrived. For frame 5 with value 3 it waits; an Update with key 5, or any
        // terminal event setting Long.MAX_VALUE, stops takeWhile and completes collect.
        lastDownloadedFrame.takeWhile {
            it < frame
        }.collect()
    }
}
