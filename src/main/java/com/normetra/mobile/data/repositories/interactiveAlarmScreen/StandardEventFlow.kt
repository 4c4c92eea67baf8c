package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow view of the upstream socket events narrowed to Standard ones.
 */
class StandardEventFlow(
    private val upstream: Flow<SocketLinkEvent>
) : Flow<SocketLinkEvent.Standard> {

    override suspend fun collect(collector: FlowCollector<SocketLinkEvent.Standard>) {
        // Filtering happens per collection, so each collector gets its own filter.
        upstream.collect(StandardEventFilter(collector))
    }
}
