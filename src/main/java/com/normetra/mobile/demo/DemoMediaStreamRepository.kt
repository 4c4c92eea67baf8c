/*
 * Serves demo media from a fixed host in place of real camera streams, by parsing the request path
 * into an asset type, camera id, video type and timestamp and resolving those through DemoAssets
 * to a real asset URL. downloadStream first downloads that video into the cache directory. It then
 * starts a background coroutine that extracts frames and writes each one as a JPEG into a pipe.
 * The read end of the pipe is returned at once, so the caller consumes frames while they are still
 * being produced. Closing the write end is what ends the stream for the reader. downloadBitmap
 * fetches whatever getDemoUrl resolves and decodes it into a bitmap.
 */
package com.normetra.mobile.demo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.annotation.OptIn
import androidx.concurrent.futures.await
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.transformer.ExperimentalFrameExtractor
import com.normetra.mobile.demo.DemoAssets.VideoType
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.extensions.await
import com.normetra.mobile.network.extensions.copyTo
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.networkclient.MediaStreamResponse
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR as HTTP_INTERNAL_SERVER_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import timber.log.Timber

internal class DemoMediaStreamRepository(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val demoAssets: DemoAssets
) : MediaStreamRepository {
    /**
     * Cached videos are named after the last path segment of their URL, so two URLs with the same
     * last segment write to the same file.
     */
    private val cacheDir = context.cacheDir

    override suspend fun downloadStream(
        url: String,
        requestTimestamp: Long
    ): MediaStreamResponse.Success {
        val httpUrl = url.toHttpUrl()
        ensureDemoUrl(httpUrl)

        val segments = httpUrl.pathSegments
        // A video path is four segments: asset type, camera id, video type and creation time. For
        // example, /<video type>/cam1/<VideoType name>/1000 gives cameraId cam1 and createdAt
        // 1000. Extra segments are ignored.
        if (segments.size < 4 || segments[0] != DemoAssets.ASSET_TYPE_VIDEO) {
            throwInvalidResponse()
        }
        // valueOf throws IllegalArgumentException when the segment is not an exact VideoType
        // constant name.
        val videoType = VideoType.valueOf(segments[2])
        val cameraId = segments[1]

        val video = demoAssets.videoAsset(videoType, cameraId)
            ?: throw HttpResponseException(
                HTTP_NOT_FOUND,
                "Not found",
                "Video ${segments[1]} not found"
            )
        // A non-numeric fourth segment throws NumberFormatException. The parsed value is passed on
        // as frameStart.
        val createdAt = segments[3].toLong()
        val videoUrl = video.url

        val pipedOutputStream = PipedOutputStream()
        // The pipe holds 8192000 bytes. Once that buffer is full, the writing coroutine blocks
        // until the caller reads, so reading and writing must happen on different threads.
        val inputStream = PipedInputStream(pipedOutputStream, 8192000)

        // This suspends until the whole video is cached, but it does not wait for any frames.
        // Extraction runs on after this function returns.
        toMjpegWithExperimentalFrameExtractor(
            videoUrl!!,
            pipedOutputStream
        )
        return MediaStreamResponse.Success(
            inputStream = inputStream,
            frameStart = createdAt
        )
    }

    /**
     * Any path that getDemoUrl accepts works here, so both thumbnail and video assets can be
     * fetched as a bitmap. A non-2xx status becomes an IOException carrying the status code.
     */
    override suspend fun downloadBitmap(
        url: String,
        endTimestamp: Long,
        requestTimestamp: Long
    ): Bitmap = okHttpClient
        .newCall(Request.Builder().url(getDemoUrl(url).toString()).build())
        .await()
        .use { response ->
            if (response.isSuccessful) {
                // A successful response whose body does not decode as an image fails too.
                BitmapFactory.decodeStream(response.body!!.byteStream())
                    ?: throw IOException("Not an image: $url")
            } else {
                // For example, a 404 response produces "HTTP 404 for <url>".
                throw IOException("HTTP ${response.code} for $url")
            }
        }

    /**
     * The demo offers no audio upload, so every call fails.
     */
    override suspend fun sendRecordedAudio(cameraUuid: String) = throw IOException("Not implemented for demo")

    /**
     * Produces frames one second apart with MediaMetadataRetriever, each scaled to fit within 320
     * by 320. A null frame ends the loop.
     */
    private suspend fun toMjpegWithMediaMetadataRetriever(url: HttpUrl, outputStream: OutputStream) {
        val mediaFile = cacheMedia(url)
        // The coroutine runs in a new scope that is not tied to the caller, so cancelling the
        // caller does not stop extraction.
        CoroutineScope(Dispatchers.IO).launch {
            val retriever = MediaMetadataRetriever()
            // A cancellation is rethrown from onFailure. Any other error is only logged, and the
            // reader then sees the stream end.
            runCatching {
                retriever.setDataSource(mediaFile.absolutePath)
                var frame = 0
                while (true) {
                    val bitmap = retriever.getScaledFrameAtTime(
                        frame.toDuration(DurationUnit.SECONDS).inWholeNanoseconds,
                        MediaMetadataRetriever.OPTION_CLOSEST,
                        320,
                        320
                    ) ?: break

                    // Frames are written back to back as full-quality JPEGs with no separator. The
                    // flush after each frame lets the reader see it right away.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    // Each bitmap is recycled as soon as it is compressed, so only one frame is
                    // held in memory at a time.
                    bitmap.recycle()
                    frame++
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                Timber.w(error, "Failed to retrieve frame")
            }.also {
                // Runs after a normal end or a logged failure, releasing the retriever and closing
                // the pipe so the reader gets end of stream.
                retriever.release()
                outputStream.close()
            }.getOrNull()
        }
    }

    /**
     * Produces frames with Media3's frame extractor. The frame index becomes milliseconds, so
     * frame 2 is requested at 2000 ms.
     */
    @OptIn(UnstableApi::class)
    private suspend fun toMjpegWithExperimentalFrameExtractor(url: HttpUrl, outputStream: OutputStream) {
        val mediaFile = cacheMedia(url)
        CoroutineScope(Dispatchers.IO).launch {
            val configuration = ExperimentalFrameExtractor.Configuration.Builder()
                .build()
            val extractor = ExperimentalFrameExtractor(
                context,
                configuration
            )

            val mediaItem = MediaItem.Builder()
                .setMimeType(MimeTypes.VIDEO_MP4)
                .setUri(Uri.fromFile(mediaFile))
                .build()

            runCatching {
                // The empty list means no video effects are applied to the extracted frames.
                extractor.setMediaItem(mediaItem, emptyList())
                var frame = 0
                while (true) {
                    // await suspends on the extractor's future until that frame is decoded.
                    val result = extractor.getFrame(
                        frame.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                    ).await()

                    val bitmap = result.bitmap
                    // A recycled bitmap in the result is taken as the end of the video.
                    if (bitmap.isRecycled) {
                        // No further frames are available.
                        break
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    bitmap.recycle()
                    frame++
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                Timber.w(error, "Failed to retrieve frame")
            }.also {
                // Always runs after the loop ends or a non-cancellation failure is logged. Closing
                // outputStream here signals end of stream to the reader.
                extractor.release()
                outputStream.close()
            }.getOrNull()
        }
    }

    /**
     * Downloads the whole response body to cacheDir plus the last path segment, so .../clip.mp4 is
     * saved as cacheDir/clip.mp4. The file is opened before the request is made, so a failed
     * response leaves it emptied.
     */
    private suspend fun cacheMedia(url: HttpUrl): File {
        val file = cacheDir.resolve(url.pathSegments.last())
        file.sink().buffer().use { sink ->
            okHttpClient
                .newCall(Request.Builder().url(url).build())
                .await()
                .use { response ->
                    if (!response.isSuccessful) {
                        // The error carries the server's status code, message and body text.
                        throw HttpResponseException(
                            response.code,
                            response.message,
                            response.body!!.string()
                        )
                    }
                    sink.copyTo(response.body!!.source())
                }
        }
        return file
    }

    /**
     * Only URLs whose host is DemoAssets.HOST are handled. Any other host fails like a malformed
     * path.
     */
    private fun ensureDemoUrl(httpUrl: HttpUrl) {
        if (httpUrl.host != DemoAssets.HOST) {
            throwInvalidResponse()
        }
    }

    /**
     * Returning Nothing lets callers use this in expression positions, such as a when branch or
     * after an elvis operator.
     */
    private fun throwInvalidResponse(): Nothing {
        throw HttpResponseException(
            HTTP_INTERNAL_SERVER_ERROR,
            "Unhandled URL",
            "Unhandled URL"
        )
    }

    /**
     * Maps a demo URL to the URL of the asset it names. A video path needs at least four segments,
     * though only the first three are read here. A thumbnail path needs at least two segments, the
     * asset type and the camera id.
     */
    internal fun getDemoUrl(url: String): HttpUrl {
        val httpUrl = url.toHttpUrl()
        ensureDemoUrl(httpUrl)

        val segments = httpUrl.pathSegments
        if (segments.isEmpty()) {
            throwInvalidResponse()
        }
        return when (val type = segments[0]) {
            DemoAssets.ASSET_TYPE_VIDEO -> {
                if (segments.size < 4 || segments[0] != DemoAssets.ASSET_TYPE_VIDEO) {
                    throwInvalidResponse()
                }
                val videoType = VideoType.valueOf(segments[2])
                val cameraId = segments[1]

                val video = demoAssets.videoAsset(videoType, cameraId)
                // A missing asset is reported as 404, while a malformed path is reported as 500.
                video?.url ?: throw HttpResponseException(
                    HTTP_NOT_FOUND,
                    "Not found",
                    "Video ${segments[1]} not found"
                )
            }
            DemoAssets.ASSET_TYPE_THUMBNAIL -> {
                if (segments.size < 2 || segments[0] != DemoAssets.ASSET_TYPE_THUMBNAIL) {
                    throwInvalidResponse()
                }
                val cameraId = segments[1]

                val thumbnail = demoAssets.thumbnailAsset(cameraId)
                thumbnail?.url ?: throw HttpResponseException(
                    HTTP_NOT_FOUND,
                    "Not found",
                    "Thumbnail ${segments[1]} not found"
                )
            }
            else -> throwInvalidResponse()
        }
    }
}
