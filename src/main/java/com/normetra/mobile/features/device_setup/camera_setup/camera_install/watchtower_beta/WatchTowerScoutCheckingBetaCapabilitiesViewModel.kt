/*
 * Runs the beta capability check for the fragment and exposes its outcome as a StateFlow that
 * starts at Idle. The repository call enables the live guard protection feature, and the result
 * becomes Success when beta setup is complete, a plain Error otherwise, or an Error carrying
 * constraints when validation throws.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.watchtower_beta

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.models.local.isBetaSetupComplete
import com.normetra.mobile.data.network.manager.watchtower.MonitoringException
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WatchTowerScoutCheckingBetaCapabilitiesViewModel(
    private val repository: WatchtowerMonitoringRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<WatchtowerScoutBetaUiState>(WatchtowerScoutBetaUiState.Idle)
    val uiState: StateFlow<WatchtowerScoutBetaUiState> = _uiState.asStateFlow()

    fun checkAndSetWatchtowerMonitoringFlags() {
        // Set before launching, so observers see Loading at once, ahead of the repository result.
        _uiState.value = WatchtowerScoutBetaUiState.Loading
        viewModelScope.launch {
            try {
                _uiState.value = repository.setupLiveGuardProtectionFeature(true).let { watchTowerStatus ->
                    if (watchTowerStatus.isBetaSetupComplete()) {
                        WatchtowerScoutBetaUiState.Success
                    } else {
                        WatchtowerScoutBetaUiState.Error()
                    }
                }
            } catch (exception: MonitoringException.MonitoringFeatureValidationException) {
                // Pass on the constraints so the terms and service can be checked
                _uiState.value = WatchtowerScoutBetaUiState.Error(exception.constraints)
            } catch (exception: CancellationException) {
                // Rethrown so that cancelling viewModelScope, for example when the view model is
                // cleared, ends the coroutine instead of falling into the generic catch below and
                // posting an Error.
                throw exception
            } catch (exception: Exception) {
                _uiState.value = WatchtowerScoutBetaUiState.Error()
            }
        }
    }
}
