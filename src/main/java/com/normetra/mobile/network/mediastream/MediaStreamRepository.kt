package com.normetra.mobile.network.mediastream

import android.graphics.Bitmap
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.networkclient.MediaStreamResponse
import com.normetra.mobile.utils.TooManyRequestsException
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Fetches camera clips and still images and sends recorded audio. Implementations must report a
 * missing resource as FileNotFoundException and rate limiting as TooManyRequestsException, so that
 * callers can tell both apart from other HTTP failures. downloadBitmap's requestTimestamp defaults
 * to 0.
 */
interface MediaStreamRepository {

    /**
     * Downloads a stream.
     *
     * @param url the aggregated url to fetch the clips.
     * @param requestTimestamp UNIX timestamp of the request.
     *
     * @returns [MediaStreamResponse.Success] with the downloaded stream
     * @throws [FileNotFoundException] if no stream was found
     * @throws [TooManyRequestsException] if too many requests were made
     * @throws [HttpResponseException] if the request failed
     */
    @Throws(FileNotFoundException::class, TooManyRequestsException::class, HttpResponseException::class)
    suspend fun downloadStream(url: String, requestTimestamp: Long): MediaStreamResponse.Success

    /**
     * Downloads a single image.
     *
     * @param [url] the aggregated url for [requestTimestamp].
     * @param [endTimestamp] UNIX timestamp. Images taken after this time will not be included in the response.
     * @param [requestTimestamp] the UNIX epoch timestamp in seconds.
     *
     * @returns [Bitmap] that was downloaded from url.
     * @throws [FileNotFoundException] if no image was found
     * @throws [TooManyRequestsException] if too many requests were made
     * @throws [HttpResponseException] if the request failed
     */
    @Throws(FileNotFoundException::class, TooManyRequestsException::class, HttpResponseException::class)
    suspend fun downloadBitmap(
        url: String,
        endTimestamp: Long,
        requestTimestamp: Long = 0L
    ): Bitmap

    /**
     * Only IOException is declared here, unlike the download calls above.
     */
    @Throws(IOException::class)
    suspend fun sendRecordedAudio(cameraUuid: String)
}
