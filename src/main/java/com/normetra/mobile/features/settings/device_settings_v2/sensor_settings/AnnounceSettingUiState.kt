/*
 * Wraps the announce screen state. A new instance starts in Loading.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class AnnounceSettingUiState(
    val state: AnnounceSettingState = AnnounceSettingState.Loading
)
