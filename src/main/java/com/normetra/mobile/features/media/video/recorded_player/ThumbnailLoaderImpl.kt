/*
 * Preloads scrubber thumbnails for a clip around an event into an in-memory cache keyed by
 * timestamp, which getThumbnail reads. preloadThumbnails cancels any earlier run, then steps
 * through the window one second at a time, launching one download per step and pausing after each
 * batch. cancelPreloading stops the run and empties the cache.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.graphics.Bitmap

import androidx.collection.LruCache

import com.normetra.mobile.data.models.extensions.getJpegSnapshotUrl
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.yodaservice.enums.RecordingType
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

class ThumbnailLoaderImpl(
    private val coroutineScope: CoroutineScope,
    private val mediaStreamRepository: MediaStreamRepository
) : ThumbnailLoader {

    /**
     * Keeps at most 50 entries; in longer windows the least recently used timestamps are dropped.
     */
    private val thumbnails = LruCache<Long, Bitmap>(50)
    private var preloadJob: Job? = null

    override fun getThumbnail(timestamp: Long): Bitmap? = thumbnails[timestamp]

    override fun preloadThumbnails(clip: Clip, event: Event) {
        // Cancelling the old job also cancels its child downloads, so only one preload runs at a
        // time.
        preloadJob?.cancel()

        preloadJob = coroutineScope.launch {
            // E.g. event 100, preRoll 5, postRoll 10 gives 95..110, which is sixteen thumbnails.
            val start = event.timestamp - clip.preRoll
            val end = event.timestamp + clip.postRoll

            if (start > end) return@launch

            var batch = 0
            var timestamp = start

            while (isActive) {
                batch++

                val validatedUrl = clip.getJpegSnapshotUrl(320)
                val validRecordingType = clip.recordingType
                if (validatedUrl == null || validRecordingType == null) {
                    throw IllegalArgumentException("Invalid JPEG URL or recording type")
                }

                val url = getJpegUrl(validatedUrl, timestamp, validRecordingType)
                val thumbnailTimestamp = timestamp

                // Cancellation is rethrown so it is not logged; any other failure is logged and
                // leaves that timestamp uncached.
                launch {
                    try {
                        mediaStreamRepository.downloadBitmap(url, thumbnailTimestamp)?.also {
                            thumbnails.put(thumbnailTimestamp, it)
                        }
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        Timber.e(error, "Failed to load thumbnail for timestamp: $thumbnailTimestamp")
                    }
                }

                // In the example, ten downloads start at once and the other six start after one
                // second.
                if (batch >= THUMBNAIL_BATCH_SIZE) {
                    delay(THUMBNAIL_BATCH_DELAY_MS)
                    batch = 0
                }

                // Tested before stepping, so the end timestamp itself is also loaded.
                if (timestamp == end) break
                timestamp += THUMBNAIL_STEP_SECONDS
            }
        }
    }

    private fun getJpegUrl(
        baseUrl: String,
        timestamp: Long,
        recordingType: RecordingType
    ): String {
        // KVS URLs carry the time after /time/, others after ts=; only that digit run is replaced,
        // and a URL lacking it is left unchanged.
        val updatedUrl = if (recordingType == RecordingType.KVS) {
            baseUrl.replace(Regex("(?<=/time/)\\d+"), timestamp.toString())
        } else {
            baseUrl.replace(Regex("(?<=ts=)\\d+"), timestamp.toString())
        }
        return buildJpegUrl(updatedUrl)
    }

    private fun buildJpegUrl(updatedUrl: String): String {
        return updatedUrl.plus(if (updatedUrl.contains("?")) "&" else "?")
            .plus("image_strategy=closest&purpose=camera_recording_history_scrubber")
    }

    override fun cancelPreloading() {
        preloadJob?.cancel()
        thumbnails.evictAll()
    }

    companion object {
        private const val THUMBNAIL_BATCH_SIZE = 10
        private const val THUMBNAIL_BATCH_DELAY_MS = 1000L
        private const val THUMBNAIL_STEP_SECONDS = 1L // Seconds between thumbnails
    }
}
