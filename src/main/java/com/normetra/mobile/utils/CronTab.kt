/*
 * Builds a crontab from a time and per-index day flags. It picks one of three CronTabUtility
 * builders: a single day, an unbroken range, or a list of separate days.
 */
package com.normetra.mobile.utils

fun buildCrontab(minutes: Int, hours: Int, days: List<Boolean>): String {
    val lastIndexOfSelectedDay = days.lastIndexOf(true)
    val firstIndexOfSelectedDay = days.indexOf(true)

    // Equal indices mean one day is selected, e.g. only index 2. With no day selected both are -1,
    // so index -1 is passed.
    return if (lastIndexOfSelectedDay - firstIndexOfSelectedDay == 0) {
        CronTabUtility.buildCronTabForSingleDay(hours, minutes, days.indexOf(true))!!
    } else {
        // check days if the day values are consecutive
        val isDaysConsecutive =
            checkIfSelectedDaysAreRange(
                days,
                firstIndexOfSelectedDay,
                lastIndexOfSelectedDay
            )

        // create crontab according to what the values are
        if (!isDaysConsecutive) {
            // For example, flags set at 1 and 3 only are not a range, so [1, 3] is passed.
            CronTabUtility.buildCronTabForNonConsecutiveDays(hours, minutes, getSelectedDays(days))!!
        } else {
            CronTabUtility.buildCronTabForRange(hours, minutes, days.indexOf(true), days.lastIndexOf(true))!!
        }
    }
}

private fun getSelectedDays(days: List<Boolean>): ArrayList<Int> {
    return ArrayList<Int>().apply {
        for (index in days.indices) {
            if (days[index] == true) {
                add(index)
            }
        }
    }
}

private fun checkIfSelectedDaysAreRange(
    days: List<Boolean>,
    firstIndexOfSelectedDay: Int,
    lastIndexOfSelectedDay: Int
): Boolean {
    // The two ends are known to be true, so only the indices between them are checked.
    for (day in firstIndexOfSelectedDay + 1 until lastIndexOfSelectedDay) {
        if (days[day] == false)
            return false
    }
    return true
}
