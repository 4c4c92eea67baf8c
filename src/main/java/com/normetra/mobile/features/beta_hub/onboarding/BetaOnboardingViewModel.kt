/*
 * Holds the onboarding screen state for one beta program in a single StateFlow that starts as
 * Loading. loadScreen fetches the program details and moves the state to Loaded or Error. The
 * analytics calls and enrollment only act once the state is Loaded, because they read the program
 * details from it. Enrollment sets the Loaded state's requestState to Requesting, then to Idle or
 * Failure. On success it also stores an EnrollmentSucceeded event, which stays in the state until
 * onUiEventHandled clears it.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.data.repositories.betahub.BetaHubNetworkResponse
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.features.beta_hub.common.BetaHubRequestState

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BetaOnboardingViewModel(
    val programId: String,
    private val repository: BetaHubRepository,
    private val analytics: BetaHubAnalytics,
) : ViewModel() {

    private val _uiState = MutableStateFlow<BetaOnboardingUiState>(BetaOnboardingUiState.Loading)
    val uiState: StateFlow<BetaOnboardingUiState> = _uiState.asStateFlow()

    fun loadScreen() {
        // Resetting to Loading first means a retry from Error shows loading again, and it also
        // drops any earlier Loaded state, including its request state and pending event.
        _uiState.value = BetaOnboardingUiState.Loading
        viewModelScope.launch {
            try {
                val response = repository.getBetaProgramDetails(programId)
                when (response) {
                    is BetaHubNetworkResponse.Error -> _uiState.value = BetaOnboardingUiState.Error
                    is BetaHubNetworkResponse.Success -> {
                        _uiState.value = BetaOnboardingUiState.Loaded(
                            response.response.toLocalOnBoardingLocalModel(),
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine, for example when viewModelScope ends,
                // is not shown to the user as an Error state.
                throw e
            } catch (e: Exception) {
                // Any other thrown exception from the repository ends in the same Error state as
                // an Error response.
                _uiState.value = BetaOnboardingUiState.Error
            }
        }
    }

    fun logScreenViewed() {
        // Before the details have loaded, or after a load fails, logging does nothing and returns
        // quietly.
        val details = (_uiState.value as? BetaOnboardingUiState.Loaded)?.details ?: return
        analytics.logOnboardingEducationScreenViewed(
            details.programId,
            details.programName,
        )
    }

    fun logButtonClicked(isPrimaryButton: Boolean) {
        val details = (_uiState.value as? BetaOnboardingUiState.Loaded)?.details ?: return
        analytics.logOnboardingEducationButtonClicked(
            isPrimaryButton,
            details.programId,
            details.programName,
        )
    }

    fun logCloseClicked() {
        val details = (_uiState.value as? BetaOnboardingUiState.Loaded)?.details ?: return
        analytics.logOnboardingEducationCloseClick(
            details.programId,
            details.programName,
        )
    }

    fun enrollIntoBetaProgram(programId: String) {
        val currentState = _uiState.value
        // Enrollment can only start from a Loaded screen, so a tap during Loading or Error is
        // ignored.
        if (currentState !is BetaOnboardingUiState.Loaded) return

        updateRequestState(BetaHubRequestState.Requesting)

        viewModelScope.launch {
            runCatching {
                repository.enrollInBetaProgram(programId, null)
            }.onSuccess { enrolled ->
                if (enrolled) {
                    // A true result clears the request state and then queues the success event;
                    // false is treated as a Failure.
                    updateRequestState(BetaHubRequestState.Idle)
                    emitUiEvent(BetaOnboardingUiEvent.EnrollmentSucceeded)
                } else {
                    updateRequestState(BetaHubRequestState.Failure)
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                updateRequestState(BetaHubRequestState.Failure)
            }
        }
    }

    /**
     * Returns a Failure or Requesting dialog to Idle without touching the pending event.
     */
    fun dismissDialog() {
        updateRequestState(BetaHubRequestState.Idle)
    }

    fun onUiEventHandled() {
        clearUiEvent()
    }

    private fun updateRequestState(requestState: BetaHubRequestState) {
        // update applies the change atomically. If loadScreen reset the state to Loading while a
        // request was in flight, the late result is dropped rather than rebuilding a Loaded state.
        _uiState.update { current ->
            if (current is BetaOnboardingUiState.Loaded) current.copy(requestState = requestState) else current
        }
    }

    private fun emitUiEvent(event: BetaOnboardingUiEvent) {
        _uiState.update { current ->
            if (current is BetaOnboardingUiState.Loaded) current.copy(uiEvent = event) else current
        }
    }

    private fun clearUiEvent() {
        _uiState.update { current ->
            if (current is BetaOnboardingUiState.Loaded) current.copy(uiEvent = null) else current
        }
    }
}
