/*
 * Holds the details screen state, which starts at Loading, together with the one-shot UI events
 * not yet handled.
 */
package com.normetra.mobile.features.settings.device_settings_v2

data class DeviceSettingsDetailsUiState(
    val state: DeviceSettingsDetailsState = DeviceSettingsDetailsState.Loading,
    val events: List<DeviceSettingsDetailsUiEvent> = emptyList(),
)
