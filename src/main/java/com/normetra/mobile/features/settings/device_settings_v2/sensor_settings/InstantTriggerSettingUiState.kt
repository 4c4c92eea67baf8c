/*
 * Wraps the setting phase, and a fresh instance starts in the loading phase.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class InstantTriggerSettingUiState(
    val state: InstantTriggerSettingState = InstantTriggerSettingState.Loading,
)
