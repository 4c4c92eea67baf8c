/*
 * Wraps the screen's state, which is Loading by default.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class SirenSettingsUiState(
    val state: SirenSettingsState = SirenSettingsState.Loading,
)
