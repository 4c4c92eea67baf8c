/*
 * Wraps the details state; a freshly built instance defaults to Loading.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

data class CameraSettingsDetailsUiState(
    val state: CameraSettingsDetailsState = CameraSettingsDetailsState.Loading,
)
