/*
 * A cold flow that yields the source's socket link events for a single sid; each collect
 * subscribes to source again and routes its events through SidMatchingCollector.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.FlowCollector

/** Flow of the [SocketLinkEvent]s from [source] whose sid matches [sid]. */
internal class SidFilteredSocketLinkEvents(
    private val source: kotlinx.coroutines.flow.Flow<SocketLinkEvent>,
    private val sid: String,
) : kotlinx.coroutines.flow.Flow<SocketLinkEvent> {
    override suspend fun collect(collector: FlowCollector<SocketLinkEvent>) {
        source.collect(SidMatchingCollector(collector, sid))
    }
}
