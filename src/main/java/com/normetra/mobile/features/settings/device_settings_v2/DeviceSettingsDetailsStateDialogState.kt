/*
 * Four values naming device-removal dialog steps, with None as the value outside those steps.
 */
package com.normetra.mobile.features.settings.device_settings_v2

enum class DeviceSettingsDetailsStateDialogState {
    RemoveDevice,
    RemovingDevice,
    RemovingDeviceFailed,
    None
}
