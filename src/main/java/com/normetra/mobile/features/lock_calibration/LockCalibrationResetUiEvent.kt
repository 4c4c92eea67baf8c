/*
 * Declares three lock calibration reset UI event values.
 */
package com.normetra.mobile.features.lock_calibration

enum class LockCalibrationResetUiEvent {
    RESET_ATTEMPT,
    RESET_COMPLETE,
    CALL_SUPPORT
}
