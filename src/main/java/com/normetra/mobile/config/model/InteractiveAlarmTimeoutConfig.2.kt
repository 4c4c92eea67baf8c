package com.normetra.mobile.config.model

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Raw minute counts become Durations, e.g. timeout 10 gives a 10-minute Duration.
 */
fun InteractiveAlarmTimeoutConfigJson.toExternal() = InteractiveAlarmTimeoutConfig(
    timeout = timeout.toDuration(DurationUnit.MINUTES),
    completeTimeout = completeTimeout.toDuration(DurationUnit.MINUTES)
)
