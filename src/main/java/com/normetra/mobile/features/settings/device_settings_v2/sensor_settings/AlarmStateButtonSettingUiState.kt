/*
 * Wraps the screen state; a no-argument instance starts in Loading.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class AlarmStateButtonSettingUiState(
    val state: AlarmStateButtonSettingState = AlarmStateButtonSettingState.Loading
)
