/*
 * Fetches live-view streaming details for a device. It reads the current SID from the SID
 * repository, then passes it with the caller's headers and uuid to the app hub REST call.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.responses.WebRTCLiveViewResponse
import java.io.IOException
import kotlinx.coroutines.flow.firstOrNull

class WebRTCInfoRepositoryImpl(
    private val sidRepository: SidRepository,
    private val appHubRestService: SsAppHubRestService,
) : WebRTCInfoRepository {

    @Throws(IOException::class)
    override suspend fun getStreamingInfo(
        headers: Map<String, String>,
        uuid: String,
    ): WebRTCLiveViewResponse {
        // Suspends until the SID flow emits and uses only its first value. If the flow ends
        // without emitting, the call fails with IllegalStateException before any request is made.
        val sid = sidRepository.sidFlow.firstOrNull() ?: throw IllegalStateException("No SID")
        return appHubRestService.getSuspendingWebRTCInfoV2(
            headers,
            uuid,
            sid.toLong()
        )
    }
}
