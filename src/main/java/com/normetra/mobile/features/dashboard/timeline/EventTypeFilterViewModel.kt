/*
 * Turns the repository's event-type filter into selection flags for the UI, rebuilding the state
 * on each repository emission.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.repositories.EventsRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class EventTypeFilterViewModel(
    private val eventsRepository: EventsRepository,
) : ViewModel() {

    /**
     * A null filter or a null flag reads as unselected. WhileSubscribed stops collecting once no
     * subscriber remains, and every flag stays false until the first emission.
     */
    val uiState: StateFlow<EventTypeFilterUiState> = eventsRepository.state
        .map {
            EventTypeFilterUiState(
                commonEventSelected = it.filter?.commonEvent ?: false,
                personOnPropertySelected = it.filter?.personOnProperty ?: false,
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            initialValue = EventTypeFilterUiState(),
        )

}
