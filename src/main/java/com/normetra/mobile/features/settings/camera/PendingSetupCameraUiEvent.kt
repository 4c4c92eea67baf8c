/*
 * A closed set of three one-off events: Removed, Error, or none.
 */
package com.normetra.mobile.features.settings.camera

sealed interface PendingSetupCameraUiEvent {
    data object Removed : PendingSetupCameraUiEvent
    data object Error : PendingSetupCameraUiEvent
    data object None : PendingSetupCameraUiEvent
}
