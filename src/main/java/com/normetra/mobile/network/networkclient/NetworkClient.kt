/*
 * Wraps an OkHttp client, extended with an auth interceptor, to run the app's HTTP downloads, JSON
 * posts and WebSocket sessions. Suspending methods move blocking work onto Dispatchers.IO.
 * Flow-returning methods stream file-download progress or socket events. The Future variants start
 * the suspending methods in the injected scope so callers outside coroutines can use them.
 * Per-call timeouts come from clients derived from httpClient, so the interceptor stays in place.
 */
package com.normetra.mobile.network.networkclient

import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.extensions.await
import com.normetra.mobile.network.httpclient.AuthInterceptor
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CompletableFuture
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.future.future
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.BufferedSource
import okio.buffer
import okio.sink
import org.json.JSONArray
import org.json.JSONObject

class NetworkClient(
    private val scope: CoroutineScope,
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    userAgent: String?,
) {

    /**
     * newBuilder keeps the given client's connection pool and dispatcher, so this client shares
     * them; the auth interceptor is added after any interceptors the given client already has.
     */
    internal val httpClient: OkHttpClient =
        okHttpClient
            .newBuilder()
            .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
            .build()

    /**
     * Returns the Long produced by DownloadVideoForSharing, which runs with the IO-dispatched
     * scope as its receiver.
     */
    suspend fun downloadVideoForSharing(
        url: String,
        dst: File,
    ): Long =
        withContext(Dispatchers.IO) {
            downloadVideoForSharingOnIo(url, dst)
        }

    suspend fun saveSharedVideo(
        url: String,
        tags: List<String>,
        comments: String?,
    ) {
        withContext(Dispatchers.IO) {
            saveSharedVideoOnIo(url, tags, comments)
        }
    }

    /**
     * On Success the caller owns the returned stream and must close it; the Failure path closes
     * the body here. With the default requestTimestamp of 0, a missing frame header yields
     * frameStart 0.
     */
    suspend fun downloadMediaStream(
        url: String,
        requestTimestamp: Long = 0L,
    ): MediaStreamResponse =
        withContext(Dispatchers.IO) {
            // A derived client confines the 5-second connect and read limits to this call and
            // leaves httpClient unchanged.
            val client: OkHttpClient =
                httpClient
                    .newBuilder()
                    .connectTimeout(MJPEG_DOWNLOAD_TIMEOUT.toJavaDuration())
                    .readTimeout(MJPEG_DOWNLOAD_TIMEOUT.toJavaDuration())
                    .build()

            val request: Request =
                Request
                    .Builder()
                    .url(url)
                    .build()

            val response: Response = client.newCall(request).await()

            // If the coroutine was cancelled while the call ran, the response is closed and this
            // throws before the body is handed out.
            try {
                ensureActive()
            } catch (e: CancellationException) {
                response.close()
                throw e
            }

            // Only 200 counts as success, so a 204 or 206 also becomes a Failure carrying its
            // status, message and headers.
            when (val code: Int = response.code) {
                HttpURLConnection.HTTP_OK ->
                    MediaStreamResponse.Success(
                        inputStream = response.body!!.byteStream(),
                        // Falls back to the request time when the header is missing or not a number
                        frameStart =
                            response.headers[HEADER_FRAME_START]?.toLongOrNull()
                                ?: requestTimestamp,
                    )

                else ->
                    MediaStreamResponse.Failure(
                        statusCode = code,
                        message = response.message,
                        headers = response.headers.toList(),
                    ).also {
                        // Failure keeps no reference to the body, so it is closed here to release
                        // the connection.
                        response.body!!.close()
                    }
            }
        }

    // Copies the body into dst, reporting (contentLength, totalBytesRead) after each chunk
    private suspend fun ResponseBody.use(
        progress: suspend (Long, Long) -> Unit,
        dst: File,
    ) {
        // The inner use is Kotlin's Closeable.use, which closes the body even when the copy or a
        // progress callback throws.
        use { body: ResponseBody ->
            val contentLength: Long = body.contentLength()
            val source: BufferedSource = body.source()
            var totalBytesRead = 0L

            dst.sink().buffer().use { sink ->
                var bytesRead: Long

                // Each pass reads at most 8192 bytes and read returns -1 at end of stream. A
                // 20000-byte body therefore gives at least three progress calls, the last one
                // being (contentLength, 20000).
                while (source.read(sink.buffer, DOWNLOAD_BUFFER_SIZE_BYTES).also { bytesRead = it } != -1L) {
                    totalBytesRead += bytesRead
                    // Writes only full buffer segments to the file so memory stays bounded; the
                    // remainder is flushed when the sink closes.
                    sink.emitCompleteSegments()
                    progress(contentLength, totalBytesRead)
                }
            }
        }
    }

    /**
     * The flow is cold: each collection sends a new request and rewrites dst. flowOn runs the
     * request and the file writes on IO.
     */
    @Throws(IOException::class)
    fun downloadFile(
        url: String,
        dst: File,
    ): Flow<FileDownloadState> =
        flow {
            val request: Request =
                Request
                    .Builder()
                    .url(url)
                    .build()

            val response: Response = httpClient.newCall(request).await()

            // A non-success status fails the flow before anything is written to dst.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected HTTP status ${response.code}")
            }
            response.body!!.use(
                progress = { contentLength: Long, totalBytesRead: Long ->
                    emit(FileDownloadState.InProgress(contentLength, totalBytesRead))
                },
                dst = dst,
            )
            // Emitted only after the body and file sink are closed, so dst is complete when
            // collectors see it.
            emit(FileDownloadState.Completed)
        }.flowOn(Dispatchers.IO)

    /**
     * When okHttpClient is given it is used as is, without the auth interceptor this class adds to
     * httpClient.
     */
    @Throws(DownloadFileException::class, IOException::class)
    suspend fun downloadFile(
        okHttpClient: OkHttpClient?,
        url: HttpUrl,
        dst: File,
    ) {
        withContext(Dispatchers.IO) {
            downloadFileOnIo(url, okHttpClient ?: httpClient, dst)
        }
    }

    /**
     * The flow is cold: each collection opens its own socket, which is cancelled when that
     * collection ends.
     */
    fun openWebSocket(url: String): Flow<WebSocketEvent> =
        callbackFlow {
            openWebSocketChannel(url)
        }

    /**
     * Starts on Main but downloadVideoForSharing switches to IO. A failure completes the future
     * exceptionally, and cancelling the future cancels the coroutine.
     */
    fun downloadVideoForSharingFuture(
        url: String,
        dst: File,
    ): CompletableFuture<Unit> =
        scope.future(context = Dispatchers.Main) {
            downloadVideoForSharing(url, dst)
        }

    /**
     * Works like downloadVideoForSharingFuture: it starts on Main while the post itself runs on
     * IO.
     */
    fun saveSharedVideoFuture(
        url: String,
        tags: List<String>,
        comments: String?,
    ): CompletableFuture<Unit> =
        scope.future(context = Dispatchers.Main) {
            saveSharedVideo(url, tags, comments)
        }

    /**
     * Copies [responseBody] into [file]; [progressListener] gets (contentLength, bytes so far)
     * after each chunk.
     */
    internal suspend fun use(
        responseBody: ResponseBody,
        progressListener: suspend (Long, Long) -> Unit,
        file: File,
    ) = responseBody.use(progressListener, file)

    /**
     * The helper is invoked as a function with the IO-dispatched scope passed in.
     */
    private suspend fun CoroutineScope.downloadVideoForSharingOnIo(url: String, dst: File): Long =
        DownloadVideoForSharing(url, this@NetworkClient, dst)(this)

    private suspend fun CoroutineScope.downloadFileOnIo(url: HttpUrl, okHttpClient: OkHttpClient, dst: File) =
        DownloadFileFromUrl(url, okHttpClient, this@NetworkClient, dst)(this)

    // Posts the chosen tags and, when given, the notes of a shared clip, as
    // {"categories":[...],"usernotes":"..."}.
    private suspend fun saveSharedVideoOnIo(url: String, tags: List<String>, comments: String?) {
        // An empty tags list still sends "categories":[]; a null or empty comments value leaves
        // usernotes out.
        val body = JSONObject().put("categories", JSONArray(tags))
        if (!comments.isNullOrEmpty()) body.put("usernotes", comments)
        val request: Request =
            Request
                .Builder()
                .url(url)
                .post(body.toString().toRequestBody(MEDIA_TYPE_JSON))
                .build()
        // use closes the response whether or not the status check throws.
        httpClient.newCall(request).await().use { response ->
            if (!response.isSuccessful) throw IOException("Unexpected HTTP status ${response.code}")
        }
    }

    // Sends each socket event into the flow; a failure closes the flow with its cause, and the
    // socket is cancelled when the collector stops.
    private suspend fun ProducerScope<WebSocketEvent>.openWebSocketChannel(url: String) {
        // Only the connect timeout changes; read and other settings come from httpClient.
        val client: OkHttpClient =
            httpClient
                .newBuilder()
                .connectTimeout(WEB_SOCKET_CONNECT_TIMEOUT.toJavaDuration())
                .build()
        val webSocket: WebSocket =
            client.newWebSocket(
                Request.Builder().url(url).build(),
                object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        // trySend does not suspend, so it can be called from OkHttp's listener
                        // threads.
                        trySend(WebSocketEvent.Opened(webSocket))
                    }

                    override fun onMessage(webSocket: WebSocket, text: String) {
                        trySend(WebSocketEvent.Message(webSocket, text))
                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        trySend(WebSocketEvent.Closed(webSocket, code, reason))
                        // Closing after sending Closed lets the collector receive that event
                        // before the flow completes normally.
                        close()
                    }

                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                        // The collector's flow ends by throwing t; no event is sent for the
                        // failure.
                        close(t)
                    }
                },
            )
        // Keeps the producer alive until the channel closes or the collector cancels, and then
        // tears down the socket.
        awaitClose { webSocket.cancel() }
    }

    companion object {
        internal val SHARE_DOWNLOAD_CONNECT_TIMEOUT: Duration = 30.seconds
        internal val SHARE_DOWNLOAD_READ_TIMEOUT: Duration = 3.minutes
        /**
         * Used both as connect and read timeout for media streams, so a stalled stream fails after
         * 5 seconds without data.
         */
        private val MJPEG_DOWNLOAD_TIMEOUT: Duration = 5.seconds
        internal val MEDIA_TYPE_JSON: MediaType = "application/json".toMediaType()
        /**
         * Header read as a decimal Long for MediaStreamResponse.Success.frameStart.
         */
        private const val HEADER_FRAME_START = "X-frame-start"
        /**
         * Upper bound per read in the chunked copy; it also sets how often progress is reported.
         */
        private const val DOWNLOAD_BUFFER_SIZE_BYTES = 8192L
        internal val WEB_SOCKET_CONNECT_TIMEOUT: Duration = 3.seconds
    }
}
