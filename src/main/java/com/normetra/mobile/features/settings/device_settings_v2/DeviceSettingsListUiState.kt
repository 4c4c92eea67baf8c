/*
 * Device list screen state, which starts at Loading, together with the events the screen has not
 * yet handled.
 */
package com.normetra.mobile.features.settings.device_settings_v2

data class DeviceSettingsListUiState(
    val state: DeviceSettingsListState = DeviceSettingsListState.Loading,
    val events: List<DeviceSettingsListUiEvent> = emptyList(),
)
