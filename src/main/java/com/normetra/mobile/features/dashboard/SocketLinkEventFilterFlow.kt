package com.normetra.mobile.features.dashboard

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Connect Socket Link Event Filter: Forward along Connect or Reconnect events, or Disconnect whenever connected
 * to the internet.
 *
 */
class SocketLinkEventFilterFlow(
    private val upstream: Flow<SocketLinkEvent>,
    private val model: DashboardMainContentViewModel
) : Flow<SocketLinkEvent> {
    override suspend fun collect(collector: FlowCollector<SocketLinkEvent>) {
        upstream.collect(SocketLinkEventFilterCollector(collector, model))
    }
}
