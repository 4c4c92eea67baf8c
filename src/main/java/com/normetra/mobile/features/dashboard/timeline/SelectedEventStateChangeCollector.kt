/*
 * Turns a stream of selected events into (event, expanded) pairs. The shared previousItem
 * reference remembers the last selection between emissions, and it is updated only after the pairs
 * are sent.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.services.socketlink.Event
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedEventStateChangeCollector(
    private val collector: FlowCollector<Pair<Event?, Boolean>>,
    private val previousItem: Ref.ObjectRef<Event?>,
) : FlowCollector<Event?> {

    // Emits a collapse for the previously selected event before reporting the new selection.
    override suspend fun emit(value: Event?) {
        // Example: previous A and new B emit (A, false) and then (B, true). Selecting A again
        // emits only (A, true).
        if (previousItem.element != null && value != null && previousItem.element != value) {
            collector.emit(Pair(first = previousItem.element, second = false))
        }
        // Clearing the selection collapses the old event. A null after a null emits (null, false).
        if (value == null && previousItem.element != null) {
            collector.emit(Pair(first = previousItem.element, second = false))
        } else {
            collector.emit(Pair(first = value, second = value != null))
        }
        previousItem.element = value
    }
}
