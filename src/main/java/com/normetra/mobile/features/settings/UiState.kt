/*
 * Models the settings screen as exactly one of three states: Loading before any value, LoadFailed
 * carrying the cause, or Loaded with address lines and a visibility flag per section.
 */
package com.normetra.mobile.features.settings

sealed class UiState {
    object Loading: UiState()

    data class LoadFailed(
        val t: Throwable
    ): UiState()

    data class Loaded(
        val locationAddress1: String,
        val locationAddress2: String,
        val isDisplayingGeneralSettings: Boolean,
        val isDisplayingDeviceSettings: Boolean,
        val isDisplayingCameraSettings: Boolean,
        val isDisplayingArmingReminders: Boolean,
        val isDisplayingScheduledArming: Boolean,
        val isDisplayingSS1Upgrade: Boolean,
        val isDisplayingPinUnlock: Boolean,
        val isSS3: Boolean
    ): UiState()
}
