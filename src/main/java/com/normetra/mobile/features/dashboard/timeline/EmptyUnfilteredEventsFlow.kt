/*
 * Wraps an upstream state flow so that each collection runs it through
 * EmptyUnfilteredEventsCollector and hands downstream only sid-bearing, empty and unfiltered
 * states.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventsRepositoryState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyUnfilteredEventsFlow(
    private val upstream: Flow<EventsRepositoryState>
) : Flow<EventsRepositoryState> {

    override suspend fun collect(
        collector: FlowCollector<EventsRepositoryState>
    ) {
        upstream.collect(EmptyUnfilteredEventsCollector(collector))
    }
}
