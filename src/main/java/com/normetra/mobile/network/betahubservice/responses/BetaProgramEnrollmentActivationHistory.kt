/*
 * Records one activation: when it happened, and which user and mobile device.
 */
package com.normetra.mobile.network.betahubservice.responses

import java.time.Instant

data class BetaProgramEnrollmentActivationHistory(
    val timestamp: Instant,
    val userId: String,
    val mobileDeviceId: String
)
