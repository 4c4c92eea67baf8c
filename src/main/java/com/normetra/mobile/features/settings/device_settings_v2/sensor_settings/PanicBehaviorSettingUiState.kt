/*
 * Wrapper around the screen state, which is Loading when constructed without arguments.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class PanicBehaviorSettingUiState(
    val state: PanicBehaviorSettingState = PanicBehaviorSettingState.Loading
)
