/*
 * Sealed set of one-off screen events: a dialog prompt, save success and save failure.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.motion_sensitivity

sealed class UiEvent {
    object AllMotionDialog : UiEvent()
    object SaveSuccess : UiEvent()
    object SaveFailed : UiEvent()
}
