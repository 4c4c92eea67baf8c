/*
 * Turns the serialized polling settings into the Duration-based type by reading the stored number
 * as seconds.
 */
@file:JvmName("InteractiveAlarmPollingConfigKt")

package com.normetra.mobile.config.model

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal fun InteractiveAlarmPollingConfigJson.toExternal(): InteractiveAlarmPollingConfig {
    // A pollRateSeconds of 45 becomes a 45-second pollTime, and the enabled flag passes through
    // unchanged.
    return InteractiveAlarmPollingConfig(
        pollTime = pollRateSeconds.toDuration(DurationUnit.SECONDS),
        isEnabled = isEnabled
    )
}
