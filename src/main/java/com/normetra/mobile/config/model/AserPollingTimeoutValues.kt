/*
 * Holds the polling timeout settings, defaulting to two attempts before timeout and a 45-second
 * wait interval.
 */
package com.normetra.mobile.config.model

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class AserPollingTimeoutValues(
    val maxAttemptsBeforeTimeout: Int = 2,
    val waitInterval: Duration = 45.toDuration(DurationUnit.SECONDS)
)
