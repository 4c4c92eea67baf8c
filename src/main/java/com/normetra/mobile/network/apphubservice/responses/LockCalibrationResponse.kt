/*
 * Carries a lock calibration status and reason as nullable strings, not typed values.
 */
package com.normetra.mobile.network.apphubservice.responses

data class LockCalibrationResponse(
    val status: String?,
    val reason: String?,
)
