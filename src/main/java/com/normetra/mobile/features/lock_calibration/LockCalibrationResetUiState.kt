/*
 * Holds the serial of the lock being reset and its queued UI events.
 */
package com.normetra.mobile.features.lock_calibration

data class LockCalibrationResetUiState(
    val lockSerial: String,
    val resetEvents: List<LockCalibrationResetUiEvent> = listOf()
)
