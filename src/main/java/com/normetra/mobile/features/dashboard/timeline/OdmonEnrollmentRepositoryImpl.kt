package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the timeline's ODMON enrollment panel permission in memory: attempts are allowed until the
 * panel disallows them, and stay so for the life of this single.
 */
class OdmonEnrollmentRepositoryImpl : OdmonEnrollmentRepository {
    private val canAttempt = MutableStateFlow(true)

    override fun getCanAttemptToShowTimelineODMEnrollmentPanelFlow(): Flow<Boolean> = canAttempt

    override fun allowAttemptsToShowTimelineOdmonEnrollmentPanel() {
        canAttempt.value = true
    }

    override fun disallowAttemptsToShowTimelineOdmonEnrollmentPanel() {
        canAttempt.value = false
    }
}
