package com.normetra.mobile.features.beta_hub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.repositories.RemoteConfigRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Main purpose of this ViewModel is to load Watchtower status and then decide if Beta Hub should be shown (if user is opted in)
 * or should be shown Beta Interests section.
 *
 * This ViewModel also checks for Beta Hub retirement.
 */
class BetaHubViewModel(
    private val monitoringRepository: WatchtowerMonitoringRepository,
    remoteConfig: RemoteConfigRepository
) : ViewModel() {

    /**
     * Starts as LoadingContent until init or the launched fetch sets the real state.
     */
    private val _uiState: MutableStateFlow<BetaHubUiContent> =
        MutableStateFlow(BetaHubUiContent.LoadingContent)
    val uiState: StateFlow<BetaHubUiContent> = _uiState.asStateFlow()

    init {
        // The retirement check runs first and synchronously; when retired, no status fetch is
        // started and the state never leaves BetaHubRetired.
        if (remoteConfig.isBetaHubRetired) {
            _uiState.value = BetaHubUiContent.BetaHubRetired
        } else {
            loadUiState()
        }
    }

    private fun loadUiState() {
        viewModelScope.launch {
            try {
                val status = monitoringRepository.fetchWatchtowerStatus()
                _uiState.value = if (status.preLaunchBetaProgramEnabled)
                    BetaHubUiContent.LiveGuardProtectionBeta
                else
                    BetaHubUiContent.BetaInterest

            } catch (e: CancellationException) {
                // Rethrown so a cancelled viewModelScope job ends instead of being caught by the
                // general handler below and falling back to BetaInterest.
                throw e
            } catch (e: Exception) {
                // Any failed status fetch falls back to BetaInterest, so the screen never stays on
                // LoadingContent after an error.
                _uiState.value = BetaHubUiContent.BetaInterest
            }
        }
    }
}
