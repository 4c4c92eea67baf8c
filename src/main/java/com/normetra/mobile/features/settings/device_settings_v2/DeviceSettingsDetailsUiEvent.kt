/*
 * Removal outcome events: an error carrying no data, or a success carrying the device serial.
 */
package com.normetra.mobile.features.settings.device_settings_v2

sealed interface DeviceSettingsDetailsUiEvent {
    data object RemoveDeviceError : DeviceSettingsDetailsUiEvent
    data class RemoveDeviceSuccess(val serial: String) : DeviceSettingsDetailsUiEvent
}
