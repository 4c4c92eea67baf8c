/*
 * Reads the first sid from SidRepository and posts an acknowledgment with a fixed contract name to
 * the REST service. The future variant runs the same suspend call in externalScope. Its future
 * completes with null on success, or exceptionally if the call throws.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.requests.ShareAcknowledgementRequestBody
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.future.future

class CustomerAcknowledgmentRepositoryImpl(
    private val restService: NormeTraRestService,
    private val sidRepository: SidRepository,
    private val externalScope: CoroutineScope,
) : CustomerAcknowledgmentRepository {

    override suspend fun shareVideoAcknowledgment() {
        // firstOrNull waits for one value, or returns null if the flow completes without emitting.
        val sid = sidRepository.sidFlow.firstOrNull()
        if (sid != null) {
            restService.postShareAcknowledgement(
                sid = sid,
                requestBody = ShareAcknowledgementRequestBody(
                    contractName = CONTRACT_SHARE_VIDEO,
                ),
            )
        } else {
            // Without a sid nothing is posted; through the future variant this completes the
            // future exceptionally.
            throw IllegalStateException("Sid is null, unable to post video share acknowledgment")
        }
    }

    override fun shareVideoAcknowledgmentFuture(): CompletableFuture<Void?> {
        return externalScope.future {
            shareVideoAcknowledgment()
            // Void has no instance, so null is the only completion value.
            null
        }
    }

    companion object {
        private const val CONTRACT_SHARE_VIDEO = "VIDEO_AI"
    }
}
