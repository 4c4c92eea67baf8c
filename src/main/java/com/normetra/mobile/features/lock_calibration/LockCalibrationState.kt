/*
 * Lists the screen states the lock calibration flow can be in.
 */
package com.normetra.mobile.features.lock_calibration

enum class LockCalibrationState {
    LOADING,
    CALIBRATION_INSTRUCTIONS,
    LOW_BATTERY,
    LOCK_JAMMED,
    GENERIC_ERROR
}
