/*
 * Logs when the Wi-Fi-required screen is shown and checks Wi-Fi for the current location. A
 * successful check queues OtaUpdate in a list the UI observes. The UI must call onUiEventHandled
 * after acting on the event.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.usecase.SystemWifiCheckUseCase
import com.normetra.mobile.features.device_onboarding.troubleshooting.DeviceTroubleshootAnalytics
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConnectWifiRequiredViewModel(
    private val sensorType: PbSensorType,
    private val locationFlow: Flow<LocationDetails>,
    private val analytics: DeviceTroubleshootAnalytics,
    private val systemWifiCheckUseCase: SystemWifiCheckUseCase
) : ViewModel() {

    /**
     * Events are kept in a StateFlow list instead of being emitted once, so each event stays until
     * onUiEventHandled removes it. Every successful check appends another entry.
     */
    private val _uiEvents = MutableStateFlow<List<ConnectWifiRequiredUiEvent>>(emptyList())
    val uiEvents: StateFlow<List<ConnectWifiRequiredUiEvent>> = _uiEvents.asStateFlow()

    fun onScreenDisplayed() {
        analytics.connectWifiRequiredViewed(sensorType.getAnalyticsTypeParamValue())
    }

    fun checkConnectedWifi() {
        viewModelScope.launch {
            val currentLocationId = locationFlow.firstOrNull()?.location?.locationId
            // If the location flow completes empty or the location has no id, the check ends
            // silently and queues nothing.
            val locationId = currentLocationId ?: return@launch

            val isWifiConnected = systemWifiCheckUseCase.isWifiConnected(locationId)
            if (isWifiConnected) {
                _uiEvents.update { it + ConnectWifiRequiredUiEvent.OtaUpdate }
            }
        }
    }

    fun onUiEventHandled(event: ConnectWifiRequiredUiEvent) {
        // This removes every equal entry. OtaUpdate is a data object, so the duplicates from
        // repeated checks are all cleared in one call.
        _uiEvents.update { it.filter { uiEvent -> uiEvent != event } }
    }
}
