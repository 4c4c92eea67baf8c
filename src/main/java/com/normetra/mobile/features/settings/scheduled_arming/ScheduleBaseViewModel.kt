/*
 * Maps schedule add, edit and remove actions to analytics log entries. Subclasses call
 * emitAnalyticEvent with the action and the target state. The matching AnalyticsEvent's enum name
 * is then published on scheduleLogEvent for observers.
 */
package com.normetra.mobile.features.settings.scheduled_arming

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.network.apphubservice.enums.DesiredState

open class ScheduleBaseViewModel : ViewModel() {

    /**
     * Only this class writes to it, and it keeps just the latest log, so each emit replaces the
     * previous one.
     */
    private val _scheduleLogEvent = MutableLiveData<ScheduledEventLog>()

    val scheduleLogEvent: LiveData<ScheduledEventLog> = _scheduleLogEvent


    protected fun emitAnalyticEvent(
        scheduleId: String?,
        crontab: String?,
        desiredState: DesiredState,
        eventAction: EventAction
    ) {
        val analyticsEventName = getAnalyticsEventName(eventAction, desiredState)
        // Assigning value calls LiveData setValue, which must run on the main thread. For example,
        // REMOVED with AWAY posts the name "Away_Scheduled_Event_Removed".
        _scheduleLogEvent.value = ScheduledEventLog(scheduleId, crontab, analyticsEventName.name)
    }

    private fun getAnalyticsEventName(
        eventAction: EventAction,
        desiredState: DesiredState
    ): AnalyticsEvent = when (eventAction) {
        EventAction.ADDED -> when (desiredState) {
            DesiredState.OFF -> AnalyticsEvent.Off_Scheduled_Event_Added
            DesiredState.HOME -> AnalyticsEvent.Home_Scheduled_Event_Added
            DesiredState.AWAY -> AnalyticsEvent.Away_Scheduled_Event_Added
        }
        EventAction.EDITED -> when (desiredState) {
            DesiredState.OFF -> AnalyticsEvent.Off_Scheduled_Event_Edited
            DesiredState.HOME -> AnalyticsEvent.Home_Scheduled_Event_Edited
            DesiredState.AWAY -> AnalyticsEvent.Away_Scheduled_Event_Edited
        }
        EventAction.REMOVED -> when (desiredState) {
            DesiredState.OFF -> AnalyticsEvent.Off_Scheduled_Event_Removed
            DesiredState.HOME -> AnalyticsEvent.Home_Scheduled_Event_Removed
            DesiredState.AWAY -> AnalyticsEvent.Away_Scheduled_Event_Removed
        }
    }

}
