/*
 * Shows one device's alarm-state-button setting and saves changes to it. The device serial comes
 * from the navigation route, and the repository's settings flow for that serial drives both
 * reading and writing. Each emission becomes Loaded when a setting value is present, and Error
 * when it is null. onValueChanged reads the latest settings, copies them with the new flag and
 * hands them back to the repository.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AlarmStateButtonSettingViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The route arguments are decoded from the saved state, so the serial comes from whatever the
     * screen was navigated with.
     */
    private val route = savedStateHandle.toRoute<AlarmStateButtonSettingScreenRoute>()
    private val serial: String = route.serial

    private val deviceSettingsFlow = deviceSettingsRepository.getDeviceSettings(serial)

    /**
     * WhileSubscribed() with no timeout stops the upstream collection as soon as the last
     * collector leaves. The default UI state is shown until the first mapping arrives.
     */
    val uiState: StateFlow<AlarmStateButtonSettingUiState> = deviceSettingsFlow.map {
        val state = it?.alarmStateButtons
        if (state != null) {
            AlarmStateButtonSettingUiState(state = AlarmStateButtonSettingState.Loaded(AlarmStateButtonSettingUi(alarmStateButtonSetting = state)))
        } else {
            AlarmStateButtonSettingUiState(state = AlarmStateButtonSettingState.Error)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = AlarmStateButtonSettingUiState()
    )

    fun onValueChanged(value: Boolean) {
        viewModelScope.launch {
            val currentDeviceSettings =
                deviceSettingsFlow.firstOrNull() ?: return@launch // value not yet loaded
            val newDeviceSettings = currentDeviceSettings.copy(alarmStateButtons = value)
            deviceSettingsRepository.modifyDeviceSettings(newDeviceSettings)
        }
    }
}
