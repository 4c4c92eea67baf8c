/*
 * Holds the toolbar state: pending-change flag, queued events, discard callback and an enabled
 * flag.
 */
package com.normetra.mobile.features.settings.camera_settings_v3.toolbar

data class CameraSettingsToolbarUiState(
    val pendingChangesAvailable: Boolean = false,
    val events: List<CameraSettingsToolbarUiEvent> = emptyList(),
    val onDiscardChanges: () -> Unit = {},
    val enabled: Boolean = false
)
