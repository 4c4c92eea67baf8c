package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.Flow

interface OdmonEnrollmentRepository {
    /**
     * Emits whether an attempt may be made to show the ODMON enrollment panel in the timeline.
     */
    fun getCanAttemptToShowTimelineODMEnrollmentPanelFlow(): Flow<Boolean>

    /**
     * Allows attempts to show the timeline ODMON enrollment panel again.
     */
    fun allowAttemptsToShowTimelineOdmonEnrollmentPanel()

    /**
     * Stops attempts to show the timeline ODMON enrollment panel until they are allowed again.
     */
    fun disallowAttemptsToShowTimelineOdmonEnrollmentPanel()
}
