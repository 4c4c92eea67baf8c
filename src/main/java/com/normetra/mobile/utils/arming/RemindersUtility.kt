/*
 * Picks, from a list of cron-scheduled reminders, the unpaused one whose next run falls soonest
 * within a given number of hours after a timestamp, evaluated in a given time zone.
 */
package com.normetra.mobile.utils.arming

import com.cronutils.model.CronType
import com.cronutils.model.definition.CronDefinitionBuilder
import com.cronutils.model.time.ExecutionTime
import com.cronutils.parser.CronParser
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

const val TIME_LIMIT_HOURS = 24L

fun nextReminderWithinHours(
    timestamp: Instant,
    reminders: List<ReminderResponse>,
    zoneId: ZoneId,
    hours: Long = TIME_LIMIT_HOURS,
): ReminderResponse? {
    // Crons are read as five-field UNIX expressions.
    val cronParser = CronParser(CronDefinitionBuilder.instanceDefinitionFor(CronType.UNIX))

    val nowZdt = ZonedDateTime.ofInstant(timestamp, zoneId)
    val nowZdtPlusLimit = nowZdt.plusHours(hours)

    var nextTime: ZonedDateTime? = null
    var nextReminder: ReminderResponse? = null
    reminders.forEach {
        // Reminders whose cron fails to parse are skipped, since runCatching swallows the
        // exception.
        runCatching {
            val cron = cronParser.parse(it.cronTab)
            val time = ExecutionTime.forCron(cron).nextExecution(nowZdt).orElse(null)
                ?: return@forEach
            // The window is (now, now + hours]; for example, at 10:00 with 24 hours, "30 9 * * *"
            // runs 09:30 next day and qualifies. On equal times the earlier-listed reminder is
            // kept.
            if (time.isAfter(nowZdt) && !time.isAfter(nowZdtPlusLimit) &&
                !it.reminderOption.isPaused && (nextTime?.isAfter(time) != false)
            ) {
                nextReminder = it
                nextTime = time
            }
        }
    }
    return nextReminder
}
