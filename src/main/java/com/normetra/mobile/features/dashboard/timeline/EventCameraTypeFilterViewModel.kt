/*
 * Merges the devices repository's camera list with the events repository's current filter into one
 * UI state flow. Any new emission from either source rebuilds the whole state. A null filter gives
 * an empty selection.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class EventCameraTypeFilterViewModel(
    devicesRepository: DevicesRepository,
    eventsRepository: EventsRepository,
) : ViewModel() {

    /**
     * combine emits only after both sources have emitted once, so collectors see the empty default
     * state until then. WhileSubscribed with no timeout stops upstream collection as soon as the
     * last collector leaves.
     */
    val uiState: StateFlow<EventCameraTypeFilterUiState> = combine(
        devicesRepository.camerasFlow,
        eventsRepository.state.map { it.filter },
    ) { cameras, filter ->
        // Cameras are listed by name; the selection comes from the active event filter
        EventCameraTypeFilterUiState(
            currentCameras = cameras.sortedBy { it.settings.name },
            selectedCameras = filter?.cameras ?: emptyList(),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = EventCameraTypeFilterUiState()
    )
}
