/*
 * One-shot events sent alongside the camera list state; Error is the only one.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

sealed interface CameraSettingsListUiEvent {
    data object Error : CameraSettingsListUiEvent
}
