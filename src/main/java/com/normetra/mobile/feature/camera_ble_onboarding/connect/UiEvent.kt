/*
 * One-off signals for the connect screen; the disconnect dialog is the only one defined.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

sealed class UiEvent {
    data object DisconnectedDialog : UiEvent()
}
