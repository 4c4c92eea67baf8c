/*
 * Lock calibration failures as a sealed pair, Timeout and Unknown, so a when over them can be
 * exhaustive.
 */
package com.normetra.mobile.network.common.exceptions

sealed class LockCalibrationException(message: String) : Exception(message) {
    data class Timeout(override val message: String) : LockCalibrationException(message)
    data class Unknown(override val message: String) : LockCalibrationException(message)
}
