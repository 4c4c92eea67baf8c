/*
 * Cold Flow that collects the source each time it is collected itself. It wraps the downstream
 * collector in ReconnectEventFilterCollector, so only Reconnect events pass.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectEventFilterFlow(
    private val source: Flow<SocketLinkEvent>
) : Flow<SocketLinkEvent> {
    override suspend fun collect(collector: FlowCollector<SocketLinkEvent>) {
        source.collect(ReconnectEventFilterCollector(collector))
    }
}
