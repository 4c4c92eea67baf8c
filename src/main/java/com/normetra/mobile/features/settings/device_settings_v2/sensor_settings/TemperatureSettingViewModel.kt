/*
 * Shows and edits one device's temperature alarm range, with the device picked by the serial in
 * the navigation route. Repository settings are turned into a single Loaded or Error state. Slider
 * drags change only that local state. The range is written back to the repository only when the
 * drag finishes, rounded and converted to Fahrenheit.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.data.models.local.Fahrenheit
import com.normetra.mobile.data.models.local.toFahrenheit
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

class TemperatureSettingViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val route = savedStateHandle.toRoute<TemperatureSettingScreenRoute>()
    private val serial = route.serial

    private val _uiState = MutableStateFlow(TemperatureSettingUiState())
    val uiState: StateFlow<TemperatureSettingUiState> = _uiState.asStateFlow()

    init {
        // Collection runs for the life of the view model scope, and each emission rebuilds the
        // whole UI state, replacing any slider values in progress.
        viewModelScope.launch {
            deviceSettingsRepository.getDeviceSettings(serial = serial)
                .collect { deviceSettings ->
                    _uiState.value = if (deviceSettings?.temperatureSettings == null) {
                        // This covers both a missing device and a device that has no temperature
                        // settings.
                        TemperatureSettingUiState(state = TemperatureSettingState.Error(
                            IllegalStateException("Device settings not found")
                        ))
                    } else {
                        val locale = Locale.getDefault()
                        // The slider bounds come from a fixed Fahrenheit span of 0 to 127, passed
                        // through the same locale conversion as the stored thresholds so both use
                        // one scale.
                        val temperatureMin = Fahrenheit(0).localized(locale)
                        val temperatureMax = Fahrenheit(127).localized(locale)
                        // Only Locale.US gets the Fahrenheit label; every other locale, including
                        // other English ones, gets the Celsius label.
                        val celsius =
                            if (locale == Locale.US) R.string.fahrenheit_value else R.string.celsius_value

                        val alarmBelow = Fahrenheit(deviceSettings.temperatureSettings.alarmBelow)
                            .localized(locale)
                        val alarmAbove = Fahrenheit(
                            deviceSettings.temperatureSettings.alarmAbove
                        ).localized(locale)

                        TemperatureSettingUiState(
                            state = TemperatureSettingState.Loaded(
                                TemperatureSettingUi(
                                    name = deviceSettings.name,
                                    values = alarmBelow.toFloat()..alarmAbove.toFloat(),
                                    valueRange = temperatureMin.toFloat()..temperatureMax.toFloat(),
                                    unit = celsius
                                )
                            )
                        )
                    }
                }
        }
    }

    fun onValueChanged(values: ClosedFloatingPointRange<Float>) {
        // Drags before loading or after an error are ignored; only the selected range changes,
        // while name, bounds and unit are kept.
        if (_uiState.value.state is TemperatureSettingState.Loaded) {
            _uiState.value =
                TemperatureSettingUiState(
                    TemperatureSettingState.Loaded(
                        (_uiState.value.state as TemperatureSettingState.Loaded).temperatureSettingUi.copy(
                            values = values
                        )
                    )
                )
        }
    }

    fun onValueChangeFinished() {
        // The state is captured before launching, so the coroutine saves the range as it was when
        // the drag ended.
        val state = _uiState.value.state
        if (state is TemperatureSettingState.Loaded) {
            viewModelScope.launch {
                // A fresh snapshot is taken so that fields other than the thresholds are written
                // back unchanged.
                val deviceSettings =
                    deviceSettingsRepository.getDeviceSettings(serial = serial).firstOrNull()

                // Nothing is saved if the flow emits null or completes without emitting.
                deviceSettings ?: return@launch

                val locale = Locale.getDefault()
                // Slider ends are rounded before conversion, so a start of 21.6 becomes 22; if the
                // stored temperature settings are null, the copy stays null.
                deviceSettingsRepository.modifyDeviceSettings(
                    device = deviceSettings.copy(
                        temperatureSettings = deviceSettings.temperatureSettings?.copy(
                            alarmBelow = (state.temperatureSettingUi.values.start.roundToInt()).toFahrenheit(
                                locale
                            ),
                            alarmAbove = (state.temperatureSettingUi.values.endInclusive.roundToInt()).toFahrenheit(
                                locale
                            )
                        )
                    )
                )
            }
        }
    }
}
