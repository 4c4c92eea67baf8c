/*
 * Shows one device's instant-trigger flag and saves changes to it. The serial from the navigation
 * route selects one repository settings flow, which feeds the observed state and supplies the
 * settings that each write copies.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InstantTriggerSettingViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val route: InstantTriggerSettingScreenRoute = savedStateHandle.toRoute<InstantTriggerSettingScreenRoute>()
    private val serial = route.serial
    private val deviceSettingsFlow = deviceSettingsRepository.getDeviceSettings(serial = serial)

    /**
     * A null settings object or a null flag maps to Error, and only a present flag, true or false,
     * gives Loaded.
     */
    val uiState = deviceSettingsFlow.map { deviceSettings ->
        val instantTrigger = deviceSettings?.instantTrigger
        instantTrigger?.let {
            InstantTriggerSettingUiState(
                InstantTriggerSettingState.Loaded(
                    InstantTriggerSettingUi(
                        instantTrigger = it,
                    )
                )
            )
        } ?: run {
            InstantTriggerSettingUiState(
                InstantTriggerSettingState.Error
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = InstantTriggerSettingUiState()
    )

    fun onValueChanged(value: Boolean) {
        viewModelScope.launch {
            // Saves the latest settings with only the flag replaced, and saves nothing if the flow
            // emits null or ends without a value.
            deviceSettingsFlow.firstOrNull()?.let { deviceSettings ->
                deviceSettingsRepository.modifyDeviceSettings(deviceSettings.copy(instantTrigger = value))
            }
        }
    }
}
