/*
 * Pairs the current step, Idle by default, with a UiEvent list that is empty by default.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

internal data class LocalState(
    val currentStep: ConnectStep = ConnectStep.Idle,
    val uiEvents: List<UiEvent> = emptyList(),
)
