/*
 * Collects events that should be brought into view. It finds each event's position in the grouped
 * list and, when found, scrolls there and makes that event the expanded one.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.normetra.mobile.services.socketlink.Event
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

internal class TimelineEventScroller(
    private val groupedEvents: Map<LocalDate, List<Event>>,
    private val listState: LazyListState,
    private val expandedEvent: MutableState<Event?>,
) : FlowCollector<Event> {

    // Scrolls to the emitted event and expands it, if it is in the list.
    override suspend fun emit(value: Event) {
        val eventIndex = eventIndex(groupedEvents, value.eventId)
        // A negative index is skipped, so the scroll position and the expanded event stay as they
        // were.
        if (eventIndex >= 0) {
            listState.scrollToItem(eventIndex)
            // Set only after scrollToItem, a suspending call, has returned.
            expandedEvent.value = value
        }
    }
}
