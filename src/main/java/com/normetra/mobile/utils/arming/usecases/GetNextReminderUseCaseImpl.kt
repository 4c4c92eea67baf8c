/*
 * Default GetNextReminderUseCase that forwards every argument unchanged to
 * nextReminderWithinHours. The hours default comes from the interface declaration.
 */
package com.normetra.mobile.utils.arming.usecases

import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.utils.arming.nextReminderWithinHours
import java.time.Instant
import java.time.ZoneId

class GetNextReminderUseCaseImpl : GetNextReminderUseCase {
    override fun invoke(
        timestamp: Instant,
        reminders: List<ReminderResponse>,
        zoneId: ZoneId,
        hours: Long
    ) = nextReminderWithinHours(timestamp, reminders, zoneId, hours)
}
