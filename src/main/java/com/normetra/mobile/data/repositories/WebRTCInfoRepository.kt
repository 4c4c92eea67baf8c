/*
 * Declares a suspend lookup of WebRTC live-view streaming info for a uuid, using caller-supplied
 * request headers.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.apphubservice.responses.WebRTCLiveViewResponse
import java.io.IOException

interface WebRTCInfoRepository {
    @Throws(IOException::class)
    suspend fun getStreamingInfo(
        headers: Map<String, String>,
        uuid: String
    ): WebRTCLiveViewResponse
}
