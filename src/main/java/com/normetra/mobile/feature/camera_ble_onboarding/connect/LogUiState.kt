package com.normetra.mobile.feature.camera_ble_onboarding.connect

import timber.log.Timber

/**
 * Logs the current step of the local state on every emission.
 */
internal fun logUiState(state: LocalState) {
    // Runs on every emission, so it logs even when the step has not changed.
    Timber.tag("CameraBleOnboarding").d("Current step: ${state.currentStep}")
}
