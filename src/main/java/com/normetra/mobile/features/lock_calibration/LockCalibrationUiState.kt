/*
 * Pairs the lock serial with the current calibration state, which starts as LOADING.
 */
package com.normetra.mobile.features.lock_calibration

data class LockCalibrationUiState(
    val currentState: LockCalibrationState = LockCalibrationState.LOADING,
    val lockSerial: String
)
