/*
 * Serializable weekly opening window: ISO day numbers (1 = Monday to 7 = Sunday) plus start and
 * end clock times, with a method that tests whether an instant falls inside it. The instant is
 * converted to local time in a zone picked by country, then checked as an all-day window, a
 * same-day window, or one crossing midnight.
 */
package com.normetra.mobile.config.model

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class DateTimeWindowValues(
    val daysOfTheWeek: List<Int> = listOf(1, 2, 3, 4, 5, 6, 7),
    val startHour: Int = 0,
    val startMinute: Int = 0,
    val endHour: Int = 0,
    val endMinute: Int = 0,
    val hoursOfOperationText: String = "24 Hours / 7 Days a Week",
) {
    /**
     * Whether `instant` falls within this window, evaluated in the country's timezone.
     * `instant` defaults to now.
     */
    @OptIn(ExperimentalTime::class)
    @Suppress("MagicNumber")
    fun contains(country: Country, instant: Instant = Clock.System.now()): Boolean {
        // This when has no else branch, so a new Country value will not compile until a zone is
        // added here.
        val countryTimeZone = when (country) {
            Country.GB -> TimeZone.of("Europe/London")
            Country.US -> TimeZone.of("America/New_York")
        }

        val now: LocalDateTime = instant.toLocalDateTime(countryTimeZone)
        val startTime = LocalTime(startHour, startMinute)
        val endTime = LocalTime(endHour, endMinute)

        // Equal start and end, including the default 00:00 to 00:00, means the whole day rather
        // than an empty window.
        val is24Hours = startTime == endTime
        // Extra or repeated entries do not matter; only the presence of 1 through 7 is checked.
        val is7DaysAWeek = daysOfTheWeek.containsAll(setOf(1, 2, 3, 4, 5, 6, 7))

        // A window whose end is before its start spans midnight into the next day
        return when {
            is24Hours && is7DaysAWeek -> true
            is24Hours && daysOfTheWeek.contains(now.dayOfWeek.isoDayNumber) -> true
            startTime <= endTime -> {
                val containsDayOfWeek: Boolean = daysOfTheWeek.contains(
                    now.dayOfWeek.isoDayNumber,
                )
                // Start is inclusive and end exclusive: for 09:00 to 17:00, 17:00 itself is
                // outside.
                val containsTime: Boolean = startTime <= now.time && now.time < endTime
                containsDayOfWeek && containsTime
            }
            else -> {
                // For 22:00 to 02:00 with only Friday (5), Saturday 01:00 matches because
                // yesterday is Friday and 01:00 is before the end; Friday 23:00 matches through
                // today.
                val yesterday: LocalDate = now.date.minus(1, DateTimeUnit.DAY)
                val todayContainsDayOfWeek: Boolean = daysOfTheWeek.contains(
                    now.dayOfWeek.isoDayNumber,
                )
                val yesterdayContainsDayOfWeek: Boolean = daysOfTheWeek.contains(
                    yesterday.dayOfWeek.isoDayNumber,
                )

                val todayContainsTime = now.time >= startTime
                val yesterdayContainsTime = now.time < endTime

                (todayContainsDayOfWeek && todayContainsTime) || (yesterdayContainsDayOfWeek && yesterdayContainsTime)
            }
        }
    }
}
