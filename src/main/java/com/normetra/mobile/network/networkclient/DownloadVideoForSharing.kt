package com.normetra.mobile.network.networkclient

import com.normetra.mobile.network.extensions.await
import com.normetra.mobile.network.extensions.copyTo
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.time.toJavaDuration
import okhttp3.Request
import okio.buffer
import okio.sink

/**
 * Downloads large files (videos) from a remote [url] for the sole purpose of sharing. It saves the file at [dst].
 *
 * This method ignores the default connect and read timeout's that the base network client uses and instead uses timeouts more suitable for
 * potentially large files.
 *
 * Returns the number of bytes copied into [dst].
 */
internal class DownloadVideoForSharing(
    private val url: String,
    private val networkClient: NetworkClient,
    private val dst: File
) {
    suspend operator fun invoke(scope: CoroutineScope): Long {
        val request = Request.Builder()
            .url(url)
            .build()

        // Derived client keeps the base client's settings but uses the longer share download
        // timeouts for large videos.
        val httpClient = networkClient.httpClient
            .newBuilder()
            .connectTimeout(NetworkClient.SHARE_DOWNLOAD_CONNECT_TIMEOUT.toJavaDuration())
            .readTimeout(NetworkClient.SHARE_DOWNLOAD_READ_TIMEOUT.toJavaDuration())
            .build()

        val response = httpClient.newCall(request).await()

        // use closes the response on every path, including the cancellation and failure throws.
        return response.use {
            // Respect the cancellation here!
            scope.ensureActive()

            // The body is closed by use, so no explicit close is needed before throwing.
            if (!response.isSuccessful) {
                throw IOException("Unsuccessful call: ${response.code} ${response.message}")
            }

            // Both source and sink are closed after copying; the returned byte count is the
            // method's result.
            response.body!!.source().use { source ->
                dst.sink().buffer().use { buffer ->
                    buffer.copyTo(source)
                }
            }
        }
    }
}
