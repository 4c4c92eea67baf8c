/*
 * Computes how long to wait before syncing for the next reminder due within one hour, in the
 * location's time zone. It asks GetNextReminderUseCase for that reminder, then parses its cron
 * again to get the exact next run time. It returns the gap plus a 60 second buffer, or null when
 * no reminder qualifies.
 */
package com.normetra.mobile.utils.arming.usecases

import com.cronutils.model.Cron
import com.cronutils.model.CronType
import com.cronutils.model.definition.CronDefinitionBuilder
import com.cronutils.model.time.ExecutionTime
import com.cronutils.parser.CronParser
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class CheckNextAutomationSyncDelayUseCaseImpl(
    private val getNextReminderUseCase: GetNextReminderUseCase = GetNextReminderUseCaseImpl()
) : CheckNextAutomationSyncDelayUseCase {
    override fun invoke(
        locationDetails: LocationDetails,
        scheduledEvents: List<ReminderResponse>,
        timestamp: Instant
    ): Duration? {
        // Requires the location's timeZone index to be non-null; a null throws here.
        val timeZoneEnum = TimeZoneEnum.fromIndex(locationDetails.location.timeZone!!)
        val zoneId: ZoneId = ZoneId.of(timeZoneEnum?.id)
        val nextReminder = getNextReminderUseCase(
            timestamp = timestamp,
            reminders = scheduledEvents,
            zoneId = zoneId,
            hours = 1L
        )
        return nextReminder?.let {
            val timeZdt = ZonedDateTime.ofInstant(timestamp, zoneId)
            val cronParser: CronParser = CronParser(CronDefinitionBuilder.instanceDefinitionFor(CronType.UNIX))
            val cron: Cron = cronParser.parse(nextReminder.cronTab)
            // This return exits invoke with null when the cron has no next execution.
            val nextTime = ExecutionTime.forCron(cron).nextExecution(timeZdt).orElse(null) ?: return null
            // Example: timestamp 10:00, cron "30 10 * * *" gives 10:30, so the delay is 30 minutes
            // plus 60 seconds, which is 31 minutes.
            Duration.between(timeZdt, nextTime).plus(DEFAULT_SYNC_BUFFER_TIME_SECONDS, ChronoUnit.SECONDS)
        }
    }

    companion object {
        private const val DEFAULT_SYNC_BUFFER_TIME_SECONDS = 60L
    }
}
