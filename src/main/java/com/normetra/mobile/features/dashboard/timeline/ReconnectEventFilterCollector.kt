/*
 * FlowCollector decorator used by ReconnectEventFilterFlow. Each SocketLinkEvent is type-checked,
 * and only matches are passed on to the wrapped collector, which the caller suspends on.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.FlowCollector

// Passes on only reconnect events
internal class ReconnectEventFilterCollector(
    private val collector: FlowCollector<SocketLinkEvent>
) : FlowCollector<SocketLinkEvent> {

    override suspend fun emit(value: SocketLinkEvent) {
        if (value is SocketLinkEvent.Reconnect) {
            collector.emit(value)
        }
    }
}
