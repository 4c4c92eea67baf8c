/*
 * Converts epoch seconds to an Instant and formats instants as display strings in the device's
 * default time zone and locale.
 */
package com.normetra.mobile.utils.extensions

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

fun Instant.toHourMinuteFormat(): String {
    // h is the 1 to 12 hour without a leading zero, so 14:05 shows as 2:05 PM in an English
    // locale.
    val formatter = DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault())
    return LocalDateTime.ofInstant(this, ZoneOffset.systemDefault()).format(formatter)
}

fun Instant.toDayMonthYearFormat(country: SsCountry): String {
    // US puts the month first and every other country the day first, so 5 March 2024 gives
    // 03/05/2024 or 05/03/2024.
    val formatter = DateTimeFormatter.ofPattern(if (country == SsCountry.US) "MM/dd/yyyy" else "dd/MM/yyyy", Locale.getDefault())
    return LocalDateTime.ofInstant(this, ZoneOffset.systemDefault()).format(formatter)
}

/**
 * The receiver counts seconds, not milliseconds, since the Unix epoch.
 */
fun Long.secondsToInstant(): Instant {
    return Instant.ofEpochSecond(this)
}

fun Instant.toFullMonthDayTimeFormat(): String {
    val formatter = DateTimeFormatter.ofPattern("MMM dd, h:mm a", Locale.getDefault())
    return LocalDateTime.ofInstant(this, ZoneOffset.systemDefault()).format(formatter)
}

fun Instant.toFullMonthDayYearTimeFormat(): String {
    val formatter = DateTimeFormatter.ofPattern("MMM-dd-yyyy, h:mm a", Locale.getDefault())
    return LocalDateTime.ofInstant(this, ZoneOffset.systemDefault()).format(formatter)
}
