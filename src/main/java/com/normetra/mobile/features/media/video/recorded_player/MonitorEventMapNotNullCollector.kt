package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.data.repositories.EventsRepositoryState
import com.normetra.mobile.services.socketlink.Event

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits per upstream state, so the same event can be re-emitted whenever a new state still
 * contains it.
 */
class MonitorEventMapNotNullCollector<T : EventsRepositoryState>(private val downstream: FlowCollector<Event>, private val numericEventId: Long) : FlowCollector<T> {
    // Emits the first event with the watched id; states without it emit nothing
    override suspend fun emit(value: T) {
        // With duplicate ids in one state, only the first match in list order is forwarded.
        value.events.firstOrNull { it.eventId == numericEventId }?.also { downstream.emit(it) }
    }
}
