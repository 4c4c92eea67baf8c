/*
 * Declares suspending operations that download a media stream or a bitmap from a URL, and that
 * send recorded audio for a camera identified by its UUID.
 */
package com.normetra.mobile.data.repositories

import android.graphics.Bitmap

import com.auth0.android.authentication.AuthenticationException
import com.normetra.mobile.data.network.exception.HttpResponseException
import com.normetra.mobile.network.networkclient.MediaStreamResponse
import com.normetra.mobile.utils.TooManyRequestsException

import java.io.FileNotFoundException

interface MediaStreamRepository {
    @Throws(
        FileNotFoundException::class,
        TooManyRequestsException::class,
        HttpResponseException::class,
        AuthenticationException::class
    )
    suspend fun downloadStream(
        url: String,
        requestTimestamp: Long
    ): MediaStreamResponse.Success

    @Throws(
        FileNotFoundException::class,
        TooManyRequestsException::class,
        HttpResponseException::class,
        AuthenticationException::class
    )
    /**
     * A null bitmap is a possible result separate from the thrown errors, and requestTimestamp
     * defaults to 0 when the caller leaves it out.
     */
    suspend fun downloadBitmap(
        url: String,
        endTimestamp: Long,
        requestTimestamp: Long = 0
    ): Bitmap?

    suspend fun sendRecordedAudio(cameraUuid: String)
}
