package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Decides where the LGP success screen leads: to the QA/AI opt-in while the user still has that
 * choice to make, otherwise out of the flow.
 */
class LGPEnabledSuccessfullyViewModel(
    private val locationMonitoringRepository: LocationMonitoringRepository,
) : ViewModel() {

    enum class NextScreen { QaAiOptIn, Done }

    fun onNextClicked(sendNextScreenSignal: (NextScreen) -> Unit) {
        viewModelScope.launch {
            sendNextScreenSignal(if (shouldShowQaAiOptIn()) NextScreen.QaAiOptIn else NextScreen.Done)
        }
    }

    /**
     * True if QA review or ML training is available, editable and not yet answered (enabled ==
     * null).
     */
    private suspend fun shouldShowQaAiOptIn(): Boolean =
        locationMonitoringRepository.features.first().any {
            (it.name == MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW || it.name == MonitoringFeatureFlag.ML_TRAINING) &&
                it.availability.isAvailable &&
                it.availability.isEditable &&
                it.enabled == null
        }
}
