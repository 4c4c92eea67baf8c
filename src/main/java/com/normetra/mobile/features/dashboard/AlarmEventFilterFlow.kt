package com.normetra.mobile.features.dashboard

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters lazily with no state kept between events, so it can be collected again or stacked with
 * the location filter in either order.
 */
class AlarmEventFilterFlow(private val
                           upstream: Flow<SocketLinkEvent.Standard>) :
    Flow<SocketLinkEvent.Standard> {

    override suspend fun collect(collector: FlowCollector<SocketLinkEvent.Standard>) {
        //take in a Flow<SocketLinkEvent.Standard> from `upstream`
        //and filter them so that the alarm related events are the only ones let through
        upstream.collect(AlarmEventFilterCollector<SocketLinkEvent.Standard>(collector))
    }
}
