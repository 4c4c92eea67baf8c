/*
 * Outcome of a media stream request. Success hands over an open stream with a frameStart offset;
 * Failure keeps status, message and headers.
 */
package com.normetra.mobile.network.networkclient

import java.io.InputStream

sealed class MediaStreamResponse {
    class Success(val inputStream: InputStream, val frameStart: Long) : MediaStreamResponse()
    data class Failure(val statusCode: Int, val message: String, val headers: List<Pair<String, String>>) :
        MediaStreamResponse()
}
