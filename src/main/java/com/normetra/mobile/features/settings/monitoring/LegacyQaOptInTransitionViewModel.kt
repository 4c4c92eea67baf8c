/*
 * Drives the legacy QA opt-in screen. Construction logs a page view. updateSettings logs the
 * forced choice, writes the OPERATIONAL_QA_REVIEW flag through the repository, then reads the
 * repository's features once to check that the stored value matches. The outcome is appended to
 * the uiEvent list in the shared state flow as EnableSettings, DisableSettings or Failure. The
 * screen should call handleEvent after acting on each event so it is removed from the list.
 */
package com.normetra.mobile.features.settings.monitoring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeature
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LegacyQaOptInTransitionViewModel(
    private val locationMonitoringRepository: LocationMonitoringRepository,
    private val analytics: AiQaOptInAnalytics,
) : ViewModel() {
    private val _uiState: MutableStateFlow<LegacyQaOptInUiState> =
        MutableStateFlow(LegacyQaOptInUiState())
    val uiState: StateFlow<LegacyQaOptInUiState> =
        _uiState.asStateFlow()

    init {
        analytics.legacyPageViewed()
    }

    fun updateSettings(isEnable: Boolean) {
        analytics.legacyForced(isEnable)
        viewModelScope.launch {
            try {
                locationMonitoringRepository.update(
                    MonitoringFeature(
                        MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW,
                        isEnable,
                        null,
                        null
                    )
                )
                // Re-read the features to confirm the server applied the change
                val features = locationMonitoringRepository.features.first()
                // If the flag is absent the result is null, and null never equals isEnable, so the
                // update counts as failed.
                val operationalQaReviewFeatureFromServer =
                    features.firstOrNull { it.name == MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW }
                val isUpdateSuccessful =
                    operationalQaReviewFeatureFromServer?.enabled == isEnable

                _uiState.update {
                    val newUiEvent: LegacyQaOptInUiEvent = when {
                        isUpdateSuccessful && isEnable -> LegacyQaOptInUiEvent.EnableSettings
                        isUpdateSuccessful && !isEnable -> LegacyQaOptInUiEvent.DisableSettings
                        else -> LegacyQaOptInUiEvent.Failure
                    }
                    // Events are appended rather than replacing the list, so a second call made
                    // before the first event is handled keeps both.
                    it.copy(isLoading = false, uiEvent = it.uiEvent + newUiEvent)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing the ViewModel ends the coroutine
                // instead of posting a Failure.
                if (e is CancellationException) {
                    throw e
                }
                _uiState.update {
                    it.copy(isLoading = false, uiEvent = it.uiEvent + LegacyQaOptInUiEvent.Failure)
                }
            }
        }
    }

    fun handleEvent(event: LegacyQaOptInUiEvent) {
        _uiState.update {
            // Removes every queued entry equal to event, so two pending Failure entries are both
            // cleared by a single call.
            it.copy(uiEvent = it.uiEvent.filter { uIEvent -> uIEvent != event })
        }
    }
}
