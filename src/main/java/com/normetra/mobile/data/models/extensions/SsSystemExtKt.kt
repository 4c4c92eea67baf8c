/*
 * Tells whether the last successful Wi-Fi timestamp is under three days old.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.yodaservice.common.SsSystem
import java.time.Clock
import java.time.Duration
import java.time.Instant

/**
 * Timestamps of zero or below give false, and the timestamp is read as epoch seconds.
 */
@JvmOverloads
fun SsSystem.hasActiveWifiConnection(clock: Clock = Clock.systemUTC()): Boolean =
    lastSuccessfulWifiTS!!.takeIf { timestamp ->
        timestamp > 0
    }?.let { timestamp ->
        Instant.now(clock).isBefore(Instant.ofEpochSecond(timestamp).plus(Duration.ofDays(3)))
    } ?: false
