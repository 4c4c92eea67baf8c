/*
 * Pairs a count with a time unit and turns it into either a Duration or a plural string resource;
 * only minutes and hours are handled, and any other unit throws IllegalArgumentException.
 */
package com.normetra.mobile.features.settings.location.practice_mode

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit

data class PracticeModeDuration(
    val amount: Int,
    val unit: DurationUnit,
) {
    /**
     * Example: amount 90 with MINUTES gives 1h 30m, while a negative amount gives a negative
     * Duration.
     */
    fun toDuration(): Duration = when (unit) {
        DurationUnit.MINUTES -> amount.minutes
        DurationUnit.HOURS -> amount.hours
        else -> throw IllegalArgumentException("Duration unit not implemented: $unit")
    }

    fun toCharSequenceHolder(): CharSequenceHolder = when (unit) {
        DurationUnit.MINUTES -> CharSequenceHolder.Plural(R.plurals.practice_mode_minutes, amount, amount)
        DurationUnit.HOURS -> CharSequenceHolder.Plural(R.plurals.practice_mode_hours, amount, amount)
        else -> throw IllegalArgumentException("Duration unit not implemented: $unit")
    }
}
