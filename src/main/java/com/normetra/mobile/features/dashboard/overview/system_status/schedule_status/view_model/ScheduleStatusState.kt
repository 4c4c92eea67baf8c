/*
 * Closed set of schedule status outcomes. Four are data objects or a data class directly under the
 * root, and four more sit under DoNotShowScheduleStatus, so one is-check matches that whole group.
 */
package com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model

import com.normetra.mobile.network.yodaservice.enums.AlarmState

sealed class ScheduleStatusState {

    data object NoSchedules : ScheduleStatusState()

    data object SchedulesPaused : ScheduleStatusState()

    data object NoSchedulesToday : ScheduleStatusState()

    /**
     * The time is held as a String, so any formatting happens wherever this state is built.
     */
    data class UpcomingSchedule(
        val destinationState: AlarmState,
        val scheduleTime: String,
    ) : ScheduleStatusState()

    sealed class DoNotShowScheduleStatus : ScheduleStatusState() {
        data object RecommendedSchedulesCalloutActive : DoNotShowScheduleStatus()
        data object SchedulesNotSupported : DoNotShowScheduleStatus()
        data object ErrorDuringRead : DoNotShowScheduleStatus()
        /**
         * Loading is the default state of ScheduleStatusUiState.
         */
        data object Loading : DoNotShowScheduleStatus()
    }
}
