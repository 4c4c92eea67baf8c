/*
 * Forwards each date-keyed events map downstream as a triple, adding a filter and camera count
 * that are fixed at construction.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.compose_ui.utility.to
import com.normetra.mobile.data.repositories.EventFilter
import com.normetra.mobile.services.socketlink.Event
import java.time.LocalDate
import java.util.SortedMap
import kotlinx.coroutines.flow.FlowCollector

/** Attaches the active filter and camera count to each grouped events emission. */
internal class FilteredTripleCollector(
    private val collector: FlowCollector<Triple<SortedMap<LocalDate, List<Event>>, EventFilter, Int>>,
    private val filter: EventFilter,
    private val cameraSize: Int
) : FlowCollector<SortedMap<LocalDate, List<Event>>> {

    override suspend fun emit(value: SortedMap<LocalDate, List<Event>>) {
        // The imported to extension extends the pair into the Triple the downstream collector
        // expects.
        collector.emit((value to filter).to(cameraSize))
    }
}
