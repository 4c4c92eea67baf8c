/*
 * Keeps the selected event ID in memory as a StateFlow. setSelectedEventId uses update to copy the
 * current RecordEventState with the new ID, and collectors of state then receive that new
 * snapshot.
 */
package com.normetra.mobile.data.repositories.recorded_event

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RecordedEventRepository {
    private val _state = MutableStateFlow(RecordEventState())
    val state: StateFlow<RecordEventState> = _state.asStateFlow()

    fun setSelectedEventId(selectedEventId: Long) {
        _state.update { it.copy(selectedEventId = selectedEventId) }
    }
}
