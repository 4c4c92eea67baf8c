/*
 * Drives the beta-interest screen through a StateFlow of BetaHubBetaInterestUiState. initUiState
 * reads the repository's current enrollment, and enrollIntoBetaInterestProgram asks the repository
 * to enroll. Both go through setState, which publishes BetaEnrollLoading and then the callback's
 * result. Any exception other than cancellation becomes BetaInterestFailed.
 */
package com.normetra.mobile.features.beta_hub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.features.beta_hub.BetaHubBetaInterestUiState.BetaEnrollLoading
import com.normetra.mobile.features.beta_hub.BetaHubBetaInterestUiState.BetaInterest
import com.normetra.mobile.features.beta_hub.BetaHubBetaInterestUiState.BetaInterestEnrolled
import com.normetra.mobile.features.beta_hub.BetaHubBetaInterestUiState.BetaInterestFailed
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BetaHubBetaInterestViewModel(
    private val repository: WatchtowerMonitoringRepository,
    private val analytics: BetaHubAnalytics
) : ViewModel() {

    /**
     * Starts in the loading state, so observers see a spinner until initUiState's coroutine
     * publishes a real state.
     */
    private val _uiState =
        MutableStateFlow<BetaHubBetaInterestUiState>(BetaEnrollLoading)
    val uiState: StateFlow<BetaHubBetaInterestUiState> = _uiState.asStateFlow()

    fun initUiState() {
        setState {
            if (repository.isInterestedInBeta()) BetaInterestEnrolled else BetaInterest
        }
    }

    fun enrollIntoBetaInterestProgram() {
        setState {
            if (repository.enrollIntoBetaInterestFeature(enroll = true)) {
                // The event is sent only when the repository reports success; a false result shows
                // BetaInterestFailed with no event.
                analytics.sendBetaHubInterestEnrolled()
                BetaInterestEnrolled
            } else {
                BetaInterestFailed
            }
        }
    }

    /**
     * Each call launches its own coroutine, so two quick calls can overlap, and whichever finishes
     * last sets the final state.
     */
    private fun setState(callback: suspend () -> BetaHubBetaInterestUiState) {
        viewModelScope.launch {
            _uiState.value = BetaEnrollLoading
            try {
                _uiState.value = callback()
            } catch (e: CancellationException) {
                // Rethrown so that clearing the ViewModel cancels the work quietly instead of
                // showing a failure.
                throw e
            } catch (e: Exception) {
                _uiState.value = BetaInterestFailed
            }
        }
    }
}
