package com.normetra.mobile.network.networkclient

import com.normetra.mobile.network.extensions.await
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Request

/**
 * Executes a request to download a file from a remote [url]. The file is saved at [dst].
 *
 * @property url the url to download the file from
 * @property networkClient the [NetworkClient] to use to execute the request
 * @property dst the file the download is saved to
 */
internal class DownloadFileFlow(
    private val url: String,
    private val networkClient: NetworkClient,
    private val dst: File
) {
    /**
     * The invoke operation to do a download file flow. This flow will notify the user
     * via the [collector] of the [FileDownloadState] updates.
     */
    suspend operator fun invoke(collector: FlowCollector<FileDownloadState>) {
        // Collectors see NotStarted before any network work, even if the request later fails.
        collector.emit(FileDownloadState.NotStarted)

        val request = Request.Builder()
            .url(url)
            .build()

        try {
            val response = networkClient.httpClient.newCall(request).await()

            // Body is closed before throwing so the connection is released; the IOException is
            // caught below and reported as Failed.
            if (!response.isSuccessful) {
                response.body!!.close()
                throw IOException("Unsuccessful call: ${response.code} ${response.message}")
            }

            // Each progress callback emits InProgress with bytes read so far and the content
            // length.
            networkClient.use(
                responseBody = response.body!!,
                progressListener = { bytesRead, contentLength ->
                    collector.emit(FileDownloadState.InProgress(bytesRead, contentLength))
                },
                file = dst
            )
            collector.emit(FileDownloadState.Completed)
        } catch (ioException: IOException) {
            // Only IOException becomes Failed; any other exception escapes the flow.
            collector.emit(FileDownloadState.Failed(ioException))
        }
    }
}
