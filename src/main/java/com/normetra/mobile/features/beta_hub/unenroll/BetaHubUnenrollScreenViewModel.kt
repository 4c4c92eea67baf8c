/*
 * Drives the unenroll dialog through one request cycle. unenrollFromBeta moves dialogState to
 * Requesting, calls the repository for the programId given at construction, then sets Success or
 * Failure. dismissDialogs puts it back to Idle. The UI reads uiState, and the logging methods only
 * forward to analytics without touching state.
 */
package com.normetra.mobile.features.beta_hub.unenroll

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.features.beta_hub.common.BetaHubRequestState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BetaHubUnenrollScreenViewModel(
    private val repository: BetaHubRepository,
    private val programId: String,
    private val analytics: BetaHubAnalytics
) : ViewModel() {

    private val _uiState = MutableStateFlow(BetaHubUnenrollScreenUiState())
    internal val uiState: StateFlow<BetaHubUnenrollScreenUiState> = _uiState.asStateFlow()

    fun unenrollFromBeta() {
        // Set before launching so the UI shows Requesting at once, before the coroutine runs.
        _uiState.update { it.copy(dialogState = BetaHubRequestState.Requesting) }
        viewModelScope.launch {
            try {
                // A false result from the repository ends in Failure, the same as a thrown
                // exception.
                repository.unEnrollFromBetaProgram(programId = programId).let { success ->
                    _uiState.update {
                        it.copy(dialogState = if (success)
                            BetaHubRequestState.Success else BetaHubRequestState.Failure)
                    }
                }
            } catch (e: CancellationException) {
                throw e // Let's not block coroutine cancellation if it happens
            } catch (e: Exception) {
                // Any other exception is mapped to Failure, so an error does not leave the dialog
                // stuck in Requesting.
                _uiState.update { it.copy(dialogState = BetaHubRequestState.Failure) }
            }
        }
    }

    fun dismissDialogs() {
        // Idle closes whichever dialog is showing, whether it was Success or Failure.
        _uiState.update { it.copy(dialogState = BetaHubRequestState.Idle) }
    }

    /**
     * The programId logged is this parameter, not the one the view model was built with.
     */
    fun logScreenViewed(programId: String, programName: String) {
        analytics.logUnEnrollScreenViewed(
            programId = programId,
            programName = programName
        )
    }

    fun logCTAButtonClicked(isPrimary: Boolean, programId: String, programName: String) {
        analytics.logUnEnrollScreenCTAClicked(
            isPrimary = isPrimary,
            programId = programId,
            programName = programName
        )
    }

    fun logOnCloseClicked(programId: String, programName: String) {
        analytics.logUnEnrollScreenExitClicked(
            programId = programId,
            programName = programName
        )
    }
}
