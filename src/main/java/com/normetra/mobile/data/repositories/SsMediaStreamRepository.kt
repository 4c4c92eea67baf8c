/*
 * Fetches media streams through the NetworkClient on the IO dispatcher, turns failed responses
 * into typed exceptions, and logs each failure to Crashlytics. downloadBitmap builds on
 * downloadStream: it rejects streams whose frame start is at or past the given end timestamp, then
 * wraps the stream in a BufferedInputStream, hands it to an MJPGReader obtained from Koin, and
 * decodes one frame. sendRecordedAudio opens a WebSocket to a per-camera audio path under the tep
 * base URL and, for each Opened event, streams recorder output into that socket.
 */
package com.normetra.mobile.data.repositories

import android.graphics.Bitmap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.features.media.audio.AudioRecorder
import com.normetra.mobile.features.media.audio.WebSocketOutputStream
import com.normetra.mobile.features.media.video.mjpg_player.data.MJPGReader
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.utils.TooManyRequestsException
import com.normetra.mobile.network.networkclient.MediaStreamResponse
import com.normetra.mobile.network.networkclient.NetworkClient
import com.normetra.mobile.network.networkclient.WebSocketEvent
import com.normetra.mobile.utils.ApiEnvironment
import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class SsMediaStreamRepository(
    private val networkClient: NetworkClient,
    private val crashlytics: FirebaseCrashlytics,
    internal val audioRecorder: AudioRecorder,
    private val apiEnvironment: ApiEnvironment,
) : MediaStreamRepository, KoinComponent {

    /**
     * Downloads a media stream from the media stream service.
     *
     * @param url The URL to download the stream from.
     * @param requestTimestamp The timestamp of the request.
     *
     * @throws FileNotFoundException if not found stream.
     * @throws TooManyRequestsException if too many requests.
     * @throws HttpResponseException if there is an HTTP error.
     *
     * @return The media stream response.
     */
    @Suppress("TooGenericExceptionThrown", "ThrowsCount")
    override suspend fun downloadStream(
        url: String,
        requestTimestamp: Long,
    ): MediaStreamResponse.Success = withContext(Dispatchers.IO) {
        val response = networkClient.downloadMediaStream(url, requestTimestamp)
        // If the caller was cancelled while the download ran, this throws CancellationException
        // instead of returning a response or mapping a failure status.
        ensureActive()
        when (response) {
            is MediaStreamResponse.Success -> response
            is MediaStreamResponse.Failure -> when (response.statusCode) {
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    crashlytics.log("SsMediaStreamRepository - 404 Not Found")
                    // A 404 becomes FileNotFoundException rather than HttpResponseException, so
                    // callers can treat a missing stream apart from other HTTP errors.
                    throw FileNotFoundException("404 Not Found")
                }
                429 -> {
                    crashlytics.log("SsMediaStreamRepository - 429 Too Many Requests")

                    // The header name must match exactly and the first match wins; a missing or
                    // non-numeric value falls back to DEFAULT_RETRY_DELAY, e.g. "10" gives 10 but
                    // a date-form value gives 3.
                    val retryAfter = response.headers.firstOrNull { it.first == "Retry-After" }?.second
                        ?.toLongOrNull() ?: DEFAULT_RETRY_DELAY

                    throw TooManyRequestsException(retryAfter)
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    crashlytics.log("SsMediaStreamRepository - 401 Unauthorized")
                    throw HttpResponseException(
                        statusCode = response.statusCode,
                        statusMessage = response.message,
                        message = response.message,
                    )
                }
                in HttpURLConnection.HTTP_INTERNAL_ERROR..Int.MAX_VALUE -> {
                    // Covers every status of 500 or more, e.g. 503, and replaces the server's text
                    // with a fixed message.
                    crashlytics.log("SsMediaStreamRepository - Internal Server Error")
                    throw HttpResponseException(
                        statusCode = response.statusCode,
                        statusMessage = response.message,
                        message = "Internal Server Error",
                    )
                }
                else -> {
                    // Any other status, e.g. 400 or 403, lands here with the URL in both the log
                    // and the exception message.
                    crashlytics.log("SsMediaStreamRepository - GET $url failed with status code ${response.statusCode}")
                    throw HttpResponseException(
                        statusCode = response.statusCode,
                        statusMessage = response.message,
                        message = "GET $url failed with status code ${response.statusCode}",
                    )
                }
            }
        }
    }

    /**
     * Downloads the stream and decodes its next frame as a bitmap.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun downloadBitmap(
        url: String,
        endTimestamp: Long,
        requestTimestamp: Long,
    ): Bitmap {
        return withContext(Dispatchers.IO) {
            // Exceptions from downloadStream propagate unchanged to the caller.
            val response = downloadStream(url, requestTimestamp)
            // use closes the stream on every path, including the out-of-range throw below and a
            // failed decode.
            response.inputStream.use { mjpgInputStream ->
                if (response.frameStart >= endTimestamp) {
                    // The check is inclusive: with frameStart 5000 and endTimestamp 5000 the
                    // stream is rejected.
                    crashlytics.log("DownloadClipThumbnailUtils - X-frame-start out of range")
                    throw FileNotFoundException("X-frame-start out of range")
                } else {
                    Timber.d("xFrameStart is within video clip bounds.")
                }

                // Koin builds the reader with the buffered stream passed as its constructor
                // parameter.
                val mjpgReader: MJPGReader = get { parametersOf(BufferedInputStream(mjpgInputStream)) }
                // A null frame from the reader surfaces here as NullPointerException.
                mjpgReader.getNextImageBitmap()!!
            }
        }
    }

    override suspend fun sendRecordedAudio(cameraUuid: String): Unit = withContext(Dispatchers.IO) {
        // Produces base/v1/{cameraUuid}/audio; addPathSegment encodes the camera id as a single
        // segment.
        val url = apiEnvironment.tep.newBuilder()
            .addPathSegment("v1")
            .addPathSegment(cameraUuid)
            .addPathSegment("audio")
            .build()

        Timber.d("Opening WebSocket to $url")
        // collect suspends until the event flow ends, and launched children belong to the
        // withContext scope, so this call returns only after the socket flow completes and every
        // recording finishes; events other than Opened are logged and dropped.
        networkClient.openWebSocket(url.toString())
            .onEach { Timber.d("WebSocket event $it") }
            .filter { it is WebSocketEvent.Opened }
            .collect { webSocketEvent ->
                launch {
                    // use closes the socket stream when recordAudio returns or throws.
                    WebSocketOutputStream(audioRecorder.bufferSize, webSocketEvent.webSocket).use { outputStream ->
                        audioRecorder.recordAudio(outputStream)
                    }
                }
            }
    }

    companion object {
        /**
         * Used in the same unit as the Retry-After header value.
         */
        private const val DEFAULT_RETRY_DELAY = 3L
    }
}
