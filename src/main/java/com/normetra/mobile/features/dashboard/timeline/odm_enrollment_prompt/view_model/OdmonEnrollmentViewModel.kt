/*
 * Drives the timeline enrollment prompt. When collection of its state starts, it stops the
 * timeline panel from being offered again and records the prompt as shown for the current
 * location. Clicks are sent to analytics and queued as events, which the view reads from uiState
 * and removes through handleEvent after acting on them.
 */
package com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.timeline.OdmonEnrollmentRepository
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.OdmonEnrollmentPromptPreferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * ViewModel for Outdoor Monitoring enrollment prompt.
 */
class OdmonEnrollmentViewModel(
    private val analyticsRepository: AnalyticsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val odmonEnrollmentRepository: OdmonEnrollmentRepository,
    private val odmonEnrollmentPromptPreferences: OdmonEnrollmentPromptPreferences
) : ViewModel() {

    /**
     * Queue of pending events, and every change to it is mapped into a new uiState.
     */
    private val _uiEvents = MutableStateFlow<List<OdmonEnrollmentPromptUiEvent>>(listOf())

    /**
     * The onStart steps run before the first state is emitted. If there is no current location or
     * location id, the prompt is not marked as shown.
     */
    private val _uiState: Flow<OdmonEnrollmentPromptUiState> = _uiEvents
        .map { OdmonEnrollmentPromptUiState(events = it) }
        .onStart {
            // Disallow further attempts to show the timeline enrollment panel.
            odmonEnrollmentRepository.disallowAttemptsToShowTimelineOdmonEnrollmentPanel()
            // Mark this prompt as shown for the current location
            locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.locationId?.let {
                odmonEnrollmentPromptPreferences.markOdmonEnrollmentTimelinePromptShown(it)
            }
        }

    /**
     * With WhileSubscribed and no timeout, the upstream stops when the last subscriber leaves and
     * restarts for the next one, so the onStart steps run again on each new subscription.
     */
    val uiState: StateFlow<OdmonEnrollmentPromptUiState> = _uiState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = OdmonEnrollmentPromptUiState()
    )

    fun onEnrollCamerasClicked() {
        analyticsRepository.send(
            AnalyticsEvent.ODMON_Enrollment_Prompt_Tapped,
            Pair("type", "timeline")
        )
        // Appends without removing duplicates, so two clicks give [EnrollCamerasClicked,
        // EnrollCamerasClicked].
        _uiEvents.update { it + OdmonEnrollmentPromptUiEvent.EnrollCamerasClicked }
    }

    fun handleEvent(handledEvent: OdmonEnrollmentPromptUiEvent) {
        // The list minus removes only the first matching entry, so with two queued clicks one call
        // leaves one behind.
        _uiEvents.update { it - handledEvent }
    }
}
