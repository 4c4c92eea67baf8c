/*
 * Names the three dialogs: saving in progress, a failed save and unsaved changes.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

enum class CameraSettingsDialogState {
    Saving,
    SaveFailed,
    UnsavedChanges,
}
