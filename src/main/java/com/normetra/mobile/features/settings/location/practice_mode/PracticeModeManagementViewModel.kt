/*
 * Runs the practice-mode settings screen. It combines a loading flag, the repository's opt-out
 * status and a queue of pending one-shot events into one UI state. The start and end actions each
 * set loading, call the repository, send analytics, queue an event and clear loading. The screen
 * removes each event through onUiEventHandled once it has acted on it.
 */
package com.normetra.mobile.features.settings.location.practice_mode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.MonitoringStatusRepository
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PracticeModeManagementViewModel(
    private val analyticsRepository: AnalyticsRepository,
    private val monitoringStatusRepository: MonitoringStatusRepository,
) : ViewModel() {

    private val loadingState = MutableStateFlow(false)
    /**
     * Pending events are kept in the order they arrive until the screen handles them, and the same
     * event can appear more than once.
     */
    private val uiEvents = MutableStateFlow(listOf<PracticeModeUiEvent>())

    val uiState: StateFlow<PracticeModeManagementUiState> = combine(
        loadingState,
        monitoringStatusRepository.practiceModeStatus,
        uiEvents,
    ) { isLoading, optedOut, uiEvents ->
        val practiceModeState = if (optedOut) {
            PracticeModeState.OptOut
        } else {
            PracticeModeState.OptIn()
        }

        PracticeModeManagementUiState(
            state = practiceModeState,
            isLoading = isLoading,
            uiEvents = uiEvents,
        )
    }.onStart {
        // This runs each time the combined flow starts collecting. With WhileSubscribed and no
        // stop timeout, a new subscriber after all earlier ones left logs the screen view again.
        logScreenViewedAnalytics()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = PracticeModeManagementUiState()
    )

    fun startPracticeMode(duration: PracticeModeDuration) {
        loadingState.value = true

        viewModelScope.launch {
            try {
                monitoringStatusRepository.startPracticeMode(duration.toDuration())
                analyticsRepository.send(
                    AnalyticsEvent.PracticeMode_Updated,
                )
                // Started is queued only if both the repository call and the analytics send finish
                // without throwing.
                uiEvents.update { it + PracticeModeUiEvent.Started }
            } catch (exception: Throwable) {
                // Cancellation is rethrown so the coroutine stops when the scope is cleared,
                // instead of being reported as a UI error.
                if (exception is CancellationException) throw exception
                uiEvents.update { it + PracticeModeUiEvent.Error }
                logErrorAnalytics(exception)
            }

            loadingState.value = false
        }
    }

    fun endPracticeMode() {
        loadingState.value = true

        viewModelScope.launch {
            try {
                monitoringStatusRepository.endPracticeMode()
                analyticsRepository.send(
                    AnalyticsEvent.PracticeMode_Updated,
                )
                uiEvents.update { it + PracticeModeUiEvent.Ended }
                // After ending, the status flips so the screen shows the opt-in view, and that
                // view is logged here.
                analyticsRepository.send(AnalyticsEvent.PracticeMode_OptIn_Viewed)
            } catch (exception: Throwable) {
                if (exception is CancellationException) throw exception
                uiEvents.update { it + PracticeModeUiEvent.Error }
                logErrorAnalytics(exception)
            }

            loadingState.value = false
        }
    }

    fun onUiEventHandled(event: PracticeModeUiEvent) {
        // Every entry equal to the event is removed. For example, handling Error on [Error,
        // Started, Error] leaves [Started].
        uiEvents.update { events -> events.filter { it != event } }
    }

    private fun logScreenViewedAnalytics() {
        viewModelScope.launch {
            // first() reads the current status once rather than following later changes.
            val isOptedOut = monitoringStatusRepository.practiceModeStatus.first()
            val event = if (isOptedOut) {
                AnalyticsEvent.PracticeMode_OptOut_Viewed
            } else {
                AnalyticsEvent.PracticeMode_OptIn_Viewed
            }

            analyticsRepository.send(event)
        }
    }

    private fun logErrorAnalytics(exception: Throwable) {
        // Errors that are not HTTP responses send a null code.
        val statusCode = (exception as? HttpResponseException)?.statusCode
        analyticsRepository.send(AnalyticsEvent.PracticeMode_Error_Viewed, "code" to statusCode)
    }
}
