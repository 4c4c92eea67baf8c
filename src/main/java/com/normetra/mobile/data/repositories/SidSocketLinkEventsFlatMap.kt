/*
 * A suspend function of a collector and a sid that emits into that collector each repository
 * socket link event carrying that sid.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Emits the repository's socket link events filtered to the given sid. */
private class SidSocketLinkEventsFlatMap(
    private val repository: SsDevicesRepository,
) : suspend (FlowCollector<SocketLinkEvent>, String) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<SocketLinkEvent>,
        sid: String,
    ) {
        // emitAll collects the filtered flow in place, so this call returns only when that flow
        // completes or the caller is cancelled.
        collector.emitAll(
            SidFilteredSocketLinkEvents(repository.eventsRepository.socketLinkEvents, sid),
        )
    }
}
