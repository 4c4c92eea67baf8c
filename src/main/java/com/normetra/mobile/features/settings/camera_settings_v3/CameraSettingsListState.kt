/*
 * Describes the camera list screen's three states: still loading, no cameras, or a ready list of
 * cameras.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

sealed class CameraSettingsListState {
    data object Loading : CameraSettingsListState()
    data object Empty : CameraSettingsListState()
    data class Loaded(
        val cameras: List<CameraUi>,
    ) : CameraSettingsListState()
}
