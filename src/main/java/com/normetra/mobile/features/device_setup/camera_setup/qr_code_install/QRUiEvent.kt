/*
 * Lists one-off UI actions: launching flows, navigating to destinations (two carrying a uuid), or
 * setting an OK result.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

sealed interface QRUiEvent {
    data object LaunchVV : QRUiEvent
    data object LaunchCamSubscription : QRUiEvent
    data class NavigateToOdmonOptIn(val uuid: String) : QRUiEvent
    data class NavigateToOdmonCameraLimit(val uuid: String) : QRUiEvent
    data object NavigateToCameraConnected : QRUiEvent
    data object SetResultOk : QRUiEvent
}
