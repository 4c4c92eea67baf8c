/*
 * Forwards only those socket events that belong to one location and drops all others.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

internal class EventsFilterCollector<T>(
    private val collector: FlowCollector<SocketLinkEvent>,
    private val locationId: String,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // This is a checked cast, so any value that is not a SocketLinkEvent throws here before
        // any filtering.
        value as SocketLinkEvent
        // Standard events match on event.sid and Alarm events match on event.locationSid; any
        // other subtype is dropped.
        if (
            (value is SocketLinkEvent.Standard && value.event.sid == locationId) ||
            (value is SocketLinkEvent.Alarm && value.event.locationSid == locationId)
        ) {
            collector.emit(value)
        }
    }
}
