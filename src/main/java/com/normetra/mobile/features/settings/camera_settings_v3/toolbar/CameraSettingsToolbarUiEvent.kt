/*
 * Toolbar save-flow events: one for saving in progress and one each for success and failure.
 */
package com.normetra.mobile.features.settings.camera_settings_v3.toolbar

sealed interface CameraSettingsToolbarUiEvent {
    data object SavingChanges : CameraSettingsToolbarUiEvent
    data object SavePendingChangesSuccess : CameraSettingsToolbarUiEvent
    data object SavePendingChangesFailed : CameraSettingsToolbarUiEvent
}
