/*
 * One-shot signals from the chime update step, where Continue tells the screen to move past it.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.settings.chime

internal enum class UiEvent {
    Continue
}
