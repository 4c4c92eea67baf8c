package com.normetra.mobile.features.dashboard

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Connect Socket Link Event Filter: Forward along Connect or Reconnect events, or Disconnect whenever connected
 * to the internet.
 *
 */
class SocketLinkEventFilterCollector(
    private val collector: FlowCollector<SocketLinkEvent>,
    private val model: DashboardMainContentViewModel
) : FlowCollector<SocketLinkEvent> {
    /**
     * Connect and Reconnect always pass; Disconnect passes only while the network is available,
     * and all other events are dropped.
     */
    override suspend fun emit(value: SocketLinkEvent) {
        if (value is SocketLinkEvent.Reconnect || value is SocketLinkEvent.Connect ||
            (value is SocketLinkEvent.Disconnect && model.connectivityRepository.isNetworkAvailable())
        ) {
            collector.emit(value)
        }
    }
}
