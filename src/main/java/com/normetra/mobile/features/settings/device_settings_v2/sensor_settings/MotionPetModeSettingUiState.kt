/*
 * Wraps the screen state, which starts as Loading until settings arrive.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class MotionPetModeSettingUiState(
    val state: MotionPetModeSettingState = MotionPetModeSettingState.Loading,
)
