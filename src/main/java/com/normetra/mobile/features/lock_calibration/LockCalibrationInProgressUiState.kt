/*
 * Immutable state holding a list of calibration UI events, empty by default.
 */
package com.normetra.mobile.features.lock_calibration

data class LockCalibrationInProgressUiState(
    val calibrationUiEvents: List<CalibrationUiEvent> = emptyList(),
)
