/*
 * Emits socket events into the collector only while started and a uid is known; otherwise it emits
 * nothing and returns at once.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

internal suspend fun SsEventsRepository.emitSocketLinkFlow(
    collector: FlowCollector<SocketLinkEvent?>,
    isStarted: Boolean
) {
    val connectionFlow: Flow<SocketLinkEvent?> = when {
        !isStarted -> emptyFlow()
        else -> {
            // The uid is read once here, so later changes don't reach a connection that is already
            // open.
            val uid = uidLiveData.value
            if (uid == null) {
                emptyFlow()
            } else {
                // Each call builds a new callbackFlow, so a socket is opened per call and is
                // closed when collection stops.
                callbackFlow { connectSocketLink(this, uid) }
            }
        }
    }
    collector.emitAll(connectionFlow)
}
