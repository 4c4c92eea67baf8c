/*
 * Sealed set of three singleton events, so a when over them can be exhaustive without else.
 */
package com.normetra.mobile.features.lock_calibration

internal sealed interface LockCalibrationConfirmationUiEvent {
    data object SuccessConfirmed : LockCalibrationConfirmationUiEvent
    data object FailureConfirmed : LockCalibrationConfirmationUiEvent
    data object Error : LockCalibrationConfirmationUiEvent
}
