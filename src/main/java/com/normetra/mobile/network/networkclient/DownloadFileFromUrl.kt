package com.normetra.mobile.network.networkclient

import com.normetra.mobile.network.extensions.await
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the file from a remote [url] into [dst].
 *
 * Uses [okHttpClient] when given, else the [NetworkClient]'s own client. An unsuccessful
 * response fails with a [DownloadFileException].
 */
internal class DownloadFileFromUrl(
    private val url: HttpUrl,
    private val okHttpClient: OkHttpClient?,
    private val networkClient: NetworkClient,
    private val dst: File
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val request = Request.Builder().url(url.toUrl()).build()
        val httpClient = okHttpClient ?: networkClient.httpClient
        // Exceptions from the call are not caught here and propagate to the caller.
        val response = httpClient.newCall(request).await()

        // The body is closed before throwing so the connection is released, since use is never
        // reached.
        if (!response.isSuccessful) {
            response.body!!.close()
            throw DownloadFileException(response.code, response.message)
        }

        // Writes the whole body into dst.
        networkClient.use(
            responseBody = response.body!!,
            // Progress is not reported for this download
            progressListener = { _, _ -> },
            file = dst
        )
    }
}
