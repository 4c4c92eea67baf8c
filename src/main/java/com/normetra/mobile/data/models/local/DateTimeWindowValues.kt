/*
 * Holds weekday numbers with a start and end time, and display text that defaults to empty.
 */
package com.normetra.mobile.data.models.local

data class DateTimeWindowValues(
    val daysOfTheWeek: List<Int>,
    val startHour: Int,
    val startMinute: Int,
    val endHour: Int,
    val endMinute: Int,
    val hoursOfOperationText: String = ""
)
