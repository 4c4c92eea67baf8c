package com.normetra.mobile.features.settings.scheduled_arming.analytics

import com.normetra.mobile.network.apphubservice.enums.DesiredState

/**
 * Interface for sending analytics related to Scheduled Arming.
 */
interface ScheduledArmingAnalytics {

    /**
     * Sends an analytics event.
     *
     * @param scheduleId The id of the Scheduled Arming.
     * @param crontab The generated CRON schedule.
     * @param desiredState The [DesiredState] associated with the Scheduled Arming.
     * @param eventAction The [EventAction] describes the action taken on the [ScheduledEvent].
     */
    fun sendAnalytics(
        scheduleId: String?,
        crontab: String?,
        desiredState: DesiredState,
        eventAction: EventAction
    )
}
