/*
 * Holds a loading flag and a list of events; defaults mean idle with none.
 */
package com.normetra.mobile.features.lock_calibration

internal data class LockCalibrationConfirmationUiState(
    val isLoading: Boolean = false,
    val confirmationEvents: List<LockCalibrationConfirmationUiEvent> = listOf()
)
