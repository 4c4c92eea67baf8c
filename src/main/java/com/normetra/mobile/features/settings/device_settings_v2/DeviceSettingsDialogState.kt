/*
 * Enumerates the save-related dialogs a device settings screen can show.
 */
package com.normetra.mobile.features.settings.device_settings_v2

enum class DeviceSettingsDialogState {
    Saving,
    SaveFailed,
    UnsavedChanges,
}
