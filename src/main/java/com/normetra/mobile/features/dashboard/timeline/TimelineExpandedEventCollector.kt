/*
 * The final stage for the (event, expanded) pairs, passing each one to the onExpandedEvent
 * callback.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.services.socketlink.Event
import kotlinx.coroutines.flow.FlowCollector

internal class TimelineExpandedEventCollector(
    private val onExpandedEvent: (Event, Boolean) -> Unit,
) : FlowCollector<Pair<Event?, Boolean>> {

    override suspend fun emit(value: Pair<Event?, Boolean>) {
        val (event, expanded) = value

        // Pairs without an event, such as clearing an empty selection, are dropped.
        if (event != null) {
            onExpandedEvent.invoke(event, expanded)
        }
    }
}
