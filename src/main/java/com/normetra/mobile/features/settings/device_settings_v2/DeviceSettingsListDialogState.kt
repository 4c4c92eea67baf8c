/*
 * Describes which dialog the device list shows: none, a refresh error, or the add-device limit
 * reached, which carries that limit.
 */
package com.normetra.mobile.features.settings.device_settings_v2

sealed interface DeviceSettingsListDialogState {
    data object None : DeviceSettingsListDialogState
    data object RefreshError : DeviceSettingsListDialogState
    data class AddDeviceLimit(val limit: Int) : DeviceSettingsListDialogState
}
