/*
 * For each repository state and camera count pair, emits every triple from the view model's
 * filtered recent-events flow into the given collector.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventFilter
import com.normetra.mobile.data.repositories.EventsRepositoryState
import com.normetra.mobile.services.socketlink.Event
import java.time.LocalDate
import java.util.SortedMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Switches to the filtered events flow for each new repository state and camera count. */
internal class TimelineFlatMapLatest(private val model: TimelineViewModel) :
    suspend (FlowCollector<Triple<SortedMap<LocalDate, List<Event>>, EventFilter, Int>>, Pair<EventsRepositoryState, Int>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Triple<SortedMap<LocalDate, List<Event>>, EventFilter, Int>>,
        pair: Pair<EventsRepositoryState, Int>
    ) {
        val (state, cameraSize) = pair
        // A missing filter falls back to a default EventFilter, so filter.date is always readable.
        val filter = state.filter ?: EventFilter()

        // Only filter.date reaches the view model; emitAll suspends until that flow completes or
        // this call is cancelled.
        collector.emitAll(
            FilteredTripleFlow(model.recentEventsFilteredFlow(state.events, filter.date), filter, cameraSize)
        )
    }
}
