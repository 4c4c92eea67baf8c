package com.normetra.mobile.features.settings.scheduled_arming.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.utils.arming.ArmingUtility

/**
 * Sends analytics related to Scheduled Arming.
 */
class ScheduledArmingAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val armingUtility: ArmingUtility
) : ScheduledArmingAnalytics {

    override fun sendAnalytics(
        scheduleId: String?,
        crontab: String?,
        desiredState: DesiredState,
        eventAction: EventAction
    ) {
        val eventName = getAnalyticsEventName(eventAction, desiredState)
        val extras = createScheduledAnalyticsExtras(scheduleId, crontab)
        analyticsRepository.send(eventName, *extras)
    }

    /**
     * Creates array of key/value pairs used as extras for Scheduled Arming analytics.
     *
     * @param scheduleId The schedule ID.
     * @param cronTab The generated CRON schedule.
     */
    private fun createScheduledAnalyticsExtras(
        scheduleId: String?,
        cronTab: String?
    ): Array<Pair<String, Any?>> {
        // The schedule id is always the first extra; the day and time extras follow only when a
        // CRON string is present.
        val result = mutableListOf<Pair<String, Any?>>()
        // Schedule ID is added as is and may be null.
        result.add("schedule_id" to scheduleId)
        // Without a CRON string no repeat days or time can be derived, so those keys are left out
        // rather than sent as null.
        if (cronTab != null) {
            // Construct repeat days and scheduled time from CRON schedule.
            // And assign to analytics extras.
            result.add("repeat_days" to armingUtility.constructDaySchedule(cronTab))
            result.add("scheduled_time" to armingUtility.constructTimeSchedule(cronTab, false))
        }
        return result.toTypedArray()
    }

    /**
     * Returns the appropriate Scheduled Arming event name [AnalyticsEvent] for a given [DesiredState] and [EventAction].
     *
     * @param eventAction Indicates if the Scheduled Arming was added, removed, or edited by the user.
     * @param desiredState The mode the Scheduled Arming is used to change the panel to.
     */
    private fun getAnalyticsEventName(
        eventAction: EventAction,
        desiredState: DesiredState
    ): AnalyticsEvent {
        // Each branch covers every DesiredState, so adding a state or action will not compile
        // until a matching event is chosen here.
        return when (eventAction) {
            EventAction.ADDED -> {
                when (desiredState) {
                    DesiredState.OFF -> AnalyticsEvent.Off_Scheduled_Event_Added
                    DesiredState.HOME -> AnalyticsEvent.Home_Scheduled_Event_Added
                    DesiredState.AWAY -> AnalyticsEvent.Away_Scheduled_Event_Added
                }
            }
            EventAction.EDITED -> {
                when (desiredState) {
                    DesiredState.OFF -> AnalyticsEvent.Off_Scheduled_Event_Edited
                    DesiredState.HOME -> AnalyticsEvent.Home_Scheduled_Event_Edited
                    DesiredState.AWAY -> AnalyticsEvent.Away_Scheduled_Event_Edited
                }
            }
            EventAction.REMOVED -> {
                when (desiredState) {
                    DesiredState.OFF -> AnalyticsEvent.Off_Scheduled_Event_Removed
                    DesiredState.HOME -> AnalyticsEvent.Home_Scheduled_Event_Removed
                    DesiredState.AWAY -> AnalyticsEvent.Away_Scheduled_Event_Removed
                }
            }
        }
    }
}
