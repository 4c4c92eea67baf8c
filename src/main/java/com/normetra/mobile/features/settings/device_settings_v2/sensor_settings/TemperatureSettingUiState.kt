/*
 * Wraps the screen state, which defaults to Loading when constructed without arguments.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class TemperatureSettingUiState(
    val state: TemperatureSettingState = TemperatureSettingState.Loading
)
