/*
 * Holds the screen state; a default-constructed instance starts as Loading.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class SensorBehaviorSettingUiState(
    val state: SensorBehaviorSettingState = SensorBehaviorSettingState.Loading,
)
