/*
 * Turns a device's stored settings into announce-setting screen state and saves toggles back. The
 * serial comes from the navigation route; reads map the settings stream to loaded or error, while
 * writes take the current settings once and store a copy with the new flag.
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

class EntrySensorAnnounceSettingViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val route = savedStateHandle.toRoute<EntrySensorAnnounceSettingScreenRoute>()
    private val serial = route.serial

    val uiState: StateFlow<AnnounceSettingUiState> =
        deviceSettingsRepository.getDeviceSettings(serial).map {
            val announceName = it?.announceName
            // Null settings and a null flag both give the error state; false still counts as
            // loaded.
            if (announceName != null) {
                AnnounceSettingUiState(
                    state =
                        AnnounceSettingState.Loaded(AnnounceSettingUi(announceName = announceName))
                )
            } else {
                AnnounceSettingUiState(
                    state = AnnounceSettingState.Error,
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = AnnounceSettingUiState()
        )

    fun onValueChanged(value: Boolean) {
        viewModelScope.launch {
            // Only the first emission is used; null or an empty stream saves nothing.
            deviceSettingsRepository.getDeviceSettings(serial).firstOrNull()?.apply {
                deviceSettingsRepository.modifyDeviceSettings(
                    device = this.copy(announceName = value)
                )
            }
        }
    }
}
