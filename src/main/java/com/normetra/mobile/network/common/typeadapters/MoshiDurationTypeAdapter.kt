/*
 * Converts between JSON numbers of seconds, which may be fractional, and java.time.Duration for
 * values marked @DurationInSeconds.
 */
package com.normetra.mobile.network.common.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MoshiDurationTypeAdapter {
    @DurationInSeconds
    @FromJson fun secondsFromJson(value: Double): Duration {
        // For example, 1.5 splits into 1 second and 500000000 nanoseconds.
        return value.toDuration(DurationUnit.SECONDS).toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
    }

    /**
     * Output keeps millisecond precision, so a Duration of 1500 ms writes 1.5.
     */
    @ToJson
    fun secondsToJson(@DurationInSeconds duration: Duration): Double =
        duration.toMillis() / 1000.0
}
