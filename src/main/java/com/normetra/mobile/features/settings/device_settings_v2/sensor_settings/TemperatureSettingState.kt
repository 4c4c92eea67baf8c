/*
 * Models the screen as loading, loaded with display data, or failed.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

/**
 * Sealed, so a when expression over it must handle all three states.
 */
sealed class TemperatureSettingState {
    data object Loading : TemperatureSettingState()
    data class Loaded(val temperatureSettingUi: TemperatureSettingUi) : TemperatureSettingState()
    data class Error(val error: Throwable) : TemperatureSettingState()
}
