/*
 * Keeps a list of pending one-shot UI events for the cameras enrollment prompt and exposes it as
 * UI state. A click logs an analytics event and appends EnrollCamerasClicked to the list. The
 * screen reacts to the event and then must call handleEvent, or the event stays in state and is
 * seen again.
 */
package com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model.OdmonEnrollmentPromptUiEvent
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model.OdmonEnrollmentPromptUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class OdmonEnrollmentPromptOverviewViewModel(
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    private val uiEvents = MutableStateFlow(listOf<OdmonEnrollmentPromptUiEvent>())
    /**
     * Until something collects uiState, it holds an empty default. Every change to the event list
     * yields a fresh state built from the whole list.
     */
    val uiState: StateFlow<OdmonEnrollmentPromptUiState> = uiEvents
        .map { OdmonEnrollmentPromptUiState(it) }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            OdmonEnrollmentPromptUiState()
        )

    fun onEnrollCamerasClicked() {
        analyticsRepository.send(AnalyticsEvent.ODMON_Enrollment_Prompt_Tapped, "type" to "i_status")
        uiEvents.update { it + OdmonEnrollmentPromptUiEvent.EnrollCamerasClicked }
    }

    fun handleEvent(handledEvent: OdmonEnrollmentPromptUiEvent) {
        // List minus removes only the first equal entry, so two quick clicks leave one
        // EnrollCamerasClicked pending after one handleEvent call.
        uiEvents.update { it - handledEvent }
    }
}
