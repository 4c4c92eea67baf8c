/*
 * Contract for choosing the next unpaused reminder due within a number of hours, which defaults to
 * TIME_LIMIT_HOURS (24).
 */
package com.normetra.mobile.utils.arming.usecases

import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.utils.arming.TIME_LIMIT_HOURS
import java.time.Instant
import java.time.ZoneId

interface GetNextReminderUseCase {
    operator fun invoke(
        timestamp: Instant,
        reminders: List<ReminderResponse>,
        zoneId: ZoneId,
        hours: Long = TIME_LIMIT_HOURS,
    ): ReminderResponse?
}
