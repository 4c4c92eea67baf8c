/*
 * Cold flow that tags every map from its source with a fixed filter and camera count. Nothing runs
 * until collect, and each collect runs the source again.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventFilter
import com.normetra.mobile.services.socketlink.Event
import java.time.LocalDate
import java.util.SortedMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps grouped events into triples of events, filter and camera count. */
internal class FilteredTripleFlow(
    private val source: Flow<SortedMap<LocalDate, List<Event>>>,
    private val filter: EventFilter,
    private val cameraSize: Int
) : Flow<Triple<SortedMap<LocalDate, List<Event>>, EventFilter, Int>> {

    override suspend fun collect(collector: FlowCollector<Triple<SortedMap<LocalDate, List<Event>>, EventFilter, Int>>) {
        // Source completion, cancellation and errors reach the caller unchanged because collection
        // is delegated directly.
        source.collect(FilteredTripleCollector(collector, filter, cameraSize))
    }
}
