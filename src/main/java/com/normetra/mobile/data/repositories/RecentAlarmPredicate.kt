/*
 * Matches alarm events whose timestamp is still within RECENT_ALARM_WINDOW_MINUTES, with the
 * window converted to whole seconds and checked by TimeUtility.isTimeElapsed.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.TimeUtility

object RecentAlarmPredicate : (Event) -> Boolean {
    override fun invoke(event: Event): Boolean {
        return event.eventType == EventType.ALARM && !TimeUtility.isTimeElapsed(
            event.timestamp,
            SsEventsRepository.Companion.RECENT_ALARM_WINDOW_MINUTES.inWholeSeconds
        )
    }
}
