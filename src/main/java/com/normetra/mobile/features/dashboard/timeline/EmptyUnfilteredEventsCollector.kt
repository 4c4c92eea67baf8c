/*
 * Passes on only repository states that have a sid, an empty events list and no filter, and
 * silently drops every other state.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventsRepositoryState

import kotlinx.coroutines.flow.FlowCollector

internal class EmptyUnfilteredEventsCollector(
    private val collector: FlowCollector<EventsRepositoryState>
) : FlowCollector<EventsRepositoryState> {

    override suspend fun emit(value: EventsRepositoryState) {
        if (value.sid == null) {
            return
        }
        if (value.events.isEmpty() && value.filter == null) {
            collector.emit(value)
        }
    }
}
