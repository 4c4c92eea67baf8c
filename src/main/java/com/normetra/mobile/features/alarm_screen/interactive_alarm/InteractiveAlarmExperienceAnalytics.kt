/*
 * Turns the repository's alarm status stream into analytics calls without repeats. Only Alarm
 * states are kept, and a stateful filter emits one event each time the phase changes, plus at most
 * one cancel-requested event per phase. The collector then maps each event to a logging method.
 * The filter's tracking resets whenever the alarm uuid changes.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.features.alarm_screen.data.wasCancelRequestedWithLocalFlag
import com.normetra.mobile.network.extensions.isFalse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The tracking variables live inside the flow builder, so each new collection starts with empty
 * state.
 */
private fun Flow<AlarmStatusUi>.filterAnalytics(): Flow<AnalyticsValue> = flow {
    var currentAlarmId: String? = null
    var currentPhase: AlarmPhaseUi? = null
    var hasViewedCurrentPhasesCancelRequested = false

    collect { status ->
        if (currentAlarmId != status.uuid) {
            // When the uuid changes, the phase is cleared, so a new alarm's first status always
            // emits a Phase event, even if its phase matches the previous alarm's.
            currentAlarmId = status.uuid
            currentPhase = null
            hasViewedCurrentPhasesCancelRequested = false
        }

        if (currentPhase == status.alarmPhase) {
            // While the phase stays the same, cancel-requested is reported once; repeats are
            // ignored until the phase changes.
            if (status.wasCancelRequestedWithLocalFlag() && hasViewedCurrentPhasesCancelRequested.isFalse()) {
                hasViewedCurrentPhasesCancelRequested = true
                emit(AnalyticsValue.RequestingCancel)
            }
        } else {
            currentPhase = status.alarmPhase
            hasViewedCurrentPhasesCancelRequested = false
            // For example, the statuses TRIGGER, TRIGGER, DISMISS emit Phase(TRIGGER) and then
            // Phase(DISMISS).
            emit(AnalyticsValue.Phase(status.alarmPhase))
        }
    }
}

suspend fun monitorInteractiveAlarmAnalytics(
    alarmRepository: InteractiveAlarmExperienceRepository,
    analytics: InteractiveAlarmAnalytics
) {
    // Non-Alarm states are dropped before filtering, so they never reset the filter's tracking.
    alarmRepository.alarmStatus
        .filterIsInstance<InteractiveAlarmState.Alarm>()
        .map { it.status }
        .filterAnalytics()
        .collect { analyticsValue ->
            when (analyticsValue) {
                is AnalyticsValue.Phase -> when (analyticsValue.alarmPhaseUi) {
                    AlarmPhaseUi.TRIGGER -> analytics.logAlarmScreenViewed()
                    AlarmPhaseUi.DISMISS -> analytics.logDismissPhaseViewed()
                    AlarmPhaseUi.SEND_HELP -> analytics.logHelpPhaseViewed()
                    else -> {} // other phases are not logged
                }

                is AnalyticsValue.RequestingCancel -> analytics.logCancelAlarmRequestingViewed()
            }
        }
}
