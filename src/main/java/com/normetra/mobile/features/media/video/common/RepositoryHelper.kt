/*
 * Lets blocking callers use the suspending stream download: runBlocking holds the calling thread
 * until downloadStream returns or throws.
 */
package com.normetra.mobile.features.media.video.common

import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.networkclient.MediaStreamResponse
import kotlinx.coroutines.runBlocking

@Throws(InterruptedException::class)
fun downloadStreamBlocking(repository: MediaStreamRepository, url: String, requestTimestamp: Long): MediaStreamResponse.Success {
    return runBlocking { repository.downloadStream(url, requestTimestamp) }
}
