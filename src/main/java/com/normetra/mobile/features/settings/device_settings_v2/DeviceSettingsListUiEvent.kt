/*
 * One-shot actions for the device list: open the add-device flow, show an error, or report the
 * device limit.
 */
package com.normetra.mobile.features.settings.device_settings_v2

sealed interface DeviceSettingsListUiEvent {
    data object LaunchAddDevice : DeviceSettingsListUiEvent
    data object Error: DeviceSettingsListUiEvent
    data class AddDeviceLimit(val limit: Int) : DeviceSettingsListUiEvent
}
