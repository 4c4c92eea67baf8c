/*
 * Sends the beta terms-and-service agreement and reports progress as a state stream for the
 * screen. setTermsAndService sets Loading at once, then calls the repository in viewModelScope. It
 * maps termsAndServiceAgreed true to Success, and false or any thrown exception to Error.
 * onUiStateHandled returns the state to Idle.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.watchtower_beta

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class WatchtowerBetaTermsAndServiceViewModel(private val repository: WatchtowerMonitoringRepository) :
    ViewModel() {

    private val _uiState = MutableStateFlow<WatchtowerScoutBetaUiState>(WatchtowerScoutBetaUiState.Idle)
    val uiState: StateFlow<WatchtowerScoutBetaUiState> = _uiState.asStateFlow()

    fun setTermsAndService() {
        _uiState.value = WatchtowerScoutBetaUiState.Loading
        viewModelScope.launch {
            try {
                val response = repository.setupTermsAndServiceFeature()
                _uiState.value = when (response.termsAndServiceAgreed) {
                    true -> WatchtowerScoutBetaUiState.Success
                    false -> WatchtowerScoutBetaUiState.Error()
                }
            } catch (exception: CancellationException) {
                // Rethrown so that cancelling viewModelScope, as when the ViewModel is cleared,
                // ends the coroutine rather than showing Error.
                throw exception
            } catch (exception: Exception) {
                _uiState.value = WatchtowerScoutBetaUiState.Error()
            }
        }
    }

    /**
     * Called once the screen has acted on Success or Error, so that a view made again (on return
     * or rotation) does not act on it a second time.
     */
    fun onUiStateHandled() {
        _uiState.value = WatchtowerScoutBetaUiState.Idle
    }
}
