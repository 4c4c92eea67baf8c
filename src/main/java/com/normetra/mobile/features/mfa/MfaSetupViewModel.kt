package com.normetra.mobile.features.mfa

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.MfaRepository
import com.normetra.mobile.network.yodaservice.enums.VerificationMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the MFA setup flow. On [refresh]:
 * - If the explanation screen has already been shown, skip straight to [MfaSetupPage.WEB_PAGE].
 * - Otherwise the verification mode is loaded: if MFA is already enabled, go to
 *   [MfaSetupPage.WEB_PAGE], else to [MfaSetupPage.GET_STARTED].
 * - If loading fails, go to [MfaSetupPage.WEB_PAGE] and enqueue a
 *   [MfaSetupUiEvent.LoadingFailed] event.
 */
class MfaSetupViewModel(
    private val repository: MfaRepository,
    private val prefs: SharedPreferences,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MfaSetupUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Shares the same state flow, for observers that use LiveData instead of collecting the flow.
     */
    val uiStateLiveData = _uiState.asLiveData()

    init {
        // Runs once per ViewModel, so a config change does not reload the page.
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            loadVerificationMode()
        }
    }

    /**
     * Drops [event] from [MfaSetupUiState.events] once the consumer has finished reacting.
     */
    fun handleEvent(event: MfaSetupUiEvent) {
        // Removes every equal entry. LoadingFailed is a single object, so repeated failures are
        // all cleared by one call.
        _uiState.update { state -> state.copy(events = state.events.filterNot { it == event }) }
    }

    /**
     * Persists that the explanation screen has been shown so [refresh] goes straight to
     * [MfaSetupPage.WEB_PAGE] afterwards.
     */
    fun onExplanationScreenShown() {
        // This only writes the flag. The current state does not change until the next refresh.
        prefs.edit { putBoolean(KEY_DIALOG_SHOWN, true) }
    }

    private suspend fun loadVerificationMode() {
        // A stored flag skips the network call, and isLoading is never set on this path.
        if (prefs.getBoolean(KEY_DIALOG_SHOWN, false)) {
            _uiState.update { it.copy(initialPage = MfaSetupPage.WEB_PAGE) }
            return
        }

        // Set before the call so the UI can show progress while the request is in flight.
        _uiState.update { it.copy(isLoading = true) }

        try {
            val verificationMode = repository.getUserAuthenticationVerificationMode()
            val initialPage = when (verificationMode) {
                VerificationMode.MODE_MFA -> MfaSetupPage.WEB_PAGE
                else -> MfaSetupPage.GET_STARTED
            }
            _uiState.update { it.copy(isLoading = false, initialPage = initialPage) }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope is not reported as a LoadingFailed event.
            throw e
        } catch (e: Exception) {
            // Fall back to the web page and enqueue a LoadingFailed event
            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    initialPage = MfaSetupPage.WEB_PAGE,
                    events = state.events + MfaSetupUiEvent.LoadingFailed
                )
            }
        }
    }

    companion object {
        /**
         * Renaming this key loses the saved flag, and the explanation screen would show again.
         */
        private const val KEY_DIALOG_SHOWN = "mfa_explanation_screen_show"
    }
}
