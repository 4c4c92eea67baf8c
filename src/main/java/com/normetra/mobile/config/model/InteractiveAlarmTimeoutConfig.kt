/*
 * Alarm timeout settings, 10 and 5 minutes by default, plus a mapper from a serialized form whose
 * numbers are minutes.
 */
package com.normetra.mobile.config.model

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class InteractiveAlarmTimeoutConfig(
    val timeout: Duration = 10.toDuration(DurationUnit.MINUTES),
    val completeTimeout: Duration = 5.toDuration(DurationUnit.MINUTES),
)

/**
 * Both fields are read as minutes, so a timeout of 15 becomes a 15-minute Duration.
 */
fun InteractiveAlarmTimeoutConfigJson.toExternal() = InteractiveAlarmTimeoutConfig(
    timeout = timeout.toDuration(DurationUnit.MINUTES),
    completeTimeout = completeTimeout.toDuration(DurationUnit.MINUTES)
)
