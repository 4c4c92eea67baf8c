/*
 * Full camera list screen state; defaults to Loading with no pending events.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

data class CameraSettingsListUiState(
    val state: CameraSettingsListState = CameraSettingsListState.Loading,
    val events: List<CameraSettingsListUiEvent> = emptyList(),
)
