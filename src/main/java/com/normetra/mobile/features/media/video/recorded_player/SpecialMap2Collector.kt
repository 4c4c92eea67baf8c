/*
 * Reduces each recorded event state to its selected event id, passing null through unchanged.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.data.repositories.recorded_event.RecordEventState

import kotlinx.coroutines.flow.FlowCollector

class SpecialMap2Collector(private val downstream: FlowCollector<Long?>) : FlowCollector<RecordEventState> {
    override suspend fun emit(value: RecordEventState) {
        // Repeated ids are emitted again, because nothing here drops duplicates.
        downstream.emit(value.selectedEventId)
    }
}
