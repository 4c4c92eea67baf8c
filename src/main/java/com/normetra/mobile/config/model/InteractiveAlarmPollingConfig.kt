/*
 * Interactive alarm polling settings as Kotlin Durations: polling every 30 seconds and enabled
 * unless told otherwise.
 */
package com.normetra.mobile.config.model

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class InteractiveAlarmPollingConfig(
    val pollTime: Duration = 30.toDuration(DurationUnit.SECONDS),
    val isEnabled: Boolean = true,
)
