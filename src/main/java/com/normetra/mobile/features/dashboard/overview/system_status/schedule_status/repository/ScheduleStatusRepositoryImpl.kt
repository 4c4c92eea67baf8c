/*
 * Keeps one in-memory flag, starting true, that allows or hides the schedule status; the allow and
 * disallow methods set it, and collectors of the read-only flow get each change.
 */
package com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ScheduleStatusRepositoryImpl() : ScheduleStatusRepository {

    /**
     * As a StateFlow, repeated identical updates are conflated, so disallowing twice emits false
     * only once.
     */
    private val _canAttemptToShowScheduleStatusFlow = MutableStateFlow(true)

    override val canAttemptToShowScheduleStatus: Flow<Boolean>
        get() = _canAttemptToShowScheduleStatusFlow.asStateFlow()

    override fun allowAttemptsToShowScheduleStatus() = _canAttemptToShowScheduleStatusFlow.update { true }
    override fun disallowAttemptsToShowScheduleStatus() = _canAttemptToShowScheduleStatusFlow.update { false }
}
