package com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.repository

import kotlinx.coroutines.flow.Flow

/**
 * Holds the shared show or hide flag for the schedule status.
 */
interface ScheduleStatusRepository {
    /**
     * Emits whether it is allowed to show the schedule status. As long as it's allowed it is shown, otherwise it is hidden.
     */
    val canAttemptToShowScheduleStatus: Flow<Boolean>

    /**
     * Both calls are idempotent: repeating one leaves the flag unchanged.
     */
    fun allowAttemptsToShowScheduleStatus()
    fun disallowAttemptsToShowScheduleStatus()
}
