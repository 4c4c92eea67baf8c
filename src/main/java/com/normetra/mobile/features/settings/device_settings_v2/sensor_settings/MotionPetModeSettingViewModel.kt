/*
 * Turns one device's stored settings into a pet-mode toggle state and writes toggle changes back.
 * The route's serial picks a single settings flow that feeds both the observed state and each
 * write. A write snapshots the latest settings and changes only motion sensitivity.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.normetra.mobile.data.models.local.enums.MotionSensitivity
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettings
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MotionPetModeSettingViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val route = savedStateHandle.toRoute<MotionPetModeSettingScreenRoute>()
    private val serial = route.serial

    /**
     * One flow per serial, shared by uiState and onValueChanged so reads and writes use the same
     * source.
     */
    private val deviceSettingsFlow = deviceSettingsRepository.getDeviceSettings(serial)

    /**
     * A null settings object or null motionSensitivity gives Error; otherwise Loaded, with only
     * PET_MODE mapping to true. WhileSubscribed stops collecting once nothing observes.
     */
    val uiState: StateFlow<MotionPetModeSettingUiState> =
        deviceSettingsFlow.map { deviceSettings ->
            deviceSettings?.motionSensitivity?.let { motionMode ->
                MotionPetModeSettingUiState(
                    state = MotionPetModeSettingState.Loaded(
                        motionPetModeSettingUi = MotionPetModeSettingUi(
                            motionPetMode = motionMode == MotionSensitivity.PET_MODE,
                        ),
                    ),
                )
            } ?: MotionPetModeSettingUiState(
                state = MotionPetModeSettingState.Error,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = MotionPetModeSettingUiState(),
        )


    fun onValueChanged(value: Boolean) {
        viewModelScope.launch {
            // Takes one snapshot; if the flow ends without a value or emits null, nothing is
            // written.
            val deviceSettings = deviceSettingsFlow.firstOrNull() ?: return@launch
            // True becomes PET_MODE and false STANDARD_MODE; every other field keeps the
            // snapshot's value.
            val updatedSettings = deviceSettings.copy(
                motionSensitivity = if (value) MotionSensitivity.PET_MODE else MotionSensitivity.STANDARD_MODE
            )

            deviceSettingsRepository.modifyDeviceSettings(
                updatedSettings
            )
        }
    }
}
