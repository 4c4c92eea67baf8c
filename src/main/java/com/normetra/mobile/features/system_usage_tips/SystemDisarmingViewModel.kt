/*
 * Picks the navigation action that follows the disarming tip. It goes to the monitoring
 * explanation only when the remote flag is on and the current location's plan is professionally
 * monitored; otherwise it goes straight to the ready screen.
 */
package com.normetra.mobile.features.system_usage_tips

import androidx.lifecycle.ViewModel
import com.normetra.mobile.R
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import kotlinx.coroutines.flow.firstOrNull

class SystemDisarmingViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val remoteConfigUtils: RemoteConfigRepository,
) : ViewModel() {
    suspend fun getNextScreen(): Int {
        val showMonitoringInfo = remoteConfigUtils.isShowHowMonitoringWorksInfoEnabled
        // The flag is checked first, so the location flow is read only when the info screen is
        // enabled.
        return when {
            !showMonitoringInfo -> R.id.action_systemDisarming_to_systemReady
            isMonitoredPlan() -> R.id.action_systemDisarming_to_systemMonitoring
            else -> R.id.action_systemDisarming_to_systemReady
        }
    }

    private suspend fun isMonitoredPlan(): Boolean {
        // Only the first emitted value is used; an empty flow or a null anywhere in the chain
        // counts as not monitored.
        val isCurrent = locationDetailsRepository.currentLocationFlow.firstOrNull()
        return isCurrent?.location?.subscriptionFeatures?.isProfessionallyMonitored ?: false
    }
}
