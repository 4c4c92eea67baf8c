/*
 * Turns an instant into the inbox's date label. The local calendar date in the given zone is
 * compared with today and yesterday in that same zone. Those two cases yield string resources, and
 * any other date is formatted as English text.
 */
package com.normetra.mobile.features.dashboard.inbox

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

@OptIn(ExperimentalTime::class)
internal fun Instant.inboxFormat(
    timezone: TimeZone = TimeZone.currentSystemDefault(),
): CharSequenceHolder {
    // The time of day is dropped, so any moment of the previous local day matches yesterday.
    val date = toLocalDateTime(timezone).date

    val today = Clock.System.todayIn(timezone)
    val yesterday = today.minus(1, DateTimeUnit.DAY)

    return when (date) {
        today -> CharSequenceHolder.Resource(R.string.today)
        yesterday -> CharSequenceHolder.Resource(R.string.yesterday)
        else -> CharSequenceHolder.Value(
            value = LocalDate.Format {
                monthName(MonthNames.ENGLISH_ABBREVIATED)
                char(' ')
                dayOfMonth(Padding.NONE)
                chars(", ")
                year()
            }.format(date),
        )
    }
}
