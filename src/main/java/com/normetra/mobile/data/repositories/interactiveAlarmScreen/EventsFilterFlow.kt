/*
 * Narrows a socket event flow to one location: each collection passes through an
 * EventsFilterCollector, which drops events from other locations.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventsFilterFlow(
    private val source: Flow<SocketLinkEvent>,
    private val locationId: String,
) : Flow<SocketLinkEvent> {

    override suspend fun collect(collector: FlowCollector<SocketLinkEvent>) {
        source.collect(EventsFilterCollector(collector, locationId))
    }
}
